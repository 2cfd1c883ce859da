/*
 * Lists recommended projects using the same list presenter, with type GET_WELIAN_RECOMMEND and
 * status -1, in the same layout as the delivery list but with the bottom filter and the
 * empty-count layout hidden. Because this fragment does not register on the EventBus, the results
 * the presenter posts are not handled here, and no counters are kept. A refresh clears the list
 * before reloading, and tapping a row opens the project detail page.
 */
package com.mibetec.welian.activity.me.delivery;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mibetec.adapter.InvestorGetProjectDeliveryAdapterNew;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.InvestorGetDeliveryEntity;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

/**
 * 微脸推荐
 */
public class ProjectWelianCommandFragment extends BaseFragment2 implements IProjectListOfInvestorGetView, AdapterView.OnItemClickListener {

    private SwipeRefreshLayout mRefreshListView;
    private IListViewHelper<List<InvestorGetDeliveryEntity>> listViewHelper;
    //底部菜单
    private LinearLayout mBottomLayout;
    private IProjectListOfInvestorGetPresenter iProjectListOfInvestorGetPresenter;

    public static ProjectWelianCommandFragment newInstance() {
        ProjectWelianCommandFragment fragment = new ProjectWelianCommandFragment();
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_project_investor_get;
    }

    @Override
    public void initViews(View mRootView) {
        mRefreshListView = (SwipeRefreshLayout) mRootView.findViewById(R.id.mRefreshListView);
        mBottomLayout = (LinearLayout) mRootView.findViewById(R.id.mBottomLayout);
        // With the filter bar hidden, the status never changes after initData.
        mBottomLayout.setVisibility(View.GONE);
        mRootView.findViewById(R.id.ll_num_layout).setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iProjectListOfInvestorGetPresenter = new ProjectListOfInvestorGetPresenter(this);
        // Sets the filter only; the first request is made by the refresh at the end of this
        // method.
        iProjectListOfInvestorGetPresenter.initRequestType(ProjectListOfInvestorGetPresenter.GET_WELIAN_RECOMMEND, -1);
        // The helper is created here, not in initViews, and it is used only after this point.
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        listViewHelper.setDivider(0);
        listViewHelper.setDividerHeight(10);
        listViewHelper.setRefreshPresenter(iProjectListOfInvestorGetPresenter);
        // The adapter is built with mode 3 and is not kept in a field; it is reached only through
        // the helper.
        listViewHelper.setAdapter(new InvestorGetProjectDeliveryAdapterNew(getActivity(), 3));
        listViewHelper.setOnItemClickListener(this);
        listViewHelper.refresh();
    }

    @Override
    public void refresh() {
        // Clearing first means old rows do not stay on screen while the new request is in flight.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<InvestorGetDeliveryEntity> list) {
        // Drops late results once the fragment is detached.
        if(isAdded())
            listViewHelper.refreshComplete(list);
    }

    @Override
    public void loadMoreComplete(List<InvestorGetDeliveryEntity> list) {
        if(isAdded())
            listViewHelper.loadMoreDataComplete(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        iProjectListOfInvestorGetPresenter.clickListItem(parent, view, position, id);
    }

    @Override
    public void jumpToNextPageWhenClickListItem(InvestorGetDeliveryEntity entity) {
        // Opens the detail page with 2 as the first number and 0 as the order id; the delivery
        // fragment passes 0 and the item's order id instead.
        ProjectDetailActivity.jumpToCurrentPage(getActivity(), entity.getProject(), 2, 0);
    }

    /**
     * Left empty because the bottom label is hidden here.
     */
    @Override
    public void updateBottomBtnText(String status_str) {

    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause so each visible period is counted once.
        super.onResume();
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
