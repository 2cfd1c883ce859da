/*
 * Drives the latest-project list and follows the same design as the hot list. initViews finds the
 * pull-to-refresh container and filter labels, and initData builds LatestProjectListPagePresenter
 * and a SwipeListViewHelper around them. The presenter answers the helper's loads through this
 * fragment's view callbacks, which pass the data to the helper or the filter labels. While
 * registered on EventBus (onCreate to onDestroy), it reacts to ProjectLatest filter events and
 * project-change events. The save and event handlers call the presenter and helper without checks,
 * so they rely on initData having run. On a fresh start, the first load calls refreshWithCache
 * rather than refresh.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.eventbus.ScreenConditionEventBusEntity;
import com.mibetec.entity.iview.ui.project.ILastestProjectListView;
import com.mibetec.entity.presenter.impl.LatestProjectListPagePresenter;
import com.mibetec.entity.presenter.ui.project.ILatestProjectListPagePresenter;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 最新项目列表
 */
public class ProjectLatestListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, ILastestProjectListView {

    private SwipeRefreshLayout mRefreshListView;

    private ILatestProjectListPagePresenter iLatestProjectListPagePresenter;

    private IListViewHelper<List<ProjectEntity>> listViewHelper;

    private LinearLayout mProjectScreeningConditionLayout;

    /**
     * showScreenConditionChoosed fills these labels with the filter's industry, stage and city.
     */
    private TextView mProjectScreeningField, mProjectScreeningStage, mProjectScreeningCity; // 行业 阶段 地点

    /**
     * Set by setDefaultScreenCondition and passed to the presenter in initData; unlike the hot
     * list, ProjectLatest filter events never store it.
     */
    private ScreenConditionEntity screenConditionEntity; // 外部Activty传入的

