/*
 * Lets the user search investors by name, with a list of past queries and a refreshable result
 * list that the presenter shows and hides. Search terms come from the search button, from every
 * edit of the search text and from a tapped history row, and all of them go to
 * presenter.clickSearchBtn. The presenter answers through IInvestorSearchView: history rows arrive
 * in updateSearchHistory, results in refreshComplete or loadMoreComplete, and the show and hide
 * pairs switch which list is visible. initData creates the presenter before configuring
 * resultList, which is given the presenter, and requests history only after its adapter is set.
 */
package com.mibetec.welian.activity.discovery.investor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mibetec.adapter.InvestorSearchHistoryAdapter;
import com.mibetec.adapter.InvestorListAdapter;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.InvestorSearchHistoryEntity;
import com.mibetec.entity.iview.ui.investor.IInvestorSearchView;
import com.mibetec.entity.presenter.impl.InvestorSearchPresenter;
import com.mibetec.entity.presenter.ui.project.invest.IInvestorSearchPresenter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.view.toptitle.TopTitleSearchView;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.Investor;
import com.j.b.a.d_2;
import com.j.b.a.o;
import com.j.b.a.a.a_2;
import com.refresh.list.view.config.EmptyViewConfig;

import java.util.List;

public class InvestorSearchActivity extends BaseActivity implements IInvestorSearchView{

    TopTitleSearchView topTitleSearchView;
    private SwipeRefreshLayout refreshLayout;
    private ListView historyList;
    private d_2<List<Investor>> resultList;
    IInvestorSearchPresenter presenter;
    private InvestorSearchHistoryAdapter historyAdapter;

    @Override
    public void loadMoreComplete(List<Investor> investors) {
        appendResults(investors);
    }

    @Override
    public void refreshComplete(List<Investor> investors) {
        showRefreshResults(investors);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InvestorSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_investor_search);
    }

    @Override
    protected void initViews() {
        topTitleSearchView = (TopTitleSearchView)findViewById(R.id.mTopTitle);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.mRefreshListView);
        historyList = (ListView)findViewById(R.id.mHistoryList);
    }

    @Override
    protected void initData() {
        presenter = new InvestorSearchPresenter(this);

        setupSearchBar();

        // init history list
        historyAdapter = new InvestorSearchHistoryAdapter(this);
        // Header and footer are added before setAdapter, which ListView requires for header views
        // on older Android versions.
        addHistoryHeader();
        addHistoryFooter();
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes position 0 and the footer the position after the last row, so
                // only 1..getCount() are history rows. With three entries, positions 1 to 3 are
                // rows and position 2 searches the entry at index 1.
                if (position >= 1 && position <= historyAdapter.getCount()) {
                    presenter.clickSearchBtn(historyAdapter.getItem(position - 1).content);
                }
            }
        });

        // init resultList
        resultList = new o<>(refreshLayout, new EmptyViewConfig("暂无相关结果，换个搜索词试试",
                R.color.color_f3f3f3, new EmptyViewClickListener(this)), new a_2().a());
        resultList.a(0);
        resultList.b(10);
        resultList.a(false);
        resultList.b(false);
        resultList.a(presenter);
        resultList.a(new InvestorListAdapter(this));
        resultList.a(new SearchResultFooterListener(this));
        resultList.a(new FirstRefreshCompleteListener(this));

        // Requested last because updateSearchHistory writes into historyAdapter, which must exist
        // by then.
        presenter.getSearchHistory();
    }

    private void addHistoryHeader() {
        View header = LayoutInflater.from(this)
                .inflate(R.layout.listitem_project_search_history_include_top, null);
        historyList.addHeaderView(header);
    }

    private void addHistoryFooter() {
        View footer = LayoutInflater.from(this)
                .inflate(R.layout.listitem_project_search_history_include_bottom, null);
        // Tapping the footer asks the presenter to clear all stored search history.
        footer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.clearSearchHistory();
            }
        });
        historyList.addFooterView(footer);
    }

    public void setupSearchBar() {
        ClearEditDescriptor searchBarInfo = new ClearEditDescriptor("请输入投资人姓名", "搜索");
        topTitleSearchView.bind(searchBarInfo);
        topTitleSearchView.setTitleBtnClickListener(new TopTitleSearchView.ISearchEventListener() {

            // A search runs both on the button and on every text change; the change path trims the
            // text, while the button passes getText() as it is.
            @Override
            public void onSearchBtnClick() {
                presenter.clickSearchBtn(topTitleSearchView.getText());
            }

            @Override
            public void onSearchEditTextWatcherChanged(CharSequence s) {
                presenter.clickSearchBtn(s.toString().trim());
            }
        });
        topTitleSearchView.applyDescriptor();
    }

    @Override
    public void refresh() {
        resultList.g();
        resultList.b();
    }

    public void showRefreshResults(List<Investor> investors) {
        // Shows a fresh result set only while isActive is true; appendResults below follows the
        // same rule for loaded-more pages.
        if (isActive) {
            resultList.a(investors);
        }
    }

    public void appendResults(List<Investor> investors) {
        if (isActive) {
            resultList.b(investors);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

    @Override
    public void updateSearchHistory(List<InvestorSearchHistoryEntity> investorSearchHistoryEntities) {
        historyAdapter.setData(investorSearchHistoryEntities, true);
    }

    @Override
    public void showHistoryList() {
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
