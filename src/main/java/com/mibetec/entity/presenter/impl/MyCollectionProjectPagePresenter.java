/*
 * Drives a paged list of the user's collected projects. It fills the view from a cache, then
 * fetches pages of 30 from the network through the project-info model, keeping the last loaded
 * page number and whether another page may follow. Refresh restarts at page 1, and load-more asks
 * for the next page, advancing the counter only when a list arrives. The model field is set only
 * in initModel, so every request and cache read depends on that method having run first. The two
 * event handlers patch the caller's list in place, removing, editing, prepending or adjusting
 * counters, and ask the view to redraw.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IMyCollectionProjectListPageView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IMyCollectionProjectPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public class MyCollectionProjectPagePresenter extends BasePresenter<IMyCollectionProjectListPageView> implements IMyCollectionProjectPagePresenter {
    /**
     * Assigned only in initModel and stays null until then; all cache reads, page fetches and
     * cancel requests go through it.
     */
    private IGetProjectInfoModel iGetProjectInfoModel;
    /**
     * Number of the last page that loaded successfully. Refresh sets it to 1 and each list
     * returned by load-more adds one, so a failed load-more leaves it unchanged and the same page
     * is requested again next time.
     */
    int page;
    /**
     * True when the last page received was full (at least 30 items), so another page may exist; a
     * short page clears it.
     */
    boolean hasData;

    public MyCollectionProjectPagePresenter(IMyCollectionProjectListPageView iView) {
        super(iView);
    }

    @Override
    public void initModel() {
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void getCacheData() {
        // Only a non-empty cached list is pushed to the view; a null or empty cache leaves the
        // view as it is until the network refresh answers.
        List<ProjectEntity> listFromCache = iGetProjectInfoModel.getMyCollectionProjectFromCache();
        if (null != listFromCache && !listFromCache.isEmpty()) {
            mView.refreshComplete(listFromCache);
        }
    }

    @Override
    public void refreshRequest() {
        setListRequest(1, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A null or non-list result still calls refreshComplete(null) so the view can
                // leave its refreshing state; page and hasData keep their old values.
                if (null == obj || !(obj instanceof List)) {
                    mView.refreshComplete(null);
                } else {
                    page = 1;
                    // Example: 30 items fill the page, so hasData becomes true; 12 items mean this
                    // was the last page.
                    if (((List<ProjectEntity>) obj).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.refreshComplete((List<ProjectEntity>) obj);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity failure) {
                // The view is completed with null before the error is shown, so its refresh
                // indicator stops on failure too.
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(failure);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // Requests the page after the last one loaded, without changing page yet. Example: with
        // page at 2 this asks for page 3, and page becomes 3 only if a list comes back.
        setListRequest(page + 1, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (null == obj || !(obj instanceof List)) {
                    mView.loadMoreComplete(null);
                } else {
                    page++;
                    // Same full-page test as in refresh: fewer than 30 items ends paging.
                    if (((List<ProjectEntity>) obj).size() < 30) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    mView.loadMoreComplete((List<ProjectEntity>) obj);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity failure) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(failure);
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    /**
     * The page size is fixed at 30, the same figure both success handlers compare against when
     * setting hasData.
     */
    public void setListRequest(int pageIndex, OnNetResponseCallback callback) {
        iGetProjectInfoModel.getMyCollectionProjectFromNet(pageIndex, 30, callback);
    }

    @Override
    public void cancelCollectionProject(final ProjectEntity entity) {
        // The progress indicator is hidden on both success and failure, each time before the view
        // is told the outcome.
        mView.showProgress();
        iGetProjectInfoModel.cancelCollectionProjectRequest(entity.getPid(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object obj) {
                mView.hideProgress();
                // The presenter does not edit any list here; it hands the same entity back so the
                // view can drop it from its own list.
                mView.cancelCollectionProject(entity);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity failure) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(failure, R.string.delete_failed);
            }
        });
    }

    //关注的项目修改之后，刷新列表
    @Override
    public void projectChangedEventBusReceive(ProjectChangedEventBusEntity projectChangedEventBusEntity, List<ProjectEntity> projectEntityList) {
        // Events that lack an operation type or a project are ignored.
        if (projectChangedEventBusEntity.projectOperateType == null || projectChangedEventBusEntity.projectEntity == null) {
            return;
        }
        ProjectEntity changedEntity = projectChangedEventBusEntity.projectEntity;
        switch (projectChangedEventBusEntity.projectOperateType) {
            // Delete and CancelCollection both remove the first entry whose pid matches. The loop
            // breaks right after the removal, so the size read before the loop is never used
            // against the shortened list.
            case Delete:
                int size = projectEntityList.size();
                for (int i = 0; i < size; i++) {
                    ProjectEntity projectEntity = projectEntityList.get(i);
                    if (projectEntity.getPid() == changedEntity.getPid()) {
                        projectEntityList.remove(projectEntity);
                        mView.updateList();
                        break;
                    }
                }
                break;
            case Revise:
                int sizeRevise = projectEntityList.size();
                for (int i = 0; i < sizeRevise; i++) {
                    ProjectEntity projectEntity = projectEntityList.get(i);
                    if (projectEntity.getPid() == changedEntity.getPid()) {
                        // Only name, logo, intro, both stage fields, city and industries are
                        // copied onto the existing entry; its other fields are kept.
                        projectEntity.setName(changedEntity.getName());
                        projectEntity.setLogo(changedEntity.getLogo());
                        projectEntity.setIntro(changedEntity.getIntro());
                        projectEntity.setProjectstage(changedEntity.getProjectstage());
                        projectEntity.setStage(changedEntity.getStage());
                        projectEntity.setCity(changedEntity.getCity());
                        projectEntity.setIndustrys(changedEntity.getIndustrys());
                        mView.updateList();
                        break;
                    }
                }
                break;
            case CancelCollection:
                int sizeCancelCollection = projectEntityList.size();
                for (int i = 0; i < sizeCancelCollection; i++) {
                    ProjectEntity projectEntity = projectEntityList.get(i);
                    if (projectEntity.getPid() == changedEntity.getPid()) {
                        projectEntityList.remove(projectEntity);
                        mView.updateList();
                        break;
                    }
                }
                break;
            case Collection:
                // The project is prepended only when no entry with its pid is already in the list,
                // so a repeated event adds no duplicate. The event's own object is what gets
                // inserted.
                boolean inHereSituation = false;
                int sizeCollection = projectEntityList.size();
                for (int i = 0; i < sizeCollection; i++) {
                    ProjectEntity projectEntity = projectEntityList.get(i);
                    if (projectEntity.getPid() == changedEntity.getPid()) {
                        inHereSituation = true;
                        break;
                    }
                }
                if (!inHereSituation) {
                    projectEntityList.add(0, changedEntity);
                    mView.updateList();
                }
                break;
        }
    }

    //从别的页面得到信息
    @Override
    public void getDataFromOtherPage(ReviseProjectInfoEventBusEntity reviseProjectInfoEventBusEntity, List<ProjectEntity> projectEntityList) {
        // Each case expects a specific payload: an Integer project id for the praise and comment
        // counts, or a ProjectEntity for the financing stage. A null payload or one of another
        // type is ignored.
        switch (reviseProjectInfoEventBusEntity.getReviseType()) {
            case Praise:
                if (reviseProjectInfoEventBusEntity.getObject() != null && reviseProjectInfoEventBusEntity.getObject() instanceof Integer) {
                    int praiseProjectId = (int) reviseProjectInfoEventBusEntity.getObject();
                    // A null or empty list has nothing to update, so this branch does nothing.
                    if (projectEntityList == null || projectEntityList.isEmpty()) {
                    } else {
                        int size = projectEntityList.size();
                        for (int i = 0; i < size; i++) {
                            ProjectEntity projectEntity = projectEntityList.get(i);
                            if (projectEntity.pid == praiseProjectId) {
                                // Only the first entry with the matching pid gains one praise,
                                // then the view redraws.
                                projectEntity.zancount++;
                                mView.updateList();
                                break;
                            }
                        }
                    }
                }
                break;
            case AddComment:
                if (reviseProjectInfoEventBusEntity.getObject() != null && reviseProjectInfoEventBusEntity.getObject() instanceof Integer) {
                    int praiseProjectId = (int) reviseProjectInfoEventBusEntity.getObject();
                    if (projectEntityList == null || projectEntityList.isEmpty()) {
                    } else {
                        int size = projectEntityList.size();
                        for (int i = 0; i < size; i++) {
                            ProjectEntity projectEntity = projectEntityList.get(i);
                            if (projectEntity.pid == praiseProjectId) {
                                // Adds one comment to the first matching entry. The local is named
                                // for praise but holds the project id taken from this event.
                                projectEntity.commentcount++;
                                mView.updateList();
                                break;
                            }
                        }
                    }
                }
                break;
            case DeleteComment:
                if (reviseProjectInfoEventBusEntity.getObject() != null && reviseProjectInfoEventBusEntity.getObject() instanceof Integer) {
                    int praiseProjectId = (int) reviseProjectInfoEventBusEntity.getObject();
                    if (projectEntityList == null || projectEntityList.isEmpty()) {
                    } else {
                        int size = projectEntityList.size();
                        for (int i = 0; i < size; i++) {
                            ProjectEntity projectEntity = projectEntityList.get(i);
                            if (projectEntity.pid == praiseProjectId) {
                                // The comment count never goes below zero. When it is already 0
                                // the entry is found but left as is, and no redraw happens.
                                if (projectEntity.commentcount > 0) {
                                    projectEntity.commentcount--;
                                    mView.updateList();
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            case ProjectFinancingHistoryHighestStage:
                if (reviseProjectInfoEventBusEntity.getObject() != null && reviseProjectInfoEventBusEntity.getObject() instanceof ProjectEntity) {
                    ProjectEntity changeEntity = (ProjectEntity) reviseProjectInfoEventBusEntity.getObject();
                    if (projectEntityList == null || projectEntityList.isEmpty()) {
                    } else {
                        int size = projectEntityList.size();
                        for (int i = 0; i < size; i++) {
                            ProjectEntity projectEntity = projectEntityList.get(i);
                            if (projectEntity.pid == changeEntity.pid) {
                                // Only financingstage is copied from the payload; the rest of the
                                // entry keeps its values.
                                projectEntity.financingstage = changeEntity.financingstage;
                                mView.updateList();
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }
}