    public static ProjectLatestListFragment newInstance() {
        ProjectLatestListFragment fragment = new ProjectLatestListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the event handlers below run only while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_project_latest;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
        mProjectScreeningConditionLayout = (LinearLayout)view.findViewById(R.id.mProjectScreeningConditionLayout);
        mProjectScreeningField = (TextView)view.findViewById(R.id.mProjectScreeningField);
        mProjectScreeningStage = (TextView)view.findViewById(R.id.mProjectScreeningStage);
        mProjectScreeningCity = (TextView)view.findViewById(R.id.mProjectScreeningCity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the shown list into the bundle that initData later hands to the presenter on
        // restore; both fields must already be built by initData.
        iLatestProjectListPagePresenter.saveDatToSavedInstanceState(outState, listViewHelper.getData());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iLatestProjectListPagePresenter = new LatestProjectListPagePresenter(this);
        // Passes on a filter set before the presenter existed; it is null if none was set.
        iLatestProjectListPagePresenter.initScreenCondition(screenConditionEntity);
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        listViewHelper.setRefreshPresenter(iLatestProjectListPagePresenter);
        listViewHelper.setAdapter(new ProjectAdapter(getActivity()));
        listViewHelper.setOnItemClickListener(this);
        // On a restore, the presenter reads back the list saved in onSaveInstanceState; otherwise
        // a first load starts through refreshWithCache.
        if (savedInstanceState != null) {
            iLatestProjectListPagePresenter.getDataFromSavedInstanceState(savedInstanceState);
        } else {
            listViewHelper.refreshWithCache();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item at the tapped position is ignored, so only real projects reach the
        // presenter.
        ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter().getItem(position);
        if (projectEntity != null) {
            iLatestProjectListPagePresenter.clickListItem(projectEntity, position);
        }
    }

    public void onEventMainThread(ScreenConditionEventBusEntity screenConditionEventBusEntity) {
        switch (screenConditionEventBusEntity.getScreenConditionType()) {
            // Only ProjectLatest events apply here. The filter goes straight to the presenter, so
            // this handler needs initData to have run.
            case ProjectLatest:
                iLatestProjectListPagePresenter.screenProjectList(screenConditionEventBusEntity.getScreenConditionEntity());
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ProjectChangedEventBusEntity projectChangedEventBusEntity) {
        // Gives the presenter the event and the list currently shown; this depends on initData
        // having created both.
        iLatestProjectListPagePresenter.projectChangedEventBusReceive(projectChangedEventBusEntity, listViewHelper.getData());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // Like the other list callbacks, this drops calls made while the fragment is not attached
        // to an activity.
        if (!isAdded()) {
            return;
        }
        // The old rows are cleared before reloading, so the refresh starts from an empty list.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<ProjectEntity> t) {
        if (!isAdded()) {
            return;
        }
        listViewHelper.refreshComplete(t);
    }

    @Override
    public void loadMoreComplete(List<ProjectEntity> t) {
        if (!isAdded()) {
            return;
        }
        listViewHelper.loadMoreDataComplete(t);
    }


    @Override
    public void jumpToProjectDetail(ProjectEntity projectEntity, int position) {
        // The detail screen gets the fixed arguments 3 and 0, the same values the hot list uses.
        ProjectDetailActivity.jumpToCurrentPage(getActivity(), projectEntity, 3, 0);
    }

    /**
     * 展示从保存的实例状态中恢复的项目列表
     * @param projectEntities
     */
    @Override
    public void showSavedInstanceStateData(List<ProjectEntity> projectEntities){
        if (!isAdded()) {
            return;
        }
        listViewHelper.refreshComplete(projectEntities);
    }

    @Override
    public void showScreenConditionChoosed(ScreenConditionEntity screenConditionEntity) {
        // A label appears only when its part is non-null with a non-empty name; a filter holding
        // only a stage shows just the stage label. The hidden city label keeps its text, while the
        // industry and stage labels are emptied.
        mProjectScreeningConditionLayout.setVisibility(View.VISIBLE);
        if (screenConditionEntity.getCityEntity() != null && !TextUtils.isEmpty(screenConditionEntity.getCityEntity().getCityName())) {
            mProjectScreeningCity.setText(screenConditionEntity.getCityEntity().getCityName());
            mProjectScreeningCity.setVisibility(View.VISIBLE);
        } else {
            mProjectScreeningCity.setVisibility(View.GONE);
        }

        if (screenConditionEntity.getIndustry() != null && !TextUtils.isEmpty(screenConditionEntity.getIndustry().industryname)) {
            mProjectScreeningField.setText(screenConditionEntity.getIndustry().industryname);
            mProjectScreeningField.setVisibility(View.VISIBLE);
        } else {
            mProjectScreeningField.setVisibility(View.GONE);
            mProjectScreeningField.setText("");
        }

        if (screenConditionEntity.getStage() != null && !TextUtils.isEmpty(screenConditionEntity.getStage().investStageName)) {
            mProjectScreeningStage.setText(screenConditionEntity.getStage().investStageName);
            mProjectScreeningStage.setVisibility(View.VISIBLE);
        } else {
            mProjectScreeningStage.setText("");
            mProjectScreeningStage.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideScreenConditionChoosed() {
        // Only the container is hidden; the label texts stay as they were.
        mProjectScreeningConditionLayout.setVisibility(View.GONE);
    }

    /**
     * 如果该页面还没有加载，这时候外部传入的值可能会失败，这里把该值保存在本地，跳转该页面之后就会读取
     * @param screenConditionEntity
     */
    @Override
    public void setDefaultScreenCondition(ScreenConditionEntity screenConditionEntity) {
        // Always stored, so a later initData can pick it up; when the presenter already exists, it
        // is also applied immediately.
        this.screenConditionEntity = screenConditionEntity;
        if (iLatestProjectListPagePresenter != null) {
            iLatestProjectListPagePresenter.initScreenCondition(screenConditionEntity);
        }
    }

    /**
     * 切换到该Tab页面
     */
    @Override
    public void changeToOwnPage() {
        // Before initData there is no presenter, and the call does nothing.
        if (iLatestProjectListPagePresenter != null) {
            iLatestProjectListPagePresenter.changeToCurrentTab();
        }
    }

    @Override
    public void updateList() {
        if (!isAdded()) {
            return;
        }
        // Redraws the current data without loading anything.
        listViewHelper.updateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported on resume and page end in onPause.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
