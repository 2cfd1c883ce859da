/*
 * Handles the reply to deleteHistory. It shows a toast, switches the activity's operateType to
 * Delete, and posts the entity so the list fragment removes the row with the same id. It then
 * closes the activity, and onFinish hides the loading indicator that deleteHistory showed.
 */
package com.mibetec.welian.ui.activity.project;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.FinancingHistory;
import com.common.bean.ResponseInfo;
import com.pelroren.entity.eventbus.ProjectFinancingHistoryEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

class DeleteHistoryCallback extends NetCallback<ApiResponse<FinancingHistory>> {

    private final ProjectFinancingHistoryEditActivity activity;

    DeleteHistoryCallback(ProjectFinancingHistoryEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

    @Override
    public boolean onResponse(int statusCode, int apiCode, int flag, final ApiResponse<FinancingHistory> response, ResponseInfo info) {
        ToastUtils.showToast("\u5220\u9664\u6210\u529f");
        // Must be set before the post, since the event carries operateType and the list fragment
        // picks its remove branch by it.
        activity.operateType = ProjectFinancingHistoryEventBusEntity.FinancingHistoryOperateType.Delete;
        EventBus.getDefault().post(new ProjectFinancingHistoryEventBusEntity(activity.operateType, activity.historyEntity));
        activity.finish();
        return true;
    }
}
