/*
 * Saves or deletes a project member's intro through ProjectApi and tells other screens through
 * EventBus. Each call shows progress, and the request's onFinish hides it. On success the member
 * change is posted with the given friend, a toast is shown and the activity finishes.
 */
package com.mibetec.welian.presenter.biz.project;

import de.greenrobot.event.EventBus;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.db.cache.FriendEntity;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.ui.activity.project.MemberIntroduceActivity;
import com.pelroren.entity.eventbus.ProjectMemberChangedEventBusEntity;

import org.jalvedex.selfui.presenter.BaseActivityPresenter;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * Holds no state of its own; every result goes to the activity and to EventBus.
 */
public class MemberIntroducePresenter extends BaseActivityPresenter<MemberIntroduceActivity> {


    public MemberIntroducePresenter(MemberIntroduceActivity activity) {
        super(activity);
    }

    /**
     * The same ADD_MEMBER event is sent for both adding and editing; isEdit only changes the
     * toast. The progress ends with the request; on failure the page stays open.
     */
    public void saveMember(String intro, int projectId, int userId, boolean isEdit,FriendEntity friend) {
        activity.showProgress();

        new ProjectApi().saveMemberIntro(intro,projectId,userId,new com.mibetec.welian.datasource.net.NetCallback<org.jalvedex.selfui.datasource.net.base.ApiResponse2>() {

            @Override
            public boolean onSuccess(int code, int extra, int resCode, org.jalvedex.selfui.datasource.net.base.ApiResponse2 response, ResponseInfo responseInfo) {
                // The event is posted before the activity check, so listeners hear of the change
                // even when no activity is left.
                EventBus.getDefault().post(new ProjectMemberChangedEventBusEntity(ProjectMemberChangedEventBusEntity.ProjectChangeType.ADD_MEMBER, friend));

                // Without an activity, only the event is sent and nothing is shown.
                if(activity!=null) {
                    if (isEdit) {
                        ToastUtils.showToast("修改成功");
                    } else {
                        ToastUtils.showToast("添加成功");
                    }
                    activity.hideProgress();
                    activity.finish();
                }

                return true;
            }

            @Override
            public void onFinish() {
                activity.hideProgress();
            }
        });
    }

    public void deleteMember(int projectId, int userId,final FriendEntity friend) {
        activity.showProgress();

        // Unlike saveMember, this path has no activity null check before finishing.
        new ProjectApi().deleteMember(projectId,userId,new com.mibetec.welian.datasource.net.NetCallback<org.jalvedex.selfui.datasource.net.base.ApiResponse2>() {
            @Override
            public void onFinish() {
                activity.hideProgress();
            }

            @Override
            public boolean onSuccess(int code, int extra, int resCode, org.jalvedex.selfui.datasource.net.base.ApiResponse2 response, ResponseInfo responseInfo) {
                // DELETE_MEMBER carries the friend passed in, so listeners can find which member
                // to drop.
                EventBus.getDefault().post(new ProjectMemberChangedEventBusEntity(ProjectMemberChangedEventBusEntity.ProjectChangeType.DELETE_MEMBER, friend));
                ToastUtils.showToast("删除成功");
                // Progress is hidden here and again in onFinish; hiding it twice is harmless to
                // the flow.
                activity.hideProgress();
                activity.finish();
                return true;
            }
        });
    }
}
