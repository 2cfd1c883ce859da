/*
 * Shows a pull-to-refresh list of the investors belonging to one investment organisation, whose
 * int id arrives through the fragment arguments. initData reads the id and gives it to an
 * InvestOrgInvestorListPagePresenter. It then attaches that presenter, an InvestorListAdapter and
 * a row click handler to a list helper over the SwipeRefreshLayout from initViews, and starts the
 * first load. Loaded pages return through refreshComplete and loadMoreComplete, and tapping a row
 * opens that investor's detail page.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.InvestorListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.presenter.impl.InvestOrgInvestorListPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.investor.InvestorDetailActivity1;
import com.mibetec.welian.entity.Investor;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

/**
 * 投资机构投资人列表
 */
public class InvestOrgInvestorListFragment extends BaseFragment2 implements IBaseRefreshListView<List<Investor>>{
    /**
     * Key written by newInstance and read by initData; its text differs from the key in the case
     * list fragment, so each fragment must be built through its own newInstance.
     */
    public static final String INVEST_ORG_ID = "investOrgId";
    private IListViewHelper<List<Investor>> listViewHelper;
    private InvestOrgInvestorListPagePresenter investOrgInvestorListPagePresenter;
    private SwipeRefreshLayout mRefreshListView;

    public static InvestOrgInvestorListFragment newInstance(int investOrgId){
        InvestOrgInvestorListFragment fragment = new InvestOrgInvestorListFragment();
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
        if(bundle != null && bundle.containsKey(INVEST_ORG_ID)){
            int investOrgId = bundle.getInt(INVEST_ORG_ID);
            investOrgInvestorListPagePresenter = new InvestOrgInvestorListPagePresenter(this);
            // The presenter receives the organisation id before the helper is attached to it and
            // asked to refresh.
            investOrgInvestorListPagePresenter.getDataFromFormalPage(investOrgId);
            listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
            listViewHelper.setDivider(0);
            listViewHelper.setDividerHeight(15);
            listViewHelper.setRefreshPresenter(investOrgInvestorListPagePresenter);
            listViewHelper.setAdapter(new InvestorListAdapter(getActivity()));
            listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read through the adapter the parent list view reports, so the
                    // position is resolved against exactly the rows that view displays.
                    Investor investor = (Investor) parent.getAdapter().getItem(position);
                    // A null item is ignored, so no detail page opens for it.
                    if(investor != null) {
                        InvestorDetailActivity1.jumpToCurrentPage(getActivity(), investor, 1,0);
                    }
                }
            });
            listViewHelper.refresh();
        }
    }

    @Override
    public void refresh() {
        // Current rows are cleared before reloading, so a pull-to-refresh rebuilds the list
        // instead of extending it.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<Investor> investors) {
        // Skips pages that arrive once the fragment is no longer attached to its activity.
        if(isAdded()) {
            listViewHelper.refreshComplete(investors);
        }
    }

    @Override
    public void loadMoreComplete(List<Investor> investors) {
        if(isAdded()) {
            listViewHelper.loadMoreDataComplete(investors);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bracketed by onPageEnd in onPause, marking the span in which this page is resumed.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
