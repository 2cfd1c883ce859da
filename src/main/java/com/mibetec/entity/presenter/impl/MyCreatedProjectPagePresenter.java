/*
 * Drives the page listing the projects the user created. It fills the view from a cached list,
 * then pages through the network list 30 items at a time. It also keeps the view's list in step
 * with changes reported from other pages. refreshRequest and loadMoreRequest both go through
 * setListRequest to the model and share the page and hasData fields, which their success callbacks
 * update before handing results to the view. Deleting calls the model and, on success, tells the
 * view to drop the project, while the two event handlers edit the caller's list in place by
 * matching pid and then ask the view to redraw.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IMyCreatedProjectListPageView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IMyCreateProjectPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public class MyCreatedProjectPagePresenter extends BasePresenter<IMyCreatedProjectListPageView> implements IMyCreateProjectPagePresenter {

    /**
     * Created in initModel; getCacheData, both requests and clickDeleteBtn all dereference it, so
     * initModel must run before any of them.
     */
    private IGetProjectInfoModel iGetProjectInfoModel;
    /**
     * Last page loaded successfully; it starts at 0, so a loadMoreRequest before any refresh asks
     * for page 1, refresh resets it to 1 and each successful load-more adds one.
     */
    int page;
    /**
     * True when the last successful page came back full, meaning another page may exist; hasData()
     * returns it.
     */
    boolean hasData;

    public MyCreatedProjectPagePresenter(IMyCreatedProjectListPageView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void getCacheData() {
        List<ProjectEntity> cache = iGetProjectInfoModel.getMyCreatedProjectFromCache();
        // A missing or empty cache leaves the view untouched, so the network refresh fills it
        // instead.
        if (cache != null && !cache.isEmpty())
            mView.refreshComplete(cache);
    }

    @Override
    public void refreshRequest() {
        setListRequest(1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // A null or non-list result is treated like an empty refresh: the view is told to
                // finish with null, and page and hasData keep their old values.
                if (object == null || !(object instanceof List)) {
                    mView.refreshComplete(null);
                    return;
                }
                page = 1;
                // A short page marks the end: 12 items sets hasData false, while exactly 30 leaves
                // it true even when nothing follows, so the next load-more may return an empty
                // page.
                if (((List) object).size() < 30)
                    hasData = false;
                else
                    hasData = true;
                mView.refreshComplete((List<ProjectEntity>) object);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                // The view is told the refresh has ended before the error is shown, so its loading
                // state is cleared on failure too.
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(errorEntity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        setListRequest(page + 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object == null || !(object instanceof List)) {
                    mView.loadMoreComplete(null);
                    return;
                }
                // page only advances on success, so a failed load-more asks for the same page next
                // time; after page 2, a successful load moves it to 3.
                page++;
                if (((List) object).size() < 30)
                    hasData = false;
                else
                    hasData = true;
                mView.loadMoreComplete((List<ProjectEntity>) object);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(errorEntity);
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    public void setListRequest(int page, int size, OnNetResponseCallback callback) {
        // The page size sent to the model is 30, the same figure both callbacks compare against.
        iGetProjectInfoModel.getMyCreatedProjectFromNet(page, 30, callback);
    }

    @Override
    public void clickDeleteBtn(final ProjectEntity entity) {
        // The progress indicator is hidden in both callbacks, and the view removes the entity only
        // after the model reports success.
        mView.showProgress();
        iGetProjectInfoModel.delelteProjectRequest(entity.getPid(), new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                mView.hideProgress();
                mView.deleteProject(entity);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity errorEntity) {
                mView.hideProgress();
                mView.showToastOrDialogWithCode(errorEntity, R.string.delete_failed);
            }
        });
    }

    /**
     * 在其他页面对项目进行修改后通知该页面进行刷新
     *
     * @param entity
     */

    @Override
    public void projectChangedEventBusReceive(ProjectChangedEventBusEntity entity, List<ProjectEntity> list) {
        // Events that lack an operation type or a project are ignored.
        if (entity.projectOperateType == null || entity.projectEntity == null)
            return;
        final ProjectEntity projectEntity = entity.projectEntity;
        switch (entity.projectOperateType) {
            case Add:
                // Add stops if a project with the same pid is already listed, so a repeated event
                // adds no duplicate; otherwise the new project goes to the top.
                for (int i = 0, size = list.size(); i < size; i++) {
                    ProjectEntity compareEntity = list.get(i);
                    if (compareEntity.getPid() == projectEntity.getPid())
                        return;
                }
                list.add(0, projectEntity);
                mView.updateList();
                break;
            case Revise:
                for (int i = 0, size = list.size(); i < size; i++) {
                    ProjectEntity compareEntity = list.get(i);
                    if (compareEntity.getPid() == projectEntity.getPid()) {
                        // The listed object is updated field by field rather than replaced, so the
                        // list keeps the same instance.
                        compareEntity.setName(projectEntity.getName());
                        compareEntity.setLogo(projectEntity.getLogo());
                        compareEntity.setIntro(projectEntity.getIntro());
                        compareEntity.setProjectstage(projectEntity.getProjectstage());
                        compareEntity.setStage(projectEntity.getStage());
                        compareEntity.setCity(projectEntity.getCity());
                        compareEntity.setIndustrys(projectEntity.getIndustrys());
                        mView.updateList();
                        return;
                    }
                }
                break;
            case Delete:
                for (int i = 0, size = list.size(); i < size; i++) {
                    ProjectEntity compareEntity = list.get(i);
                    if (compareEntity.getPid() == projectEntity.getPid()) {
                        // Returning right after the removal keeps the loop from reading past the
                        // shortened list.
                        list.remove(compareEntity);
                        mView.updateList();
                        return;
                    }
                }
                break;
        }
    }

    /**
     * 在其他页面对列表中对象的修改之后在该页面也相应进行修改
     *
     * @param eventBusEntity
     */

    @Override
    public void getDataFromOtherPage(ReviseProjectInfoEventBusEntity eventBusEntity, List<ProjectEntity> list) {
        // The payload is a pid Integer for the praise and comment cases and a ProjectEntity for
        // the financing stage case; a payload of another type, or a null or empty list, ends the
        // call without changes, and revise types not handled here do nothing.
        switch (eventBusEntity.getReviseType()) {
            case Praise:
                if (eventBusEntity.getObject() == null || !(eventBusEntity.getObject() instanceof Integer))
                    return;
                int pid = (int) eventBusEntity.getObject();
                if (list == null || list.isEmpty())
                    return;
                for (int i = 0, size = list.size(); i < size; i++) {
                    ProjectEntity entity = list.get(i);
                    // Only the first entry with a matching pid is changed before the method
                    // returns.
                    if (entity.pid == pid) {
                        entity.zancount++;
                        mView.updateList();
                        return;
                    }
                }
                break;
            case AddComment:
                if (eventBusEntity.getObject() == null || !(eventBusEntity.getObject() instanceof Integer))
                    return;
                int pid2 = (int) eventBusEntity.getObject();
                if (list == null || list.isEmpty())
                    return;
                for (int i = 0, size = list.size(); i < size; i++) {
                    ProjectEntity entity = list.get(i);
                    if (entity.pid == pid2) {
                        entity.commentcount++;
                        mView.updateList();
                        return;
                    }
                }
                break;
            case DeleteComment:
                if (eventBusEntity.getObject() == null || !(eventBusEntity.getObject() instanceof Integer))
                    return;
                int pid1 = (int) eventBusEntity.getObject();
                if (list == null || list.isEmpty())
                    return;
                for (int i = 0, size = list.size(); i < size; i++) {
                    ProjectEntity entity = list.get(i);
                    if (entity.pid == pid1) {
                        // The count only drops while it is positive, so it stays at zero or above;
                        // at zero the view is not redrawn.
                        if (entity.commentcount > 0) {
                            entity.commentcount--;
                            mView.updateList();
                        }
                        return;
                    }
                }
                break;
            case ProjectFinancingHistoryHighestStage:
                if (eventBusEntity.getObject() == null || !(eventBusEntity.getObject() instanceof ProjectEntity))
                    return;
                ProjectEntity entity = (ProjectEntity) eventBusEntity.getObject();
                if (list == null || list.isEmpty())
                    return;
                for (int i = 0, size = list.size(); i < size; i++) {
                    ProjectEntity compareEntity = list.get(i);
                    if (compareEntity.pid == entity.pid) {
                        // Only the financing stage is copied from the event's entity; the listed
                        // project's other fields stay as they are.
                        compareEntity.financingstage = entity.financingstage;
                        mView.updateList();
                        return;
                    }
                }
        }
    }
}
