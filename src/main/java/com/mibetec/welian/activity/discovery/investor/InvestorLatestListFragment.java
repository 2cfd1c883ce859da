/*
 * Shows the latest tab of the investor list as a swipe-to-refresh list. The fragment is the view
 * for a presenter that takes item clicks, screening conditions and refresh requests, and that
 * presenter answers through the ILastestInvestorListView methods here. initViews looks up the
 * views, and initData builds the list helper around the refresh layout. initData also links the
 * helper to the presenter and an InvestorListAdapter, then either restores saved rows or does a
 * plain refresh. Screening conditions come from setDefaultScreenCondition, kept until the
 * presenter exists, and from EventBus events tagged InvestorLatest.
 */
package com.mibetec.welian.activity.discovery.investor;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.adapter.InvestorListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.eventbus.ScreenConditionEventBusEntity;
import com.mibetec.entity.iview.ui.investor.ILastestInvestorListView;
import com.mibetec.entity.presenter.impl.LatestInvestorListPagePresenter;
import com.mibetec.entity.presenter.ui.project.invest.ILatestInvestorListPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.Investor;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 投资人-最新
 */
public class InvestorLatestListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener,ILastestInvestorListView {

	/**
	 * Found in initViews; initData wraps it in the list helper, so initViews must run first.
	 */
	private SwipeRefreshLayout mRefreshListView;

	private LinearLayout mProjectScreeningConditionLayout;

	private TextView mProjectScreeningField;
	private TextView mProjectScreeningStage;
	private TextView mProjectScreeningCity;

	/**
	 * Built in initData; refresh, onSaveInstanceState and the result callbacks all use it.
	 */
	private IListViewHelper<List<Investor>> listViewHelper;

	/**
	 * Null before initData, which is why setDefaultScreenCondition and changeToOwnPage test it.
	 */
	private ILatestInvestorListPagePresenter iLatestInvestorListPagePresenter;

	/**
	 * Stores a condition that arrives before the presenter exists; null when none did.
	 */
	private ScreenConditionEntity screenConditionEntity;

	public static InvestorLatestListFragment newInstance() {
		InvestorLatestListFragment fragment = new InvestorLatestListFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Balanced by the unregister in onDestroy; screening events reach onEventMainThread on the
		// main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_investor_latest;
	}

	@Override
	public void initViews(View view) {

		mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
		mProjectScreeningConditionLayout = (LinearLayout) view.findViewById(R.id.mProjectScreeningConditionLayout);
		mProjectScreeningField = (TextView) view.findViewById(R.id.mProjectScreeningField);
		mProjectScreeningStage = (TextView) view.findViewById(R.id.mProjectScreeningStage);
		mProjectScreeningCity = (TextView) view.findViewById(R.id.mProjectScreeningCity);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

		iLatestInvestorListPagePresenter = new LatestInvestorListPagePresenter(this);
		// Hands over any condition stored earlier by setDefaultScreenCondition, or null.
		iLatestInvestorListPagePresenter.initScreenCondition(screenConditionEntity);
		listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
		listViewHelper.setDivider(0);
		listViewHelper.setDividerHeight(15);
		listViewHelper.setRefreshPresenter(iLatestInvestorListPagePresenter);
		listViewHelper.setAdapter(new InvestorListAdapter(getActivity()));
		listViewHelper.setOnItemClickListener(this);

		// After recreation the rows come back from the Bundle through the presenter; otherwise a
		// plain refresh loads them, with no cached first pass.
		if(savedInstanceState != null) {
			iLatestInvestorListPagePresenter.getDataFromSavedInstanceState(savedInstanceState);
		}
		else
			listViewHelper.refresh();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the helper's current rows so getDataFromSavedInstanceState can rebuild them.
		iLatestInvestorListPagePresenter.saveDatToSavedInstanceState(outState, listViewHelper.getData());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items that come back null are skipped and never reach the presenter.
		Investor investor = (Investor) parent.getAdapter().getItem(position);
		if (investor != null) {
			iLatestInvestorListPagePresenter.clickListItem(investor, position);
		}
	}

