/*
 * Sends the sign-up form for one activity and closes the page once the server answers.
 * submitSignUp builds a fresh DataManager for each call and passes the activity id, null as the
 * second argument and the attribute maps. Its callback shows a success toast, posts a
 * SignUpActivityEventBusEntity of type Free and finishes the view.
 */
package com.mibetec.welian.presenter.biz.activity;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.DataManager;
import com.mibetec.welian.datasource.net.bean.resp.SimpleResp;
import com.mibetec.welian.ui.activity.activities.ActiveCollectionInfoActivity;
import com.pelroren.entity.eventbus.SignUpActivityEventBusEntity;

import java.util.ArrayList;
import java.util.Map;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.presenter.BasePresenter;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ActivityCollectionInfoPresenter extends BasePresenter<ActiveCollectionInfoActivity> {
    public ActivityCollectionInfoPresenter(ActiveCollectionInfoActivity view) {
        super(view);
    }

    public void submitSignUp(final int activityId, ArrayList<Map<String, String>> attrs) {
        DataManager dataManager = new DataManager();
        // Each call builds its own DataManager and callback, so repeated submits start independent
        // requests.
        dataManager.submitSignUpInfo(activityId, null, attrs, new NetCallback<ApiResponse<SimpleResp>>() {
            @Override
            public boolean interceptResult(int requestId, int what, int arg1, ApiResponse<SimpleResp> response, ResponseInfo info) {
                // interceptResult never looks at response, so the toast, event and finish happen
                // for any result that reaches this method.
                ToastUtils.showToast("报名成功");
                EventBus.getDefault().post(new SignUpActivityEventBusEntity(SignUpActivityEventBusEntity.ActivityType.Free));
                view.finish();
                return true;
            }

            @Override
            public void onStart() {
                view.hideProgress();
            }
        });
    }
}
