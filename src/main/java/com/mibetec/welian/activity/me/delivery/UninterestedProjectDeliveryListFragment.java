/*
 * Shows project delivery entries from UninterestedProjectDeliveryPagePresenter in a
 * pull-to-refresh list run by a SwipeListViewHelper, which takes the presenter as its refresh
 * source. The presenter sends rows back through refreshComplete for a fresh load and
 * loadMoreComplete for an added page, and both hand them to the helper. Tapping a row that has a
 * user opens the investor page for that user. Page visits are reported to CalculateManager,
 * started in onResume and ended in onPause.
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
import com.mibetec.entity.iview.ui.project.IUninterestedProjectDeliveryPageView;
import com.mibetec.entity.presenter.impl.UninterestedProjectDeliveryPagePresenter;
import com.mibetec.entity.presenter.ui.project.IUninterestedProjectDeliveryPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.investor.InvestorDetailActivity1;
import com.mibetec.welian.entity.Investor;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

public class UninterestedProjectDeliveryListFragment extends BaseFragment2 implements IUninterestedProjectDeliveryPageView,AdapterView.OnItemClickListener {
    private IUninterestedProjectDeliveryPagePresenter iUninterestedProjectDeliveryPagePresenter;

    private SwipeRefreshLayout mRefreshListView;

    private IListViewHelper<List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity>> listViewHelper;

    private MyProjectDeliveryAdapter myProjectDeliveryAdapter;

    /**
     * Creates the fragment without an arguments Bundle; every row it shows comes from the
     * presenter.
     */
    public static UninterestedProjectDeliveryListFragment newInstance(){
        UninterestedProjectDeliveryListFragment result = new UninterestedProjectDeliveryListFragment();
        return  result;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initSavedInstanceState(Bundle bundle) {
        super.initSavedInstanceState(bundle);
    }

    @Override
    public void initViews(View rootView) {
        // initData hands this view to the list helper, so initViews must already have run or the
        // helper would receive null.
        mRefreshListView = (SwipeRefreshLayout) rootView.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle bundle) {
        iUninterestedProjectDeliveryPagePresenter = new UninterestedProjectDeliveryPagePresenter(this);
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        myProjectDeliveryAdapter = new MyProjectDeliveryAdapter(getActivity());
        listViewHelper.setDivider(0);
        listViewHelper.setRefreshPresenter(iUninterestedProjectDeliveryPagePresenter);
        listViewHelper.setAdapter(myProjectDeliveryAdapter);
        listViewHelper.setOnItemClickListener(this);
        // refresh() comes last, so the first load starts only after the helper holds its
        // presenter, adapter and click listener.
        listViewHelper.refresh();
    }

    @Override
    public void refresh() {
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity> myProjectDeliveryEntities) {
        // The presenter may answer after the fragment has left its activity; isAdded() is then
        // false, and the rows are dropped instead of being pushed into a list that is no longer
        // shown.
        if(isAdded()){
            listViewHelper.refreshComplete(myProjectDeliveryEntities);
        }
    }

    @Override
    public void loadMoreComplete(List<MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity> myProjectDeliveryEntities) {
        // The same guard applies to a page added by loading more.
        if(isAdded()){
            listViewHelper.loadMoreDataComplete(myProjectDeliveryEntities);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the AdapterView's own adapter at the reported position and then
        // cast, so a row of any other type would throw ClassCastException.
        MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity myProjectDeliveryEntity = (MyProjectDeliveryDataResultEntity.MyProjectDeliveryEntity) parent.getAdapter().getItem(position);
        if(myProjectDeliveryEntity!=null){
            // Only the user is required here, unlike UnFeedbackProjectDeliveryListFragment, which
            // also requires a project; a row without a user does nothing when tapped.
            if(myProjectDeliveryEntity.getUser()!=null){
                // Only the user field of the new Investor is filled in.
                Investor investor = new Investor();
                investor.user = myProjectDeliveryEntity.getUser();
                InvestorDetailActivity1.jumpToCurrentPage(getActivity(),investor,1,0);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired through onResume and onPause, so each stretch in
        // which the page is visible is reported once.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
