/*
 * Shows a swipe-to-refresh list of project delivery entries. HasTalkProjectDeliveryPagePresenter
 * is set as the refresh presenter of a SwipeListViewHelper, and pages come back through
 * refreshComplete and loadMoreComplete, which pass them on to the helper. Tapping an entry that
 * carries a user opens that user's investor detail page. Resume and pause report page start and
 * end to CalculateManager.
 */
package com.mibetec.welian.activity.me.delivery;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.MyProjectDeliveryAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.iview.ui.project.IHasTalkProjectDeliveryPageView;
import com.mibetec.entity.presenter.impl.HasTalkProjectDeliveryPagePresenter;
import com.mibetec.entity.presenter.ui.project.IHasTalkProjectDeliveryPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.investor.InvestorDetailActivity1;
import com.mibetec.welian.entity.Investor;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

/**
 * Acts both as the presenter's view, receiving list results, and as the list's item click
 * listener.
 */
public class HasTalkProjectDeliveryListFragment extends BaseFragment2 implements IHasTalkProjectDeliveryPageView, AdapterView.OnItemClickListener{

    private SwipeRefreshLayout mRefreshListView;
    private IHasTalkProjectDeliveryPagePresenter iHasTalkProjectDeliveryPagePresenter;
    private MyProjectDeliveryAdapter myProjectDeliveryAdapter;
    /**
     * Owns the list, the adapter and the pull-to-refresh state, and is typed on whole pages of
     * entries, so every page is handed over as one List.
     */
    private IListViewHelper<List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity>> listViewHelper;

    public static HasTalkProjectDeliveryListFragment newInstance(){
        return new HasTalkProjectDeliveryListFragment();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initSavedInstanceState(Bundle savedInstanceState) {
        super.initSavedInstanceState(savedInstanceState);
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter gets this fragment as its view. The helper wraps mRefreshListView, so
        // initViews must have run first or the helper is built around null.
        iHasTalkProjectDeliveryPagePresenter = new HasTalkProjectDeliveryPagePresenter(this);
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        myProjectDeliveryAdapter = new MyProjectDeliveryAdapter(getActivity());

        listViewHelper.setDivider(0);
        listViewHelper.setRefreshPresenter(iHasTalkProjectDeliveryPagePresenter);
        listViewHelper.setAdapter(myProjectDeliveryAdapter);
        listViewHelper.setOnItemClickListener(this);

        // Loads the first page as soon as the wiring is done, so the list fills without a pull
        // gesture.
        listViewHelper.refresh();
    }

    @Override
    public void refresh() {
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity> myProjectDeliveryEntities) {
        // Results can arrive after the fragment has been detached, and touching the helper then
        // would act on a list that is gone, so they are dropped unless the fragment is still
        // added.
        if(isAdded())
            listViewHelper.refreshComplete(myProjectDeliveryEntities);
    }

    @Override
    public void loadMoreComplete(List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity> myProjectDeliveryEntities) {
        if(isAdded())
            listViewHelper.loadMoreDataComplete(myProjectDeliveryEntities);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item back from the adapter by position and casts it, so the adapter must hold
        // MyProjectDeliveryEntity items.
        MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity myProjectDeliveryEntity = (MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity) parent.getAdapter().getItem(position);
        // Entries without a user are ignored, since the detail page is built only from the user.
        if(myProjectDeliveryEntity != null && myProjectDeliveryEntity.getUser() != null) {
            Investor investor = new Investor();
            investor.user = myProjectDeliveryEntity.getUser();
            // Wraps the user in a fresh Investor with only user set and passes the fixed arguments
            // 1 and 0 through unchanged.
            InvestorDetailActivity1.jumpToCurrentPage(getActivity(), investor, 1 , 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is reported once as a start and
        // once as an end.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
