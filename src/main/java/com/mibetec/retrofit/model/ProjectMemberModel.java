/*
 * Sends project member and team-scale edits through MemberService and reports results to a view
 * and to the EventBus. Each method packs its arguments into a HashMap, wraps it in an org.json
 * JSONObject, and passes a JsonCallback whose three branches cover success, transport error and
 * server-reported error. Success posts an event describing the change and updates the view, while
 * errors only update the view. Every callback path ends by hiding the progress indicator.
 */
package com.mibetec.retrofit.model;

import android.util.Log;

import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.TeamScaleEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectMemberChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IMemberIntroduceView;
import com.mibetec.entity.iview.ui.project.IProjectReviseMemberView;
import com.mibetec.retrofit.JsonCallback;
import com.mibetec.retrofit.RetrofitCore;
import com.mibetec.retrofit.service.MemberService;
import com.google.gson.JsonObject;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class ProjectMemberModel {
    /**
     * One MemberService proxy per model instance, built by RetrofitCore.create.
     */
    private MemberService mService = RetrofitCore.create(MemberService.class);

    /**
     * 添加成员
     */
    public void addMember(String note, int uid, int pid, final boolean isModify, final FriendEntity friendEntity, final IMemberIntroduceView introduceView) {
        HashMap<String, Object> params = new HashMap<>();
        // The request body nests note and uid under member, for example
        // {"member":{"note":"...","uid":7},"pid":3}.
        HashMap<String, Object> member = new HashMap<>();
        member.put("note", note);
        member.put("uid", uid);
        params.put("member", new JSONObject(member));
        params.put("pid", pid);
        // introduceView must be non-null, since showProgress is called on it before the request is
        // sent.
        introduceView.showProgress();
        mService.addProjectMember(new JSONObject(params), new JsonCallback() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Posted before the view check, so subscribers learn of the change even when no
                // view is passed.
                EventBus.getDefault().post(new ProjectMemberChangedEventBusEntity(ProjectMemberChangedEventBusEntity.ProjectChangeType.ADD_MEMBER, friendEntity));
                if (introduceView != null) {
                    // isModify only picks the toast text; adding and modifying send the same
                    // request.
                    if (isModify) {
                        introduceView.showToast("修改成功");
                    } else {
                        introduceView.showToast("添加成功");
                    }
                    // Order on success is: close the screen, hide progress, then call saveSuccess.
                    introduceView.close();
                    introduceView.hideProgress();
                    introduceView.saveSuccess();
                }
            }

            @Override
            public void onError(String error) {
                // error is null when the failure carried no message; logging is then skipped, but
                // the toast still shows.
                if (error != null) {
                    Log.e("ProjectMemberModel", "保存成员失败：" + error);
                }
                if (introduceView != null) {
                    if (isModify) {
                        introduceView.showToast("修改失败, 请检查网络");
                    } else {
                        introduceView.showToast("添加失败, 请检查网络");
                    }
                    introduceView.hideProgress();
                }
            }

            @Override
            public void onFailed(BaseErrorResponseEntity error) {
                if (introduceView != null) {
                    // Server-side rejections carry the state code and message, which the view
                    // turns into a toast or a dialog.
                    introduceView.showToastOrDialogWithCode(error);
                    introduceView.hideProgress();
                }
            }
        });
    }

    /**
     * 删除成员
     */
    public void deleteMember(int uid, int pid, final FriendEntity friendEntity, final IMemberIntroduceView introduceView) {
        HashMap<String, Object> params = new HashMap<>();
        // Only pid and uid are sent; friendEntity goes into the event, not the request.
        params.put("pid", pid);
        params.put("uid", uid);
        introduceView.showProgress();
        mService.deleteProjectMember(new JSONObject(params), new JsonCallback() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                EventBus.getDefault().post(new ProjectMemberChangedEventBusEntity(ProjectMemberChangedEventBusEntity.ProjectChangeType.DELETE_MEMBER, friendEntity));
                if (introduceView != null) {
                    introduceView.showToast("删除成功");
                    // deleteSuccess runs before hideProgress, the reverse of the order on the add
                    // path.
                    introduceView.deleteSuccess();
                    introduceView.hideProgress();
                }
            }

            @Override
            public void onError(String error) {
                if (error != null) {
                    Log.e("ProjectMemberModel", "删除成员失败：" + error);
                }
                if (introduceView != null) {
                    introduceView.showToast("删除失败, 请检查网络");
                    introduceView.hideProgress();
                }
            }

            @Override
            public void onFailed(BaseErrorResponseEntity error) {
                if (introduceView != null) {
                    introduceView.showToastOrDialogWithCode(error);
                    introduceView.hideProgress();
                }
            }
        });
    }

    /**
     * 修改公司规模
     */
    public void saveMemberCount(int pid, final TeamScaleEntity teamScaleEntity, final IProjectReviseMemberView view) {
        // teamScaleEntity must be non-null because its id is read before the request; only that id
        // is sent, while the whole entity goes into the event.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("teamscale", teamScaleEntity.id);
        mService.saveMemberCount(new JSONObject(params), new JsonCallback() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (view != null) {
                    // There is no toast on success, unlike the member methods.
                    view.saveSuccess();
                    view.hideProgress();
                }
                // Posted after the view update whether or not view is null, and carries the
                // selected TeamScaleEntity.
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseTeamScale, teamScaleEntity));
            }

            @Override
            public void onError(String error) {
                if (error != null) {
                    Log.e("ProjectMemberModel", "保存公司规模失败：" + error);
                }
                if (view != null) {
                    // Transport errors are shown as a network problem; server rejections go
                    // through onFailed instead.
                    view.showToast("选择失败, 请检查网络");
                    view.hideProgress();
                }
            }

            @Override
            public void onFailed(BaseErrorResponseEntity error) {
                if (view != null) {
                    view.showToastOrDialogWithCode(error);
                    view.hideProgress();
                }
            }
        });
    }
}
