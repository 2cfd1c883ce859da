/*
 * Backs a project comment list. The paging base calls fetchPage for pages of the project set
 * through setProjectId. addComment and deleteComment change one comment on the server and update
 * the fragment once it answers. setProjectId must run before any page is fetched or comment is
 * sent, since every request carries projectId. Each successful change is also posted on the
 * default EventBus, where other screens showing the project can receive it.
 */
package com.mibetec.welian.presenter.biz.project;

import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.ProjectComment;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.project.ProjectCommentListFragment;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;

import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;
import org.jalvedex.selfui.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Pages a project's comments, and adds or deletes one. Each change is posted as a
 * ReviseProjectInfoEventBusEntity whose value is the project id.
 */
public class ProjectCommentPresenter extends SwipeLayoutPageBizPresenter<ProjectComment> {

    private ProjectApi projectApi = new ProjectApi();
    /**
     * The same fragment the base class holds, kept under its own type so refreshComment,
     * removeComment and the loading calls can be reached.
     */
    private ProjectCommentListFragment commentFragment;
    private int projectId;

    public ProjectCommentPresenter(ProjectCommentListFragment fragment) {
        super(fragment);
        this.commentFragment = fragment;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<ProjectComment>> callback) {
        // projectId is 0 until setProjectId runs, and that value is sent as is.
        projectApi.getComments(projectId, pageNum, pageSize, callback);
    }

    /**
     * The comment is already shown; the server's copy (with its id) replaces it once saved.
     */
    public void addComment(final ProjectComment comment) {
        // A comment without a replyUser sends 0 as the reply uid; otherwise the uid of the user
        // being replied to is sent.
        int replyUid = comment.replyUser == null ? 0 : comment.replyUser.uid;
        projectApi.addComment(projectId, comment.content, replyUid, new NetCallback<ApiResponse<ProjectComment>>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, ApiResponse<ProjectComment> response, ResponseInfo info) {
                // If the response has no data, the local copy stays as shown, but the event is
                // still posted.
                if (response != null && response.data != null) {
                    commentFragment.refreshComment(response.data);
                }
                // The event is posted on every success, whether or not the server returned a
                // comment.
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                        ReviseProjectInfoEventBusEntity.ReviseProjectType.AddComment, projectId, projectId));
                return true;
            }
        });
    }

    public void deleteComment(final ProjectComment comment) {
        // The loading state covers the whole request and is hidden in onFinish whatever the
        // outcome. The row leaves the list only after the server confirms the delete.
        commentFragment.showLoading();
        projectApi.deleteComment(projectId, comment.commentId, new NetCallback<SimpleResponse>() {
            @Override
            public boolean onSuccess(int code, int extra, int resCode, SimpleResponse response, ResponseInfo info) {
                ToastUtils.showToast("删除成功");
                commentFragment.removeComment(comment);
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                        ReviseProjectInfoEventBusEntity.ReviseProjectType.DeleteComment, projectId, projectId));
                return true;
            }

            @Override
            public void onFinish() {
                commentFragment.hideLoading();
            }
        });
    }
}
