/*
 * Presenter for a project list screen: it holds the filter state (list type, industry, city,
 * stage, amount scale), fetches pages of 30 projects from the project model and hands each result
 * to the view. The activity type given to the constructor decides in setListRequest which model
 * call is made: the latest list, the featured list, or a financing list that also sends the amount
 * scale. initModel creates the model, so it must run before any request. refreshRequest always
 * asks for page 1, loadMoreRequest asks for the page after the last one loaded, and either clears
 * hasData when a page holds fewer than 30 items. The event-bus handlers edit or remove matching
 * entries in the caller's list in place and then ask the view to redraw.
 */
package com.mibetec.entity.presenter.impl;

import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.iview.ui.project.IProjectAllListView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IProjectAllListPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

public class ProjectAllListPagePresenter extends BasePresenter<IProjectAllListView> implements IProjectAllListPagePresenter {

    /**
     * These are compared with mActivityType in setListRequest; any other activity type selects the
     * financing list.
     */
    public static final int HOT = 2;//热门项目
    public static final int NEW = 1;//最新项目

    private IGetProjectInfoModel iGetProjectInfoModel;

    /**
     * Set once in the constructor and read on every request to pick the model call.
     */
    private int mActivityType;

    /**
     * -1 stands for "no filter chosen", the same value initScreenCondition assigns when a part of
     * the condition is absent.
     */
    private int industryid = -1;
    private int cityid = -1;
    private int stage = -1;

    /**
     * Sent as the first argument of every model list call, whichever list the activity type
     * selects.
     */
    private int type = 1; // 列表类型
    /**
     * page is the number of the last page loaded successfully; hasData stays true until a page
     * comes back short.
     */
    int page = 1;
    boolean hasData = true;
    /**
     * Only the financing branch of setListRequest sends this value to the model.
     */
    private int amountScale = -1;

    /**
     * @param activityType 哪个页面请求的数据
     */
    public ProjectAllListPagePresenter(IProjectAllListView view, int activityType) {
        super(view);
        this.mActivityType = activityType;
    }

