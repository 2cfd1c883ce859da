/*
 * Handles the server reply to adding or revising a financing history from the edit activity,
 * chosen by requestType, which submitHistory sets to 1 for add and 2 for revise. On success it
 * posts the activity's operateType and historyEntity on the event bus so the list fragment can
 * update its rows, then closes the activity. onFinish hides the loading indicator that
 * submitHistory showed.
 */
package com.mibetec.welian.ui.activity.project;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.common.bean.ResponseInfo;
import com.pelroren.entity.eventbus.ProjectFinancingHistoryEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

class AddHistoryCallback extends NetCallback<ApiResponse<FinancingHistory>> {

    private final ProjectFinancingHistoryEditActivity activity;
    final int requestType; // 1: 添加融资历史, 2: 修改融资历史

    AddHistoryCallback(ProjectFinancingHistoryEditActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public boolean onResponse(int statusCode, int apiCode, int flag, final ApiResponse<FinancingHistory> response, ResponseInfo info) {
        switch (requestType) {
            case 1:
                // An add only counts as done when the reply carries a history with a non-zero id;
                // otherwise nothing is posted and the activity stays open.
                if (response != null && response.data != null) {
                    FinancingHistory history = response.data;
                    if (history.id != 0) {
                        ToastUtils.showToast("\u6dfb\u52a0\u6210\u529f");
                        // The server id is written into the shared entity so later revise and
                        // delete events can be matched to this row by id.
                        activity.historyEntity.id = history.id;
                        EventBus.getDefault().post(new ProjectFinancingHistoryEventBusEntity(activity.operateType, activity.historyEntity));
                        activity.finish();
                    }
                }
                break;
            case 2:
                // A revise posts the edited entity without reading the response body.
                ToastUtils.showToast("\u4fee\u6539\u6210\u529f");
                EventBus.getDefault().post(new ProjectFinancingHistoryEventBusEntity(activity.operateType, activity.historyEntity));
                activity.finish();
                break;
        }
        // Returns true on every path, whichever request type ran.
        return true;
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
