/*
 * Shows a pull-to-refresh list of circle categories. Tapping a row opens MyAddedCirclesActivity
 * for that category, and tapping the search bar goes through the presenter. initViews must run
 * before initData, because the list helper wraps the SwipeRefreshLayout that initViews finds. The
 * presenter is set as the helper's refresh presenter and drives loading; its results come back
 * through refreshComplete and loadMoreComplete.
 */
package com.mibetec.welian.activity.circles;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mibetec.adapter.circle.CircleCategoryAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.CircleCategoryEntity;
import com.mibetec.entity.iview.ui.circle.ICircleDiscoveryView;
import com.mibetec.entity.presenter.ui.circle.ICircleCategoryPresenter;
import com.mibetec.entity.presenter.ui.circle.impl.CircleCategoryPresenter;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

public class CircleDiscoveryFragment extends BaseFragment2 implements ICircleDiscoveryView {
	private static final String TAG = CircleDiscoveryFragment.class.getSimpleName();

	private SwipeRefreshLayout mRefreshListView;
	private LinearLayout mSearchView;

	private IListViewHelper<List<CircleCategoryEntity>> listViewHelper;

	private ICircleCategoryPresenter iPresenter;

	public static CircleDiscoveryFragment newInstance() {
		Bundle args = new Bundle();

		CircleDiscoveryFragment fragment = new CircleDiscoveryFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_circles_discovery;
	}

	@Override
	public void initViews(View view) {
		mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
		mSearchView = (LinearLayout) view.findViewById(R.id.mSearchView);
		// The click is passed to the presenter. iPresenter is only assigned in initData, so this
		// handler depends on initData having run before the first tap.
		mSearchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iPresenter.clickSearch();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		iPresenter = new CircleCategoryPresenter(this);

		// Wraps the layout found in initViews, so mRefreshListView must already be set here.
		listViewHelper = new SwipeListViewHelper<List<CircleCategoryEntity>>(mRefreshListView);
		listViewHelper.setDivider(getResources().getColor(R.color.color_f2f2f2));
		listViewHelper.setDividerHeight(1);
		listViewHelper.setFooterDividersEnabled(true);
		listViewHelper.setHeaderDividersEnabled(true);
		// The presenter does the loading for the helper; its results return through
		// refreshComplete and loadMoreComplete below.
		listViewHelper.setRefreshPresenter(iPresenter);
		listViewHelper.setAdapter(new CircleCategoryAdapter(getActivity()));

		listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
				CircleCategoryEntity entity = (CircleCategoryEntity) parent.getAdapter().getItem(position);
				// Rows whose adapter item is null are ignored.
				if (entity != null) {
					// The false flag marks a category browse. jumpToSearchCircle calls the same
					// page with id 0, an empty name and true.
					MyAddedCirclesActivity.jumpToCurrentPage(getActivity(), entity.getCategoryid(), entity.getName(), false);
				}
			}
		});

		listViewHelper.refresh();
	}

	@Override
	public void refresh() {
		// Clearing first makes the reload start from an empty list instead of merging with old
		// rows.
		listViewHelper.clearData();
		listViewHelper.refresh();
	}

	@Override
	public void refreshComplete(List<CircleCategoryEntity> t) {
		// Results that arrive after the fragment is detached are dropped, because the helper would
		// update views that are no longer attached.
		if (isAdded()) {
			listViewHelper.refreshComplete(t);
		}
	}

	@Override
	public void loadMoreComplete(List<CircleCategoryEntity> t) {
		if (isAdded()) {
			listViewHelper.loadMoreDataComplete(t);
		}
	}

	@Override
	public void jumpToSearchCircle() {
		MyAddedCirclesActivity.jumpToCurrentPage(getActivity(), 0, "", true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts page tracking; onPause closes it with onPageEnd.
		CalculateManager.onPageStart(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		CalculateManager.onPageEnd(this);
	}
}
