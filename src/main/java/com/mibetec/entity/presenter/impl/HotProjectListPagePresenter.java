/*
 * Drives the hot-project list screen. It keeps the current filter as city, industry and stage ids
 * (-1 when that part is absent), asks IGetProjectInfoModel for pages of 30 projects, and reports
 * each result to the IHotProjectListView. refreshRequest loads page 1 and loadMoreRequest loads
 * the next page; both judge from the returned size whether more pages may exist. initModel must
 * run before any request, because setListRequest uses the model it creates. A filter arrives
 * either through screenProjectList, which refreshes at once, or through initScreenCondition, which
 * defers the refresh until changeToCurrentTab. Paging state can be saved to and restored from a
 * Bundle.
 */
package com.mibetec.entity.presenter.impl;

import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.iview.ui.project.IHotProjectListView;
import com.mibetec.entity.model.IGetProjectInfoModel;
import com.mibetec.entity.model.impl.GetProjectInfoModelImpl;
import com.mibetec.entity.presenter.BasePresenter;
import com.mibetec.entity.presenter.ui.project.IHotProjectListPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开融资 最热 分页界面presenter
 *  主要实现 筛选都最火项目列表数据
 */
public class HotProjectListPagePresenter extends BasePresenter<IHotProjectListView> implements IHotProjectListPagePresenter{

    /**
     * These Bundle keys are written by saveDatToSavedInstanceState and read by
     * getDataFromSavedInstanceState, so both methods must keep using the same keys.
     */
    private static final String PAGE = "page";
    private static final String HAS_DATA = "hasData";
    private static final String LIST = "list";

    private IGetProjectInfoModel iGetProjectInfoModel;

    private ScreenConditionEntity screenConditionEntity;// 筛选条件

    /**
     * Set only by initScreenCondition. It is cleared after a refresh, whether it succeeds or
     * fails, and after a successful load-more, and changeToCurrentTab refreshes only while it is
     * set.
     */
    private boolean hasNewScreenCondition;// 是否有新的筛选条件的标记

    /**
     * These ids are sent with every request. Each stays -1 until a condition supplies it, and
     * returns to -1 when a new condition lacks that part.
     */
    private int industryid = -1;
    private int cityid = -1;
    private int stage = -1;

    /**
     * Starts at 1. A successful refresh resets it to 1, only a successful load-more increments it,
     * and restoring from a Bundle may overwrite it.
     */
    private int page = 1;
    private boolean hasData = true;

    public HotProjectListPagePresenter(IHotProjectListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        iGetProjectInfoModel = new GetProjectInfoModelImpl();
    }

    @Override
    public void getCacheData() {
    }

