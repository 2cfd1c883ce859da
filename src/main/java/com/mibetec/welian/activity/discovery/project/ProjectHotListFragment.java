/*
 * Drives the hot project list. initViews finds the pull-to-refresh container and the filter
 * labels, then initData builds HotProjectListPagePresenter and a SwipeListViewHelper around that
 * container, so initViews must run first. The helper asks the presenter for data, and the
 * presenter answers through this fragment's view callbacks (refreshComplete, loadMoreComplete,
 * showScreenConditionChoosed and others), which pass the result on to the helper or the filter
 * labels. From onCreate to onDestroy the fragment listens on EventBus for ProjectHot filter events
 * and project-change events. A filter that arrives before the presenter exists is kept in
 * screenConditionEntity and handed over in initData.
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
import com.mibetec.entity.iview.ui.project.IHotProjectListView;
import com.mibetec.entity.presenter.impl.HotProjectListPagePresenter;
import com.mibetec.entity.presenter.ui.project.IHotProjectListPagePresenter;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 项目列表（热门项目）
 */
public class ProjectHotListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, IHotProjectListView {

    private SwipeRefreshLayout mRefreshListView;

    private IHotProjectListPagePresenter iHotProjectListPagePresenter;

    private IListViewHelper<List<ProjectEntity>> listViewHelper;

    private LinearLayout mProjectScreeningConditionLayout;

    /**
     * showScreenConditionChoosed fills these three labels from the chosen filter and hides any
     * label whose value is missing or empty.
     */
    private TextView mProjectScreeningField, mProjectScreeningStage, mProjectScreeningCity; // 行业 阶段 地点

    /**
     * Holds a filter that arrives before initData has built the presenter; initData hands it over
     * once the presenter exists.
     */
    private ScreenConditionEntity screenConditionEntity; // 外部Activty传入的

    /**
     * Takes no arguments; a filter arrives later through setDefaultScreenCondition or a ProjectHot
     * filter event.
     */
    public static ProjectHotListFragment newInstance() {
        ProjectHotListFragment fragment = new ProjectHotListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Events can arrive from here on, before initData
        // has built anything, which is why both handlers check for a null presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_project_hot;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout)view.findViewById(R.id.mRefreshListView);
        mProjectScreeningConditionLayout = (LinearLayout)view.findViewById(R.id.mProjectScreeningConditionLayout);
        mProjectScreeningField = (TextView)view.findViewById(R.id.mProjectScreeningField);
        mProjectScreeningStage = (TextView)view.findViewById(R.id.mProjectScreeningStage);
        mProjectScreeningCity = (TextView)view.findViewById(R.id.mProjectScreeningCity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped until initData has run, because the presenter and the list helper are only built
        // there; before that, both fields are null.
        if (iHotProjectListPagePresenter != null && listViewHelper != null) {
            iHotProjectListPagePresenter.saveDatToSavedInstanceState(outState, listViewHelper.getData());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iHotProjectListPagePresenter = new HotProjectListPagePresenter(this);
        // Hands over a filter that was parked by setDefaultScreenCondition or by an early
        // ProjectHot event; it is null when neither came.
        iHotProjectListPagePresenter.initScreenCondition(screenConditionEntity);
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        listViewHelper.setRefreshPresenter(iHotProjectListPagePresenter);
        listViewHelper.setAdapter(new ProjectAdapter(getActivity()));
        listViewHelper.setOnItemClickListener(this);
        // On a restore, the presenter rebuilds the list from the bundle written in
        // onSaveInstanceState instead of loading again; on a fresh start a first refresh is
        // triggered.
        if (savedInstanceState != null) {
            iHotProjectListPagePresenter.getDataFromSavedInstanceState(savedInstanceState);
        } else {
            listViewHelper.refresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter at the tapped position, and a null item is ignored, so
        // the presenter only receives real projects.
        ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter().getItem(position);
        if (projectEntity != null) {
            iHotProjectListPagePresenter.clickListItem(projectEntity, position);
        }
    }

    public void onEventMainThread(ScreenConditionEventBusEntity screenConditionEventBusEntity) {
        // Only ProjectHot events are handled here; ProjectLatest events are handled by the
        // latest-project list.
        switch (screenConditionEventBusEntity.getScreenConditionType()) {
            case ProjectHot:
                // Before initData has built the presenter, the filter is only stored, and initData
                // passes it on later instead of applying it now.
                if (iHotProjectListPagePresenter != null) {
                    iHotProjectListPagePresenter.screenProjectList(screenConditionEventBusEntity.getScreenConditionEntity());
                } else {
                    screenConditionEntity = screenConditionEventBusEntity.getScreenConditionEntity();
                }
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(ProjectChangedEventBusEntity projectChangedEventBusEntity) {
        // Passes the event together with the helper's current list so the presenter can act on the
        // projects shown; this is skipped until initData has created both.
        if (iHotProjectListPagePresenter != null && listViewHelper != null) {
            iHotProjectListPagePresenter.projectChangedEventBusReceive(projectChangedEventBusEntity, listViewHelper.getData());
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // This isAdded guard, like the one in each list callback below, drops calls made while the
        // fragment is not attached to an activity.
        if (!isAdded()) {
            return;
        }
        // Clearing first makes the refresh start from an empty list instead of keeping the old
        // rows.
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
        // Opens the detail screen with the fixed arguments 3 and 0, the same as the latest-project
        // list.
        ProjectDetailActivity.jumpToCurrentPage(getActivity(), projectEntity, 3, 0);
    }

    /**
     * 如果该页面还没有加载，这时候外部传入的值可能会失败，这里把该值保存在本地，跳转该页面之后就会读取
     * @param screenConditionEntity
     */
    @Override
    public void setDefaultScreenCondition(ScreenConditionEntity screenConditionEntity) {
        // The value is always stored, so initData hands it over if it runs later; when the
        // presenter already exists, it receives the value at once as well.
        this.screenConditionEntity = screenConditionEntity;
        if (iHotProjectListPagePresenter != null) {
            iHotProjectListPagePresenter.initScreenCondition(screenConditionEntity);
        }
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
        // Each label is shown only when its part is non-null and has a non-empty name. For
        // example, a filter with a city but no industry or stage shows just the city label. A
        // hidden city label keeps its old text, while the other two labels are cleared.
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
        // Hides the whole filter strip and leaves the label texts unchanged.
        mProjectScreeningConditionLayout.setVisibility(View.GONE);
    }

    /**
     * 切换到该Tab页面
     */
    @Override
    public void changeToOwnPage() {
        // Does nothing before initData, because there is no presenter yet to notify.
        if (iHotProjectListPagePresenter != null) {
            iHotProjectListPagePresenter.changeToCurrentTab();
        }
    }

    @Override
    public void updateList() {
        if (!isAdded()) {
            return;
        }
        // Redraws from the helper's current data without starting a load.
        listViewHelper.updateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each page-start report here is matched by a page-end report in onPause.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
