/*
 * Searches investment organizations by name and switches between a search-history list and a paged
 * result list. The activity acts as the view for InvestOrgSearchPresenter. The presenter is the
 * data source of the pull-refresh controller and calls back refreshComplete, loadMoreComplete,
 * updateSearchHistory and the show and hide methods. initData creates the presenter first because
 * the controller and the history request both use it, and it ends by asking the presenter for
 * stored history.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mibetec.adapter.SearchHistoryAdapter;
import com.mibetec.adapter.InvestorOrgListAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.InvestOrgSearchHistoryEntity;
import com.mibetec.entity.iview.ui.investor.IInvestOrgSearchView;
import com.mibetec.entity.presenter.impl.InvestOrgSearchPresenter;
import com.mibetec.entity.presenter.ui.project.invest.IInvestOrgSearchPresenter;
import com.mibetec.view.toptitle.TopTitleSearchView;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrg;
import com.refresh.list.view.PullRefreshController;
import com.refresh.list.view.PullRefreshView;
import com.refresh.list.view.config.EmptyViewConfig;
import com.refresh.list.view.config.ListOptionsBuilder;

import java.util.List;

/**
 * 搜索投资机构
 */
public class InvestOrgSearchActivity extends BaseActivity implements IInvestOrgSearchView {
    TopTitleSearchView searchTitle;

    IInvestOrgSearchPresenter presenter;
    private SearchHistoryAdapter historyAdapter;

    private PullRefreshView<List<InvestOrg>> listHelper;
    private ListView historyList;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_investor_search);
    }

    @Override
    protected void initViews() {
        searchTitle = (TopTitleSearchView) findViewById(R.id.mTopTitle);
        historyList = (ListView) findViewById(R.id.mHistoryList);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshListView);
    }

    @Override
    protected void initData() {
        presenter = new InvestOrgSearchPresenter(this);
        initSearchBar();
        historyAdapter = new SearchHistoryAdapter(this);
        // Header and footer are added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        addSearchHeader();
        addSearchFooter();
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));

        // The empty view shows a no-results message and carries a load-more listener. Paging
        // starts at index 0 with 10 items per page, and pull refresh and auto load are both turned
        // off.
        listHelper = new PullRefreshController<>(refreshLayout, new EmptyViewConfig("暂无相关结果，换个搜索词试试", R.color.color_f3f3f3, new LoadMoreListener(this)), new ListOptionsBuilder().build());
        listHelper.setStartIndex(0); listHelper.setPageSize(10);
        listHelper.setPullRefreshEnabled(false);
        listHelper.setAutoLoad(false);
        // The presenter must already exist here, since it serves as the controller's data source.
        listHelper.setDataSource(presenter);
        listHelper.setRequestListener(new InvestorOrgListAdapter(this)); listHelper.setRefreshListener(new RefreshListener(this));
        listHelper.setResultListener(new SearchResultListener(this));

        // History is requested last, after historyAdapter exists to receive updateSearchHistory.
        presenter.getSearchHistory();
    }

    private void addSearchHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.listitem_project_search_history_include_top, null);
        historyList.addHeaderView(headView);
    }

    private void addSearchFooter() {
        View footView = LayoutInflater.from(this).inflate(R.layout.listitem_project_search_history_include_bottom, null);
        footView.setOnClickListener(new HistoryFooterClickListener(this));
        historyList.addFooterView(footView);
    }

    public void initSearchBar() {
        ClearEditDescriptor descriptor = new ClearEditDescriptor("请输入投资机构名称", "搜索");
        searchTitle.bind(descriptor);
        searchTitle.setTitleBtnClickListener(new SearchTitleClickListener(this));
        searchTitle.applyDescriptor();
    }

    @Override
    public void refresh() {
        // reset is called before refresh each time, so every refresh runs from the controller's
        // reset state.
        listHelper.reset();
        listHelper.refresh();
    }

    @Override
    public void refreshComplete(List<InvestOrg> results) {
        refreshResults(results);
    }

    @Override
    public void loadMoreComplete(List<InvestOrg> results) {
        loadMoreResults(results);
    }

    @Override
    public void updateSearchHistory(List<InvestOrgSearchHistoryEntity> searchHistory) {
        historyAdapter.setData(searchHistory, true);
    }

    public void refreshResults(List<InvestOrg> results) {
        // Results reach the controller only while the inherited isActive flag is set; otherwise
        // they are dropped.
        if (isActive) {
            listHelper.onRefreshComplete(results);
        }
    }

    public void loadMoreResults(List<InvestOrg> results) {
        // Uses the same isActive guard as refreshResults, so load-more pages are also dropped
        // while the flag is clear.
        if (isActive) {
            listHelper.onLoadMoreComplete(results);
        }
    }

    @Override
    public void showHistoryList() {
        // This method and the three below are the view's visibility toggles, invoked through
        // IInvestOrgSearchView.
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

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onListResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onListPause(this);
    }
}
