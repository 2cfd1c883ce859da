/*
 * Drives the detail page of a financing activity. It loads the activity once into the inherited
 * detail field, and every later action reads or edits that same object and pushes it back to the
 * view. Sign-up, favourite and status actions need a loaded detail; without one they do nothing or
 * show a failure toast. Each request shows the waiting dialog first and hides it in onRequestEnd.
 * Favourite and sign-up changes are also posted on the default EventBus as
 * ActivityChangedEventBusEntity, carrying the already edited detail.
 */
package com.mibetec.welian.presenter.biz.activity;

import de.greenrobot.event.EventBus;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.datasource.net.bean.resp.ActivityStatusResp;
import com.mibetec.welian.datasource.net.bean.resp.SignUpInfo;
import com.mibetec.welian.ui.activity.activities.ActivityDetailBaseActivity;
import com.pelroren.entity.eventbus.ActivityChangedEventBusEntity;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.ApiResponse2;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * 融资Presenter
 */
public class ActivityFinancingDetailPagePresenter extends ActivityDetailPagePresenter {


    public ActivityFinancingDetailPagePresenter(ActivityDetailBaseActivity activity, int activityId) {
        super(activity, activityId);
    }


    /**
     * Acts only once the detail has loaded; before that the call does nothing. An activity whose
     * confs is null or empty gets the empty state instead of the form.
     */
    @Override
    public void openSignUp() {
        if (detail!=null){
            if (null==detail.confs || detail.confs.isEmpty()){
                view.showEmptyConfs();
            }else {
                view.showConfs(detail);
            }

        }
    }

    @Override
    public void loadDetail() {
        view.showWaitingDialog();
        // The response replaces detail as a whole object. A null payload keeps the previous
        // detail, so an earlier load stays in use, and only the network error toast is shown.
        dataManager.getDetail(activityId, (BaseDataManagerUICallBack) new NetCallback<ApiResponse<ActivityDetailResp>>() {
                    @Override
                    public boolean onResponse(int type, int page, int count, ApiResponse<ActivityDetailResp> data, ResponseInfo info) {
                        if (data.data!=null) {
                            detail = data.data;
                            // An operationStatus of 10 closes the page with the pull_off toast
                            // instead of rendering it, but detail has already been set to the
                            // fetched object.
                            if (detail.operationStatus ==10){
                                ToastUtils.showToast(R.string.pull_off);
                                view.finish();
                            }else {
                                // The favourite state goes to the view before the detail is drawn,
                                // and showDetailPage from the base presenter is called last.
                                view.setFavoriteState(detail.isFavorite);
                                view.showActivityDetail(detail);
                                showDetailPage();
                            }


                        } else {
                            ToastUtils.showToast(R.string.network_error);
                        }
                        return true;
                    }

                    @Override
                    public void onRequestEnd() {
                        view.hideWaitingDialog();
                    }
                }
        );
    }


    /**
     * Sends a new operation status for the loaded activity and shows a toast chosen by the
     * server's reply: 9 gives the already-reported text, 10 the invalid text, and any other value
     * the success text. The status stored afterwards is the one returned, not the one sent. For
     * example, a request with status 5 whose reply carries 10 closes the page, and operationStatus
     * is left as it was.
     */
    public void updateStatus(int status) {
        if (detail != null) {
            view.showWaitingDialog();
            dataManager.updateStatus(detail.id, status, new NetCallback<ApiResponse<ActivityStatusResp>>() {
                        @Override
                        public boolean onResponse(int type, int page, int count, ApiResponse<ActivityStatusResp> data, ResponseInfo info) {
                            // A null result skips the toasts and the status write, but still
                            // reaches the refresh below.
                            if (null != data.data) {
                                ActivityStatusResp resp = data.data;

                                    if (resp.status == 9) {
                                        ToastUtils.showToast(R.string.activity_report_already);
                                    } else if (resp.status == 10) {
                                        ToastUtils.showToast(R.string.activity_has_been_set_as_invalid);
                                        // Status 10 returns early, so operationStatus is not
                                        // written and the page is not refreshed.
                                        view.finish();
                                        return true;
                                    } else {
                                        ToastUtils.showToast(R.string.activity_report_success);
                                    }


                                // This is stored before refreshDetail, so the redrawn page shows
                                // the server's status.
                                detail.operationStatus = resp.status;
                            }
                            //刷新活动信息
                            view.refreshDetail(detail);
                            return true;
                        }

                        @Override
                        public void onRequestEnd() {
                            view.hideWaitingDialog();
                        }
                    }
            );
        }else{
            // Without a loaded detail no request is sent.
            ToastUtils.showToast(R.string.activity_disappear);
        }
    }