    /**
     * Requests page 1 with 30 items. On success, page returns to 1 and hasData is set from the
     * size: 12 items sets it false, 30 sets it true. Both success and failure show the filter bar
     * when a condition is stored and hide it otherwise, and both clear the new-condition flag. A
     * failure passes null to refreshComplete before showing the error.
     */
    @Override
    public void refreshRequest() {
        setListRequest(industryid, cityid, stage, 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                page = 1;
                // The response is cast to List. A page of exactly 30 leaves hasData true, so the
                // end of the data is only found when a later page comes back shorter.
                if (((List) data).size() < 30)
                    hasData = false;
                else
                    hasData = true;
                if (screenConditionEntity != null)
                    mView.showScreenConditionChoosed(screenConditionEntity);
                else
                    mView.hideScreenConditionChoosed();
                hasNewScreenCondition = false;
                mView.refreshComplete((List)data);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                if (screenConditionEntity != null)
                    mView.showScreenConditionChoosed(screenConditionEntity);
                else
                    mView.hideScreenConditionChoosed();
                hasNewScreenCondition = false;
                mView.refreshComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity);
            }
        });
    }

    @Override
    public void loadMoreRequest() {
        // Asks for page + 1 without changing page first. A failure leaves page unchanged, so the
        // next attempt asks for the same page again. For example, after a refresh page is 1, this
        // requests 2, and page becomes 2 only on success.
        setListRequest(industryid, cityid, stage, page + 1, 30, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                page++;
                if (((List) data).size() < 30)
                    hasData = false;
                else
                    hasData = true;
                if (screenConditionEntity != null)
                    mView.showScreenConditionChoosed(screenConditionEntity);
                else
                    mView.hideScreenConditionChoosed();
                hasNewScreenCondition = false;
                mView.loadMoreComplete((List)data);
            }

            @Override
            public void onFailure(BaseErrorResponseEntity baseErrorResponseEntity) {
                // Unlike the refresh failure path, this one leaves hasData, the filter bar and
                // hasNewScreenCondition as they were. It passes R.string.request_data_failed along
                // with the error.
                mView.loadMoreComplete(null);
                mView.showToastOrDialogWithCode(baseErrorResponseEntity, R.string.request_data_failed);
            }
        });
    }

    @Override
    public boolean hasData() {
        return hasData;
    }

    @Override
    public void clickListItem(ProjectEntity projectEntity, int position) {
        // The list position is forwarded as the commentTo argument.
        mView.jumpToProjectDetail(projectEntity, position);
    }

    /**
     * For a non-null condition, stores it and copies out its city, industry and stage ids, using
     * -1 for any part that is null. It then always asks the view to refresh, so a null condition
     * keeps the old filter but still reloads. Unlike initScreenCondition, it does not set
     * hasNewScreenCondition.
     */
    @Override
    public void screenProjectList(ScreenConditionEntity screenConditionEntity) {
        if (screenConditionEntity != null) {
            this.screenConditionEntity = screenConditionEntity;
            CityEntity cityEntity = screenConditionEntity.getCityEntity();
            if (cityEntity != null)
                cityid = cityEntity.getCityId();
            else
                cityid = -1;
            InvestorIndustry investorIndustry = screenConditionEntity.getIndustry();
            if (investorIndustry != null)
                industryid = investorIndustry.industryid;
            else
                industryid = -1;
            InvestorStage investorStage = screenConditionEntity.getStage();
            if (investorStage != null)
                stage = investorStage.investStageId;
            else
                stage = -1;
        }
        mView.refresh();
    }

    /**
     * The pageSize argument receives the page number (1 or page + 1), and size receives the item
     * count, which is 30 from both callers in this class. Both are forwarded to the model with a
     * fixed first argument of 2. The model field is null until initModel runs.
     */
    public void setListRequest(int industryid, int cityid, int stage, int pageSize, int size,
                               OnNetResponseCallback onNetResponseCallback) {
        iGetProjectInfoModel.getProjectListFromNet(2, industryid, cityid, stage, pageSize, size,
                onNetResponseCallback);
    }

    /**
     * Stores a non-null condition and its ids the same way screenProjectList does, but does not
     * refresh. Instead it sets hasNewScreenCondition, so the next changeToCurrentTab performs the
     * refresh. A null condition changes nothing.
     */
    @Override
    public void initScreenCondition(ScreenConditionEntity screenConditionEntity) {
        if (screenConditionEntity != null) {
            this.screenConditionEntity = screenConditionEntity;
            hasNewScreenCondition = true;
            if (screenConditionEntity.getCityEntity() != null)
                cityid = screenConditionEntity.getCityEntity().getCityId();
            else
                cityid = -1;
            if (screenConditionEntity.getIndustry() != null)
                industryid = screenConditionEntity.getIndustry().industryid;
            else
                industryid = -1;
            if (screenConditionEntity.getStage() != null)
                stage = screenConditionEntity.getStage().investStageId;
            else
                stage = -1;
        }
    }

    @Override
    public void getDataFromSavedInstanceState(Bundle savedInstanceState) {
        // Each key is read only if present, so a Bundle missing a key leaves that field at its
        // current value. The Bundle itself is used without a null check, and the saved list is
        // passed straight to the view.
        if (savedInstanceState.containsKey(PAGE))
            page = savedInstanceState.getInt(PAGE);
        if (savedInstanceState.containsKey(HAS_DATA))
            hasData = savedInstanceState.getBoolean(HAS_DATA);
        if (savedInstanceState.containsKey(LIST))
            mView.showSavedInstanceStateData((List) savedInstanceState.getSerializable(LIST));
    }

    @Override
    public void saveDatToSavedInstanceState(Bundle savedInstanceState, List<ProjectEntity> list) {
        // The list is cast to ArrayList, so a caller passing another List type gets a
        // ClassCastException here.
        savedInstanceState.putInt(PAGE, page);
        savedInstanceState.putBoolean(HAS_DATA, hasData);
        savedInstanceState.putSerializable(LIST, (ArrayList<ProjectEntity>) list);
    }

    @Override
    public void changeToCurrentTab() {
        // Refreshes only while initScreenCondition has supplied a condition that no refresh or
        // successful load-more has applied yet.
        if (hasNewScreenCondition)
            mView.refresh();
    }

    @Override
    public void projectChangedEventBusReceive(ProjectChangedEventBusEntity projectChangedEventBusEntity, List<ProjectEntity> list) {
        // Does nothing unless both the operation type and the project are set. Revise copies name,
        // logo, intro, stages and the comment and like counts onto the first entry with the same
        // pid. Delete removes that first match. In both cases the view is told to update only if a
        // match was found, and any other operation type is ignored.
        if (projectChangedEventBusEntity.projectOperateType != null
                && projectChangedEventBusEntity.projectEntity != null) {
            ProjectEntity projectEntity = projectChangedEventBusEntity.projectEntity;
            switch (projectChangedEventBusEntity.projectOperateType) {
                case Revise:
                    int count = list.size();
                    for (int i = 0; i < count; i++) {
                        ProjectEntity entity = list.get(i);
                        if (entity.getPid() == projectEntity.getPid()) {// 只修改内容
                            entity.setName(projectEntity.getName());
                            entity.setLogo(projectEntity.getLogo());
                            entity.setIntro(projectEntity.getIntro());
                            entity.setProjectstage(projectEntity.getProjectstage());
                            entity.setCommentcount(projectEntity.getCommentcount());
                            entity.setZancount(projectEntity.getZancount());
                            entity.setStage(projectEntity.getStage());
                            mView.updateList();
                            break;
                        }
                    }
                    break;
                case Delete:
                    count = list.size();
                    for (int i = 0; i < count; i++) {
                        ProjectEntity entity = list.get(i);
                        if (entity.getPid() == projectEntity.getPid()) {// 删除该entity
                            // The break right after the removal is required: count was fixed
                            // before the list shrank, so continuing the loop would read past the
                            // end of the list.
                            list.remove(entity);
                            mView.updateList();
                            break;
                        }
                    }
                    break;
            }
        }
    }
}
