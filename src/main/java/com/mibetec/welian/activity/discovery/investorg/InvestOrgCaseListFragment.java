/*
 * Shows a pull-to-refresh list of investment cases for one investment organisation, whose int id
 * arrives through the fragment arguments. newInstance stores the id and initData reads it back.
 * initData then gives the id to a page presenter and attaches that presenter and an adapter to a
 * list helper built over the SwipeRefreshLayout found in initViews, then starts the first load.
 * Loaded pages come back through refreshComplete and loadMoreComplete, which pass them to the
 * helper only while the fragment is attached.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.mibetec.adapter.InvestOrgCaseListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.presenter.impl.InvestOrgInstanceListPagePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IInvestOrgDetailListPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestOrgCase;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

/**
 * 成熟投资列表
 */
public class InvestOrgCaseListFragment extends BaseFragment2 implements IBaseRefreshListView<List<InvestOrgCase>> {
    /**
     * Argument key shared by newInstance and initData; both must use this constant or the id is
     * never found.
     */
    public static final String INVEST_ORG_ID = "investorOrgId";
    private IListViewHelper<List<InvestOrgCase>> listViewHelper;
    private SwipeRefreshLayout mRefreshListView;
    private IInvestOrgDetailListPagePresenter iInvestOrgIntanceListPagePresenter;

    public static InvestOrgCaseListFragment newInstance(int investOrgId){
        InvestOrgCaseListFragment fragment = new InvestOrgCaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INVEST_ORG_ID, investOrgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without the id, neither the presenter nor the helper is created and no load starts.
        if(bundle != null && bundle.containsKey(INVEST_ORG_ID)) {
            int investOrgId = bundle.getInt(INVEST_ORG_ID);
            iInvestOrgIntanceListPagePresenter = new InvestOrgInstanceListPagePresenter(this);
            iInvestOrgIntanceListPagePresenter.getDataFromFormalPage(investOrgId);
            // mRefreshListView must already have been set by initViews before this runs.
            listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
            listViewHelper.setDivider(0);
            listViewHelper.setRefreshPresenter(iInvestOrgIntanceListPagePresenter);
            listViewHelper.setAdapter(new InvestOrgCaseListAdapter(getActivity()));
            listViewHelper.refresh();
        }
    }

    @Override
    public void refresh() {
        // Current rows are cleared first, so a pull-to-refresh rebuilds the list instead of
        // extending it.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<InvestOrgCase> investOrgCases) {
        // Results that arrive after the fragment has been detached are dropped instead of being
        // pushed into the helper.
        if(isAdded()) {
            listViewHelper.refreshComplete(investOrgCases);
        }
    }

    @Override
    public void loadMoreComplete(List<InvestOrgCase> investOrgCases) {
        if(isAdded()) {
            listViewHelper.loadMoreDataComplete(investOrgCases);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the two calls bracket each period in which this
        // page is resumed.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