	/**
	 * Every investor list fragment receives this event class, so this one reacts only to
	 * InvestorLatest.
	 */
	public void onEventMainThread(ScreenConditionEventBusEntity screenConditionEventBusEntity) {
		switch (screenConditionEventBusEntity.getScreenConditionType()) {
			case InvestorLatest:
				iLatestInvestorListPagePresenter.screenProjectList(screenConditionEventBusEntity.getScreenConditionEntity());
				break;
			default:
				break;
		}
	}

	@Override
	public void refresh() {
		// Clears old rows first so the reload starts from an empty list.
		listViewHelper.clearData();
		listViewHelper.refresh();
	}

	@Override
	public void onDestroy() {
		// Unregisters ahead of the base teardown so no event reaches a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void refreshComplete(List<Investor> t) {
		// Results arriving after the fragment has been removed from its activity are ignored.
		if (isAdded()) {
			listViewHelper.refreshComplete(t);
		}
	}

	@Override
	public void loadMoreComplete(List<Investor> t) {
		if (isAdded()) {
			listViewHelper.loadMoreDataComplete(t);
		}
	}

	@Override
	public void jumpToInvestorDetail(Investor investor, int position) {
		// Opens the detail page with fixed arguments 1 and 0; the position is not used.
		InvestorDetailActivity1.jumpToCurrentPage(getActivity(), investor, 1, 0);
	}

	@Override
	public void showScreenConditionChoosed(ScreenConditionEntity screenConditionEntity) {
		// The row becomes visible, and each of city, field and stage shows only with a non-null
		// object and a non-empty name; hidden field and stage labels are also emptied.
		mProjectScreeningConditionLayout.setVisibility(View.VISIBLE);
		if(screenConditionEntity.getCityEntity() != null && !TextUtils.isEmpty(screenConditionEntity.getCityEntity().getCityName())) {
			mProjectScreeningCity.setText(screenConditionEntity.getCityEntity().getCityName());
			mProjectScreeningCity.setVisibility(View.VISIBLE);
		}
		else
			mProjectScreeningCity.setVisibility(View.GONE);

		if(screenConditionEntity.getIndustry() != null && !TextUtils.isEmpty(screenConditionEntity.getIndustry().industryname)) {
			mProjectScreeningField.setText(screenConditionEntity.getIndustry().industryname);
			mProjectScreeningField.setVisibility(View.VISIBLE);
		}
		else {
			mProjectScreeningField.setVisibility(View.GONE);
			mProjectScreeningField.setText("");
		}

		if(screenConditionEntity.getStage() != null && !TextUtils.isEmpty(screenConditionEntity.getStage().investStageName)) {
			mProjectScreeningStage.setText(screenConditionEntity.getStage().investStageName);
			mProjectScreeningStage.setVisibility(View.VISIBLE);
		}
		else {
			mProjectScreeningStage.setText("");
			mProjectScreeningStage.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideScreenConditionChoosed() {
		mProjectScreeningConditionLayout.setVisibility(View.GONE);
	}

	@Override
	public void setDefaultScreenCondition(ScreenConditionEntity screenConditionEntity) {
		// If initData has not run yet, the field keeps the condition for the presenter made there.
		this.screenConditionEntity = screenConditionEntity;
		if(iLatestInvestorListPagePresenter != null)
			iLatestInvestorListPagePresenter.initScreenCondition(screenConditionEntity);
	}

	@Override
	public void changeToOwnPage() {
		// No effect until the presenter exists.
		if(iLatestInvestorListPagePresenter != null)
			iLatestInvestorListPagePresenter.changeToCurrentTab();
	}

	@Override
	public void showSavedInstanceStateData(List<Investor> investors) {
		if (isAdded()) {
			// Restored rows take the same guarded refreshComplete path as a fresh load.
			listViewHelper.refreshComplete(investors);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause mark each visible period for CalculateManager.
		CalculateManager.onPageStart(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		CalculateManager.onPageEnd(this);
	}
}