    @Override
    public void initModel() {
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void initScreenCondition() {
        // No default screen condition is available, so the defaults are kept
        ScreenConditionEntity screenConditionEntity = null;
        // Each filter is read from its own part of the condition and falls back to -1 when that
        // part is null, so a partial condition clears the other filters instead of keeping earlier
        // values.
        if (null != screenConditionEntity) {
            if (screenConditionEntity.getCityEntity() != null) {
                cityid = screenConditionEntity.getCityEntity().getCityId();
            } else {
                cityid = -1;
            }
            if (screenConditionEntity.getIndustry() != null) {
                industryid = screenConditionEntity.getIndustry().industryid;
            } else {
                industryid = -1;
            }
            if (screenConditionEntity.getStage() != null) {
                stage = screenConditionEntity.getStage().investStageId;
            } else {
                stage = -1;
            }
            if (screenConditionEntity.financingAmountEntity != null) {
                amountScale = screenConditionEntity.financingAmountEntity.id;
            } else {
                amountScale = -1;
            }
        }
    }

    @Override
    public void changeType(int type) {
        // The change methods only store values; a new filter takes effect on the next
        // refreshRequest or loadMoreRequest.
        this.type = type;
    }

    @Override
    public void changeCity(int cityid) {
        this.cityid = cityid;
    }

    @Override
    public void changeStage(int stage) {
        this.stage = stage;
    }

    @Override
    public void changedField(int industryid) {
        this.industryid = industryid;
    }

    @Override
    public void changeFinancing(int amountScale, int cityid) {
        this.amountScale = amountScale;
        this.cityid = cityid;
    }

    @Override
    public void getCacheData() {
    }

    @Override
    public void refreshRequest() {
        // page is reset only in onSuccess, so a failed refresh leaves the previous page count in
        // place.
        setListRequest(industryid, cityid, stage, 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                page = 1;
                // A full page means more may follow: 30 items sets hasData to true, and 12 items
                // sets it to false.
                if (((List) data).size() < 30) {
                    hasData = false;
                } else {
                    hasData = true;
                }
                mView.refreshComplete((List) data);
            }

            @Override
            public void onFailure(final BaseErrorResponseEntity entity) {
                // Null tells the view that the refresh has ended without new data, before the
                // error is shown.
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(entity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // The request uses page + 1, but page advances only on success. For example, after page 2
        // loads this asks for page 3, and if that fails page stays 2, so the next attempt asks for
        // page 3 again.
        setListRequest(industryid, cityid, stage,
                (page + 1), 30, new OnNetResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        page = page + 1;
                        if (((List) data).size() < 30) {
                            hasData = false;
                        } else {
                            hasData = true;
                        }
                        mView.loadMoreComplete((List) data);
                    }

                    @Override
                    public void onFailure(final BaseErrorResponseEntity entity) {
                        mView.loadMoreComplete(null);
                        // Unlike the refresh failure, this passes a fallback message resource
                        // along with the error entity.
                        mView.showToastOrDialogWithCode(entity, R.string.request_data_failed);
                    }
                });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    /**
     * 根据具体请求的哪个页面的数据类型，来选择获取项目的
     * 方式
     */
    public void setListRequest(int industry, int city, int stage, int page, int count, OnNetResponseCallback callback) {
        // NEW and HOT pick their own model calls; every other activity type falls through to the
        // financing call.
        if (mActivityType == NEW) {
            iGetProjectInfoModel.getProjectListFromNet(type, industry, city, stage, page, count, callback);
        } else if (mActivityType == HOT) {
            iGetProjectInfoModel.getFeaturedProjectListFromNet(type, industry, city, stage, page, count, callback);
        } else {
            // Only this variant adds amountScale, taken from the field rather than from a
            // parameter.
            iGetProjectInfoModel.getFinancingProjectListFromNet(type, industry, city, stage, amountScale, page, count, callback);
        }
    }

    @Override
    public void projectChangedEventBusReceive(ProjectChangedEventBusEntity projectChangedEventBusEntity, List<ProjectEntity> list) {
        // Events that lack an operation type or a project are ignored.
        if (projectChangedEventBusEntity.projectOperateType != null && projectChangedEventBusEntity.projectEntity != null) {
            ProjectEntity entity = projectChangedEventBusEntity.projectEntity;
            switch (projectChangedEventBusEntity.projectOperateType) {
                case Revise: {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ProjectEntity projectEntity = list.get(i);
                        // The fields are copied onto the existing list object, so the view's list
                        // keeps the same entry. Only the first project with a matching pid is
                        // updated.
                        if (projectEntity.getPid() == entity.getPid()) {
                            projectEntity.setName(entity.getName());
                            projectEntity.setLogo(entity.getLogo());
                            projectEntity.setIntro(entity.getIntro());
                            projectEntity.setProjectstage(entity.getProjectstage());
                            projectEntity.setStage(entity.getStage());
                            projectEntity.setCity(entity.getCity());
                            projectEntity.setIndustrys(entity.getIndustrys());
                            mView.updateList();
                            break;
                        }
                    }
                }
                break;
                case Delete: {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        ProjectEntity projectEntity = list.get(i);
                        if (projectEntity.getPid() == entity.getPid()) {
                            // The loop stops right after the removal because size was read before
                            // the loop, and going on would index past the shortened list.
                            list.remove(projectEntity);
                            mView.updateList();
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void getDataFromOtherPage(ReviseProjectInfoEventBusEntity reviseProjectInfoEventBusEntity, List<ProjectEntity> list) {
        // The comment and praise cases expect getObject to hold an Integer pid, and the
        // financing-stage case expects a ProjectEntity. Other payload types and revise types not
        // listed are ignored.
        switch (reviseProjectInfoEventBusEntity.getReviseType()) {
            case DeleteComment:
                //删除评论
                if (reviseProjectInfoEventBusEntity.getObject() != null && reviseProjectInfoEventBusEntity.getObject() instanceof Integer) {
                    int pid = (int) reviseProjectInfoEventBusEntity.getObject();
                    if (list != null && !list.isEmpty()) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ProjectEntity projectEntity = list.get(i);
                            if (projectEntity.pid == pid) {
                                // The count is never decremented below zero, and the view is
                                // redrawn only when it actually changes.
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
            case AddComment:
                //增加评论
                if (reviseProjectInfoEventBusEntity.getObject() != null && reviseProjectInfoEventBusEntity.getObject() instanceof Integer) {
                    int pid = (int) reviseProjectInfoEventBusEntity.getObject();
                    if (list != null && !list.isEmpty()) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ProjectEntity projectEntity = list.get(i);
                            if (projectEntity.pid == pid) {
                                projectEntity.commentcount++;
                                mView.updateList();
                                break;
                            }
                        }
                    }
                }
                break;
            case Praise:
                //点赞
                if (reviseProjectInfoEventBusEntity.getObject() != null && reviseProjectInfoEventBusEntity.getObject() instanceof Integer) {
                    int pid = (int) reviseProjectInfoEventBusEntity.getObject();
                    if (list != null && !list.isEmpty()) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ProjectEntity projectEntity = list.get(i);
                            if (projectEntity.pid == pid) {
                                // Praise only increments; there is no matching decrement in this
                                // handler.
                                projectEntity.zancount++;
                                mView.updateList();
                                break;
                            }
                        }
                    }
                }
                break;
            case ProjectFinancingHistoryHighestStage:
                if (reviseProjectInfoEventBusEntity.getObject() != null && reviseProjectInfoEventBusEntity.getObject() instanceof ProjectEntity) {
                    ProjectEntity data = (ProjectEntity) reviseProjectInfoEventBusEntity.getObject();
                    if (list != null && !list.isEmpty()) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ProjectEntity projectEntity = list.get(i);
                            if (projectEntity.pid == data.pid) {
                                // Only the financing stage is copied from the event's project; all
                                // other fields keep their list values.
                                projectEntity.financingstage = data.financingstage;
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
