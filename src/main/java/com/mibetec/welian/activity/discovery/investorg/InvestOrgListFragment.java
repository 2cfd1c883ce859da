/*
 * Shows the full pull-to-refresh list of investment organisations and needs no arguments. initData
 * creates the page presenter, the adapter and a list helper over the SwipeRefreshLayout found in
 * initViews, then starts loading through refreshWithCache. The fragment itself is the row click
 * listener and opens the detail page of the tapped organisation. Loaded pages come back through
 * refreshComplete and loadMoreComplete.
 */
package com.mibetec.welian.activity.discovery.investorg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.InvestorOrgListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.presenter.impl.InvestOrgPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.entity.InvestOrg;
import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

/**
 * 投资机构列表
 */
public class InvestOrgListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, IBaseRefreshListView<List<InvestOrg>> {
    private IListViewHelper<List<InvestOrg>> listViewHelper;
    /**
     * Typed only as the generic refresh presenter, because the fragment does nothing with it
     * except pass it to the helper.
     */
    private IRefreshPresenter iInvestOrgPagePresenter;
    private InvestorOrgListAdapter mAdapter;
    private SwipeRefreshLayout mRefreshListView;

    public static InvestOrgListFragment newInstance() {
        InvestOrgListFragment fragment = new InvestOrgListFragment();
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
        iInvestOrgPagePresenter = new InvestOrgPagePresenter(this);
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        mAdapter = new InvestorOrgListAdapter(getActivity());

        listViewHelper.setDivider(0);
        listViewHelper.setDividerHeight(10);
        listViewHelper.setRefreshPresenter(iInvestOrgPagePresenter);
        listViewHelper.setAdapter(mAdapter);
        listViewHelper.setOnItemClickListener(this);
        // The first load uses refreshWithCache, while later pull-to-refresh calls go through plain
        // refresh.
        listViewHelper.refreshWithCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from the parent's adapter and ignores a null item, so no detail page opens
        // without an organisation.
        InvestOrg mInvestOrg = (InvestOrg) parent.getAdapter().getItem(position);
        if (mInvestOrg != null) {
            UIHelper.jumpToInvestOrgDetail(getActivity(), mInvestOrg);
        }
    }

    @Override
    public void refresh() {
        // Unlike the case and investor lists, existing rows are not cleared here before reloading.
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<InvestOrg> investOrgs) {
        // Pages arriving after the fragment is detached are discarded.
        if (isAdded()) {
            listViewHelper.refreshComplete(investOrgs);
        }
    }

    @Override
    public void loadMoreComplete(List<InvestOrg> investOrgs) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(investOrgs);
        }
    }
}
