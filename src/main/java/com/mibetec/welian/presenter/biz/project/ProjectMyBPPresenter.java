/*
 * Lists, revises and deletes the business plans (BPEntity) of one project, paging the list through
 * SwipeLayoutPageBizPresenter. fetchPage and deleteBP use the stored projectId, which stays 0
 * until setProjectId is called; reviseBP takes its projectId as an argument instead. Each change
 * shows loading on the fragment and hides it in beforeHandle. On success, it posts a
 * ReviseProjectInfoEventBusEntity and updates the fragment.
 */
package com.mibetec.welian.presenter.biz.project;

import com.mibetec.welian.R;
import com.common.bean.ResponseInfo;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.ProjectApi;
import com.mibetec.welian.datasource.net.bean.resp.BPEntity;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.project.MyBPListFragment;
import com.pelroren.entity.eventbus.ReviseProjectInfoEventBusEntity;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.SimpleResponse;

import de.greenrobot.event.EventBus;

public class ProjectMyBPPresenter extends SwipeLayoutPageBizPresenter<BPEntity> {

    /**
     * Kept with its concrete type so the fragment-specific calls need no cast.
     */
    private MyBPListFragment fragment;
    private ProjectApi bpApi = new ProjectApi();
    /**
     * Read by fetchPage and deleteBP, not by reviseBP.
     */
    private int projectId;

    public ProjectMyBPPresenter(MyBPListFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    /**
     * Only bpId, name and url of bp are sent. The event is posted with the projectId argument, and
     * onBPRevised is called after it.
     */
    public void reviseBP(final int projectId, final BPEntity bp) {
        fragment.showLoading();
        bpApi.reviseBP(projectId,
                bp.bpId, bp.name, 0, bp.url,
                new NetCallback<ApiResponse<BPEntity>>() {
                    @Override
                    public boolean interceptSuccess(int flag, int netId, int result, ApiResponse<BPEntity> resp, ResponseInfo info) {
                        EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                                ReviseProjectInfoEventBusEntity.ReviseProjectType.ReviseProjectBP,
                                projectId, bp));
                        fragment.onBPRevised();
                        return true;
                    }

                    @Override
                    public void beforeHandle() {
                        // Loading is hidden in beforeHandle rather than in onFinish.
                        fragment.hideLoading();
                    }
                });
    }

    /**
     * position is the item's index in the fragment's list; that row is removed on success.
     */
    public void deleteBP(final int position, final BPEntity bp) {
        fragment.showLoading();
        bpApi.deleteBP(bp.bpId, new NetCallback<SimpleResponse>() {
            @Override
            public boolean interceptSuccess(int flag, int netId, int result, SimpleResponse resp, ResponseInfo info) {
                // Uses the stored projectId. DeleteProjectBP has no entry in the detail
                // presenter's EventSwitchMaps, so its onProjectRevised leaves the page as it is.
                EventBus.getDefault().post(new ReviseProjectInfoEventBusEntity(
                        ReviseProjectInfoEventBusEntity.ReviseProjectType.DeleteProjectBP,
                        projectId, bp));
                fragment.removeItem(position);
                return true;
            }

            @Override
            public void beforeHandle() {
                // Loading is hidden in beforeHandle, as in reviseBP.
                fragment.hideLoading();
            }
        });
    }

    public void showBPStatus(int position, BPEntity bp) {
        // A status of 1 shows the checked label. Any other status, such as 0, passes 0, meaning no
        // label resource.
        if (bp.status == 1) {
            fragment.updateItem(position, bp, R.string.project_bp_status_checked);
        } else {
            fragment.updateItem(position, bp, 0);
        }
    }

    @Override
    protected void fetchPage(int pageNum, int pageSize, boolean refresh, NetCallback<DataResult<BPEntity>> callback) {
        // The pager supplies pageNum and pageSize; the answer goes straight to its callback.
        bpApi.getBPList(projectId, pageNum, pageSize, callback);
    }
}
