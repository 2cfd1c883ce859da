/*
 * Shows the feedback tab of the investor list as a swipe-to-refresh list. It acts as the view for
 * a presenter that takes clicks, screening conditions and refresh requests, and that presenter
 * calls back into the view methods here. The list helper is built in initViews, then wired to the
 * presenter and an InvestorListAdapter in initData, which either restores saved data or starts a
 * cached refresh. A screening condition reaches the presenter in one of two ways: through
 * setDefaultScreenCondition, which may run before the presenter exists, or through EventBus events
 * tagged InvestorFeedback.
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
import com.mibetec.entity.iview.ui.investor.IFeedbackInvestorListView;
import com.mibetec.entity.presenter.impl.FeedbackInvestorListPagePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IFeedbackInvestorListPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.Investor;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 投资人-反馈
 */
public class InvestorFeebackListFragment extends BaseFragment2 implements  AdapterView.OnItemClickListener,IFeedbackInvestorListView {

	private LinearLayout mProjectScreeningConditionLayout;

	private TextView mProjectScreeningField;
	private TextView mProjectScreeningStage;
	private TextView mProjectScreeningCity;

	/**
	 * Created in initViews, so initData, refresh and onSaveInstanceState depend on initViews
	 * having run first.
	 */
	private IListViewHelper<List<Investor>> listViewHelper;

	/**
	 * Null until initData runs, which is why setDefaultScreenCondition and changeToOwnPage check
	 * it before use.
	 */
	private IFeedbackInvestorListPagePresenter iFeedbackInvestorListPagePresenter;

	/**
	 * Keeps a condition handed over before initData so the new presenter can receive it at
	 * creation; null if none was given.
	 */
	private ScreenConditionEntity screenConditionEntity;

	public static InvestorFeebackListFragment newInstance() {
		InvestorFeebackListFragment fragment = new InvestorFeebackListFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with the unregister in onDestroy; while registered, onEventMainThread receives
		// screening events on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_investor_feedback;
	}

	@Override
	public void initViews(View view) {

		mProjectScreeningConditionLayout = (LinearLayout) view.findViewById(R.id.mProjectScreeningConditionLayout);
		mProjectScreeningField = (TextView) view.findViewById(R.id.mProjectScreeningField);
		mProjectScreeningStage = (TextView) view.findViewById(R.id.mProjectScreeningStage);
		mProjectScreeningCity = (TextView) view.findViewById(R.id.mProjectScreeningCity);

		// Unlike the hot and latest tabs, this fragment builds its helper here rather than in
		// initData.
		listViewHelper = new SwipeListViewHelper<>((SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView));

	}

	@Override
	public void initData(Bundle savedInstanceState) {

		iFeedbackInvestorListPagePresenter = new FeedbackInvestorListPagePresenter(this);
		// Passes the condition stored by an earlier setDefaultScreenCondition call, or null when
		// none was stored.
		iFeedbackInvestorListPagePresenter.initScreenCondition(screenConditionEntity);
		listViewHelper.setDivider(0);
		listViewHelper.setDividerHeight(15);
		listViewHelper.setRefreshPresenter(iFeedbackInvestorListPagePresenter);
		listViewHelper.setAdapter(new InvestorListAdapter(getActivity()));
		listViewHelper.setOnItemClickListener(this);
		// On recreation the presenter rebuilds the list from the Bundle written in
		// onSaveInstanceState; otherwise the first load is refreshWithCache, where the other two
		// tabs use a plain refresh.
		if(savedInstanceState != null) {
			iFeedbackInvestorListPagePresenter.getDataFromSavedInstanceState(savedInstanceState);
		}
		else
			listViewHelper.refreshWithCache();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves whatever the helper currently holds, so getDataFromSavedInstanceState in initData
		// can read it back.
		iFeedbackInvestorListPagePresenter.saveDatToSavedInstanceState(outState, listViewHelper.getData());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
		// A null item is ignored and nothing reaches the presenter.
		Investor investor = (Investor) parent.getAdapter().getItem(position);
		if (investor != null) {
			iFeedbackInvestorListPagePresenter.clickListItem(investor, position);
		}
	}

	/**
	 * All three investor list fragments register for this event class, so each one acts only on
	 * its own type; here only InvestorFeedback forwards the new condition.
	 */
	public void onEventMainThread(ScreenConditionEventBusEntity screenConditionEventBusEntity) {
		switch (screenConditionEventBusEntity.getScreenConditionType()) {
			case InvestorFeedback:
				iFeedbackInvestorListPagePresenter.screenProjectList(screenConditionEventBusEntity.getScreenConditionEntity());
				break;
			default:
				break;
		}
	}

	@Override
	public void refresh() {
		// Clearing first drops the old rows before the reload.
		listViewHelper.clearData();
		listViewHelper.refresh();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void refreshComplete(List<Investor> t) {
		// Results that arrive after the fragment has left its activity are dropped instead of
		// touching the list.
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
		// Opens the detail page with fixed arguments 1 and 0; the list position is not passed on.
		InvestorDetailActivity1.jumpToCurrentPage(getActivity(), investor, 1, 0);
	}

	@Override
	public void showScreenConditionChoosed(ScreenConditionEntity screenConditionEntity) {
		// The row is shown, then city, field and stage each appear only when their object is
		// non-null and the name is non-empty; field and stage also have their text cleared when
		// hidden.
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
		// If the presenter already exists it receives the condition now; otherwise the field holds
		// it until initData.
		this.screenConditionEntity = screenConditionEntity;
		if(iFeedbackInvestorListPagePresenter != null)
			iFeedbackInvestorListPagePresenter.initScreenCondition(screenConditionEntity);
	}

	@Override
	public void changeToOwnPage() {
		if(iFeedbackInvestorListPagePresenter != null)
			iFeedbackInvestorListPagePresenter.changeToCurrentTab();
	}

	@Override
	public void showSavedInstanceStateData(List<Investor> investors) {
		if (isAdded()) {
			// Restored data takes the same refreshComplete path as a fresh load, with the same
			// isAdded guard.
			listViewHelper.refreshComplete(investors);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause bracket each visible period for
		// CalculateManager.
		CalculateManager.onPageStart(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		CalculateManager.onPageEnd(this);
	}
}
