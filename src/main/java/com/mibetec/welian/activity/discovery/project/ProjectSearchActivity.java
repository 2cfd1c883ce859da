/*
 * Project search screen that switches between a search-history list and a swipe-style result list.
 * ProjectSearchPresenter does the work: the activity asks it for history at start, and it calls
 * back through IProjectSearchView to fill the history adapter, toggle which list is visible and
 * deliver results. SwipeListViewHelper sits between the presenter and the result adapter. refresh
 * clears and reloads the helper, while refreshComplete and loadMoreComplete replace or append
 * rows, and each of these does nothing while isActive is false.
 */
package com.mibetec.welian.activity.discovery.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.adapter.SearchHistoryAdapter2;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.ProjectSearchHistoryEntity;
import com.mibetec.entity.iview.ui.project.IProjectSearchView;
import com.mibetec.entity.presenter.impl.ProjectSearchPresenter;
import com.mibetec.entity.presenter.ui.project.IProjectSearchPresenter;
import com.mibetec.view.toptitle.TopTitleSearchView;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

public class ProjectSearchActivity extends BaseActivity implements IProjectSearchView {
    private SwipeRefreshLayout refreshLayout;
    TopTitleSearchView searchTitle;
    private ListView historyList;
    IProjectSearchPresenter presenter;
    private SearchHistoryAdapter2 historyAdapter;
    /**
     * Typed as List<ProjectEntity>, the page type that refreshComplete and loadMoreComplete
     * receive.
     */
    private SwipeListViewHelper<List<ProjectEntity>> refreshListHelper;

    @Override
    public void loadMoreComplete(List<ProjectEntity> newdataList) {
        appendSearchResults(newdataList);
    }

    @Override
    public void refreshComplete(List<ProjectEntity> newdataList) {
        showSearchResults(newdataList);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_project_search);
    }

    @Override
    protected void initViews() {
        searchTitle = (TopTitleSearchView) findViewById(R.id.mTopTitle);
        historyList = (ListView) findViewById(R.id.mHistoryList);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshListView);
    }

    @Override
    protected void initData() {
        // Created first because the result helper and the history request below both use it.
        presenter = new ProjectSearchPresenter(this);
        initSearchTitle();
        historyAdapter = new SearchHistoryAdapter2(this);
        // Header and footer are added before setAdapter, as older ListView versions require. With
        // a header present, positions passed to the item click listener count the header as
        // position 0.
        addHistoryHeader();
        addHistoryFooter();


        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));

        refreshListHelper = new SwipeListViewHelper<List<ProjectEntity>>(refreshLayout);
        // Pull-to-refresh is switched off, so result loads start only from code calls such as
        // refresh().
        refreshLayout.setEnabled(false);
        refreshListHelper.setRefreshPresenter(presenter);
        refreshListHelper.setAdapter(new ProjectAdapter(this));
        refreshListHelper.setOnItemClickListener(new SearchResultItemListener(this));
        presenter.getSearchHistory();
    }

    private void addHistoryHeader() {
        View topView = LayoutInflater.from(this).inflate(
                R.layout.listitem_project_search_history_include_top, null);
        historyList.addHeaderView(topView);
    }

    private void addHistoryFooter() {
        View bottomView = LayoutInflater.from(this).inflate(
                R.layout.listitem_project_search_history_include_bottom, null);
        // The footer row handles its own clicks through HistoryFooterClickListener.
        bottomView.setOnClickListener(new HistoryFooterClickListener(this));
        historyList.addFooterView(bottomView);

    }

    public void initSearchTitle() {
        ClearEditDescriptor descriptor = new ClearEditDescriptor("请输入项目名称", "搜索");
        searchTitle.bind(descriptor);
        searchTitle.setTitleBtnClickListener(new SearchTitleClickListener(this));
        searchTitle.applyDescriptor();
    }

    /**
     * Clears old rows before asking the helper to reload, so a new search does not show the
     * previous results. The call is skipped entirely while isActive is false.
     */
    @Override
    public void refresh() {
        if (isActive) {
            refreshListHelper.clearData();
            refreshListHelper.refresh();
        }
    }

    /**
     * Replaces all rows through refreshComplete, while appendSearchResults adds to them through
     * loadMoreDataComplete.
     */
    public void showSearchResults(List<ProjectEntity> projectList) {
        if (isActive) {
            refreshListHelper.refreshComplete(projectList);
        }
    }

    public void appendSearchResults(List<ProjectEntity> projectList) {
        if (isActive) {
            refreshListHelper.loadMoreDataComplete(projectList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onActivityPause(this);
    }

    @Override
    public void updateSearchHistory(List<ProjectSearchHistoryEntity> searchHistory) {
        // Hands the whole history list to the adapter each time, not just the changes.
        historyAdapter.setData(searchHistory, true);
    }

    @Override
    public void showHistoryList() {
        // The presenter decides when the history list or the result list is shown, using this pair
        // of methods and the pair below.
        historyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHistoryList() {
        historyList.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshList() {
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefreshList() {
        refreshLayout.setVisibility(View.GONE);
    }


}
