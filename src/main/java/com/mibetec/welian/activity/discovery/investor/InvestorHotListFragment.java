/*
 * Shows the hot tab of the investor list as a swipe-to-refresh list. It serves as the view for a
 * presenter that takes clicks, screening conditions and refresh requests, and that presenter calls
 * back into the IHotInvestorListView methods here. initViews only looks up views. initData then
 * builds the list helper, the presenter and an InvestorListAdapter, and either restores saved data
 * or starts a plain refresh. A condition given before initData is kept and passed to the presenter
 * when it is made, and later ones arrive through EventBus events tagged InvestorHot.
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
import com.mibetec.entity.iview.ui.investor.IHotInvestorListView;
import com.mibetec.entity.presenter.impl.HotInvestorListPagePresenter;
import com.mibetec.entity.presenter.ui.project.invest.IHotInvestorListPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.Investor;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 投资人-热门
 */
public class InvestorHotListFragment extends BaseFragment2 implements IHotInvestorListView {

	/**
	 * Looked up in initViews and wrapped by the list helper in initData.
	 */
	private SwipeRefreshLayout mRefreshListView;

	private LinearLayout mProjectScreeningConditionLayout;

	private TextView mProjectScreeningField;
	private TextView mProjectScreeningStage;
	private TextView mProjectScreeningCity;

	/**
	 * Made in initData, so refresh, onSaveInstanceState and the view callbacks rely on initData
	 * having run.
	 */
	private IListViewHelper<List<Investor>> listViewHelper;

	/**
	 * Null until initData, hence the checks in setDefaultScreenCondition and changeToOwnPage.
	 */
	private IHotInvestorListPagePresenter iHotInvestorListPagePresenter;

	/**
	 * Holds a condition set before the presenter exists; null if none was set.
	 */
	private ScreenConditionEntity screenConditionEntity;

	public static InvestorHotListFragment newInstance() {
		InvestorHotListFragment fragment = new InvestorHotListFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Matched by the unregister in onDestroy; in between, onEventMainThread gets screening
		// events on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_investor_hot;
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

		iHotInvestorListPagePresenter = new HotInvestorListPagePresenter(this);
		// Gives the new presenter any condition stored earlier, or null.
		iHotInvestorListPagePresenter.initScreenCondition(screenConditionEntity);

		listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
		listViewHelper.setDivider(0);
		listViewHelper.setDividerHeight(15);
		listViewHelper.setRefreshPresenter(iHotInvestorListPagePresenter);
		listViewHelper.setAdapter(new InvestorListAdapter(getActivity()));
		// Click handling is an anonymous listener here; it forwards each non-null item and its
		// position to the presenter.
		listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Investor investor = (Investor) parent.getAdapter().getItem(position);
				if (investor != null) {
					iHotInvestorListPagePresenter.clickListItem(investor, position);
				}
			}
		});

		// A recreated fragment gets its rows back from the Bundle through the presenter; a fresh
		// one starts with a plain refresh and no cache.
		if(savedInstanceState != null) {
			iHotInvestorListPagePresenter.getDataFromSavedInstanceState(savedInstanceState);
		}
		else
			listViewHelper.refresh();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the helper's current data so getDataFromSavedInstanceState can restore it later.
		iHotInvestorListPagePresenter.saveDatToSavedInstanceState(outState, listViewHelper.getData());
	}

	/**
	 * The same event class reaches all investor list fragments, so only the InvestorHot type is
	 * handled here.
	 */
	public void onEventMainThread(ScreenConditionEventBusEntity screenConditionEventBusEntity) {
		switch (screenConditionEventBusEntity.getScreenConditionType()) {
			case InvestorHot:
				iHotInvestorListPagePresenter.screenProjectList(screenConditionEventBusEntity.getScreenConditionEntity());
				break;
			default:
				break;
		}
	}

	@Override
	public void refresh() {
		// Empties the list before reloading so stale rows are not shown.
		listViewHelper.clearData();
		listViewHelper.refresh();
	}

	@Override
	public void onDestroy() {
		// Unregisters before the base teardown so no event arrives after destruction.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void refreshComplete(List<Investor> t) {
		// Drops results that come back once the fragment is no longer added to its activity.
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
		// The position argument is unused; the detail page gets fixed arguments 1 and 0.
		InvestorDetailActivity1.jumpToCurrentPage(getActivity(), investor, 1, 0);
	}

	@Override
	public void showScreenConditionChoosed(ScreenConditionEntity screenConditionEntity) {
		// Each label is shown only for a non-null object with a non-empty name; when hidden, field
		// and stage also lose their text.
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
		this.screenConditionEntity = screenConditionEntity;
		// Before initData this only stores the condition; afterwards it also reaches the
		// presenter.
		if(iHotInvestorListPagePresenter != null)
			iHotInvestorListPagePresenter.initScreenCondition(screenConditionEntity);
	}

	@Override
	public void changeToOwnPage() {
		// Ignored until the presenter has been created.
		if(iHotInvestorListPagePresenter != null)
			iHotInvestorListPagePresenter.changeToCurrentTab();
	}

	@Override
	public void showSavedInstanceStateData(List<Investor> investors) {
		if (isAdded()) {
			// Restored rows go through refreshComplete like fresh ones, behind the same isAdded
			// check.
			listViewHelper.refreshComplete(investors);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so CalculateManager sees each visible period.
		CalculateManager.onPageStart(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		CalculateManager.onPageEnd(this);
	}
}