    /**
     * Once the request answers, the activity is marked as a favourite locally. The response body
     * is not read, so any onResponse sets isFavorite to 1.
     */
    @Override
    public void collect() {
        if (detail != null) {
            view.showWaitingDialog();
            dataManager.collect(detail.id, new NetCallback<ApiResponse2>() {
                        @Override
                        public boolean onResponse(int type, int page, int count, ApiResponse2 data, ResponseInfo info) {
                            ToastUtils.showToast(R.string.collect_success);
                            detail.isFavorite = 1;
                            view.refreshDetail(detail);

                            // This is posted after the local update, so subscribers get the detail
                            // with isFavorite already at 1.
                            EventBus.getDefault().post(new ActivityChangedEventBusEntity(detail, ActivityChangedEventBusEntity.ActvitiyOpreateType.Collection));

                            return true;
                        }

                        @Override
                        public void onRequestEnd() {
                            view.hideWaitingDialog();
                        }
                    }
            );
        }else{
            ToastUtils.showToast(R.string.collect_failed);
        }
    }


    /**
     * Mirrors collect: on any response it sets isFavorite to 0, redraws the page and posts
     * CancelCollection.
     */
    @Override
    public void cancelCollect() {
        if (detail != null) {
            view.showWaitingDialog();
            dataManager.cancelCollect(detail.id, new NetCallback<ApiResponse2>() {
                        @Override
                        public boolean onResponse(int type, int page, int count, ApiResponse2 data, ResponseInfo info) {
                            ToastUtils.showToast(R.string.cancel_collect_succeed);
                            detail.isFavorite = 0;
                            view.refreshDetail(detail);

                            EventBus.getDefault().post(new ActivityChangedEventBusEntity(detail, ActivityChangedEventBusEntity.ActvitiyOpreateType.CancelCollection));
                            return true;
                        }

                        @Override
                        public void onRequestEnd() {
                            view.hideWaitingDialog();
                        }
                    }
            );
        }else {
            ToastUtils.showToast(R.string.failed_cancel_collect);
        }
    }

    /**
     * Updates the local copy after a sign-up: signUpStatus becomes 1 and signUpCount goes up by
     * one (for example 7 becomes 8). It then redraws the page and posts SignUp. If the activity
     * has a group chat with a nonzero chatId, the chat's info is requested as well, and its answer
     * redraws the page again when it comes back.
     */
    public void onSignUpSuccess(){
        if (detail != null) {
            //有群聊时重新获取群聊信息
            if (detail.groupChat != null && detail.groupChat.chatId != 0) {
                groupChatManager.fetchGroupInfo(detail.groupChat.chatId, new NetCallback<ApiResponse<SignUpInfo>>() {
                    @Override
                    public boolean onResponse(int type, int page, int count, ApiResponse<SignUpInfo> data, ResponseInfo info) {
                        if (data.data!=null) {
                            // The group chat is replaced only on a non-null payload; otherwise the
                            // old one stays.
                            detail.groupChat = data.data;
                            view.refreshDetail(detail);
                        }
                        return true;
                    }
                });
            }
            detail.signUpStatus = 1;
            detail.signUpCount = detail.signUpCount + 1;
            view.refreshDetail(detail);
            view.refreshSignUpStatus();

            EventBus.getDefault().post(new ActivityChangedEventBusEntity(detail, ActivityChangedEventBusEntity.ActvitiyOpreateType.SignUp));
        }
    }
}
