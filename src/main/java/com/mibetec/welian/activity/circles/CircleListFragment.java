/*
 * Lists circles in one of four modes chosen by the newInstance arguments: a category list, the
 * user's own circles (category 0), a chooser that returns the picked circle to its caller, or a
 * keyword search. initData registers with EventBus, creates the presenter and hands it the
 * arguments. listViewHelper only exists after showViewsBySearchAble has run, so refresh and the
 * list callbacks depend on that call coming first. Circle add, modify, delete and refresh events
 * from EventBus edit a copy of the current rows and push it back through refreshComplete, so the
 * list stays current without a reload.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mibetec.adapter.circle.CircleListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.eventbus.CircleChangedEventBusEntity;
import com.mibetec.entity.iview.ui.circle.ICircleListView;
import com.mibetec.entity.presenter.ui.circle.ICircleListPresenter;
import com.mibetec.entity.presenter.ui.circle.impl.CircleListPresenter;
import com.mibetec.entity.toptitle.TopTitleBothImgDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTextChangedListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.popupwindow.GuideCreateCirclePopWindow;
import com.mibetec.utility.PreferenceUtils;
import com.mibetec.utility.SizeUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.Toaster;
import com.mibetec.view.ClearEditTextLeftImg;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.view.toptitle.TopTitleBothImgView;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.ILoadViewFactory;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.vary.VaryViewHelper;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CircleListFragment extends BaseFragment2 implements ICircleListView {

	/**
	 * Result extras set in chooser mode when a row is tapped, before the activity finishes.
	 */
	public final static String EXTRA_CIRCLEID = "EXTRA_CIRCLEID";
	public final static String EXTRA_CIRCLENAME = "EXTRA_CIRCLENAME";

	private SwipeRefreshLayout mRefreshListView;
	private IListViewHelper<List<CircleEntity>> listViewHelper;
	private EmptyContentView mEmptyContent;
	TopTitleBothImgView mTopTitle;
	private ClearEditTextLeftImg mClearEdit;
	private LinearLayout mLayout;
	private GuideCreateCirclePopWindow popWindow;
	private String keyword = "";

	private ICircleListPresenter iPresenter;

	/**
	 * Shared by the search text listener and LoadViewHelper. The listener changes labelOne as the
	 * keyword changes, so the next fail or empty screen shows the text that matches the current
	 * input.
	 */
	private ContentEmptyDescriptor emptyDescriptor;

	/**
	 * The presenter reads these arguments in initDataFromPage. A categoryId of 0 gives the "my
	 * circles" title with the add button, and chooseAble overrides that title.
	 */
	public static CircleListFragment newInstance(int categoryId, String categoryName, boolean searchAble, boolean chooseAble) {
		Bundle args = new Bundle();
		args.putInt("EXTRA_CATEGRY", categoryId);
		args.putString("EXTRA_CATEGORYNAME", categoryName);
		args.putBoolean("EXTRA_SEARCHABLE", searchAble);
		args.putBoolean("EXTRA_CHOOSEABLE", chooseAble);

		CircleListFragment fragment = new CircleListFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int initContentView() {
		return R.layout.fragment_circle_mycircles;
	}

	@Override
	public void initViews(View view) {
		mTopTitle = (TopTitleBothImgView) view.findViewById(R.id.mTopTitle);
		mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
		mClearEdit = (ClearEditTextLeftImg) view.findViewById(R.id.mClearEdit);
		mLayout = (LinearLayout) view.findViewById(R.id.mLayout);

		// Created here so that showGuidePop and onPause can both use it later.
		popWindow = new GuideCreateCirclePopWindow(getActivity());

	}

	@Override
	public void initTopTitle(String title, int rightImg) {
		// The back image is always on the left. Callers pass 0 as rightImg in search and chooser
		// modes.
		TopTitleBothImgDescriptor descriptor = new TopTitleBothImgDescriptor(title, R.drawable.back_image, rightImg);
		mTopTitle.initData(descriptor, new OnTopTitleClickListener() {

			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				// LEFT closes the hosting activity and RIGHT opens circle creation. Other click
				// types do nothing.
				switch (clickType) {
					case LEFT:
						getActivity().finish();
						break;
					case RIGHT:
						CircleCreateActivity.jumpToCurrentPage(getActivity());
						break;
					default:
						break;
				}
			}
		});

		mTopTitle.notifyDataSetChanged();
	}

	@Override
	public void showGuidePop(boolean hasItem) {
		// The guide popup is only shown when the list has items and the stored guide status is
		// false. In every other case it is dismissed below.
		if (hasItem) {
			if (!PreferenceUtils.getInstance(getActivity()).getGuideCreateCircleStatus()) {
				// The popup is posted 200 ms later. The runnable checks isAdded again because the
				// fragment may have been detached during the delay.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (isAdded()) {
							try {
								// Right-aligns the popup 8 dp from the screen edge. For example,
								// on a 1080 px wide screen with a 300 px popup and 8 dp equal to
								// 24 px, x = 1080 − 300 − 24 = 756. The vertical offset of −8 dp
								// lifts it over the title bar.
								int x = SizeUtils.getScreenWidth(getActivity()) - popWindow.getContentView().getMeasuredWidth() - SizeUtils.dip2px(8);
								popWindow.showAsDropDown(mTopTitle, x, SizeUtils.dip2px(-8));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, 200);
				// Returning here skips the dismiss below, so the popup that was just scheduled is
				// not closed straight away.
				return;
			}
		}
		// Errors from dismissing are printed and swallowed.
		try {
			popWindow.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Registration here is paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		iPresenter = new CircleListPresenter(this);
		// Hands the newInstance arguments to the presenter.
		iPresenter.initDataFromPage(getArguments());
		iPresenter.showGuidePop();
	}

	@Override
	public void refresh() {
		// Empties the rows, then reloads from the first page.
		listViewHelper.clearData();
		listViewHelper.refresh();
	}

	@Override
	public void refreshComplete(List<CircleEntity> t) {
		if (isAdded()) {
			listViewHelper.refreshComplete(t);
		}
	}

	@Override
	public void loadMoreComplete(List<CircleEntity> t) {
		if (isAdded()) {
			listViewHelper.loadMoreDataComplete(t);
		}
	}

	/**
	 * EventBus delivers this on the main thread because of the method name. Each case copies the
	 * helper's current rows, edits the copy and passes it through refreshComplete, so the isAdded
	 * guard still applies.
	 */
	public void onEventMainThread(CircleChangedEventBusEntity busEntity) {
		if (busEntity != null && busEntity instanceof CircleChangedEventBusEntity) {
			switch (busEntity.getChangeType()) {
				case ADD:
					if (busEntity.getEntity() != null) {
						List<CircleEntity> tempList = new ArrayList<CircleEntity>();
						tempList.addAll(listViewHelper.getData());
						// The row added is a new CircleEntity built from the event's entity.
						CircleEntity tempEntity = new CircleEntity(busEntity.getEntity());
						// A new circle is inserted at index 1, so the first row stays in place.
						// With an empty list it is added as the only row.
						tempList.add(Math.min(1, tempList.size()), tempEntity);
						refreshComplete(tempList);
					}
					break;
				case MODIFY:
					if (busEntity.getEntity() != null) {
						List<CircleEntity> tempList = new ArrayList<CircleEntity>();
						tempList.addAll(listViewHelper.getData());
						CircleEntity tempEntity = new CircleEntity(busEntity.getEntity());

						// Rows are matched by circleid and only the first match is replaced. If no
						// row matches, the unchanged copy is still pushed.
						for (int i = 0, len = tempList.size(); i < len; i++) {
							if (tempEntity.getCircleid() == tempList.get(i).getCircleid()) {
								tempList.set(i, tempEntity);
								break;
							}
						}
						refreshComplete(tempList);
					}
					break;
				case DELETE:
					if (busEntity.getEntity() != null) {
						List<CircleEntity> tempList = new ArrayList<CircleEntity>();
						tempList.addAll(listViewHelper.getData());
						CircleEntity tempEntity = new CircleEntity(busEntity.getEntity());
						// The presenter gets the copied list and the deleted entity, and whatever
						// it changes in tempList is what gets shown.
						iPresenter.changeListByCategory(tempList, tempEntity);
						refreshComplete(tempList);
					}
					break;
				case REFRESH:
					// A REFRESH event clears the list and reloads it from scratch.
					refresh();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, which balances the register call in initData.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void showViewsBySearchAble(boolean searchAble, final int categoryid, final String title, final boolean chooseAble) {
		// The default empty and fail content uses the "no circle" text on the divider colour.
		// Search mode changes labelOne to the hint.
		emptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty, getString(R.string.circle_search_nocircle), null, getResources().getColor(R.color.color_f2f2f2));

		if (searchAble) {
			emptyDescriptor.labelOne = getString(R.string.circle_search_hint);
			// Search mode uses the custom LoadViewHelper, so its loading, fail and empty screens
			// show emptyDescriptor. It also uses the library's default load-more view.
			listViewHelper = new SwipeListViewHelper<List<CircleEntity>>(mRefreshListView, new LoadViewHelper(), new DeFaultLoadViewFactory().madeLoadMoreView());

			ClearEditDescriptor descriptor = new ClearEditDescriptor(getString(R.string.circle_search_hint), "");
			mClearEdit.initData(descriptor, new OnTextChangedListener() {

				@Override
				public void onTextChanged(String keyword) {
					// Every text change starts a search. The label then switches to the hint for
					// empty input and to the "no circle" text otherwise.
					iPresenter.searchCircle(keyword);
					if (StringUtils.isEmpty(keyword)) {
						emptyDescriptor.labelOne = getString(R.string.circle_search_hint);
					} else {
						emptyDescriptor.labelOne = getString(R.string.circle_search_nocircle);
					}
				}
			});
			mClearEdit.setBtnGone();
			// Limits the search keyword to 20 characters.
			mClearEdit.setMaxLength(20);
			mClearEdit.setVisibility(View.VISIBLE);
			mClearEdit.notifyDataSetChanged();

			// Asks for the soft keyboard to be shown when the search page opens.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

			initTopTitle(getString(R.string.circle_search_hint), 0);

		} else {
			listViewHelper = new SwipeListViewHelper<List<CircleEntity>>(mRefreshListView);

			int rightSource = 0;
			String titleName = title;
			// Category 0 shows the "my circles" title with the add button, whose RIGHT click opens
			// circle creation. Chooser mode then overrides both the title and the right image.
			if (categoryid == 0) {
				titleName = getString(R.string.circle_index_title_mycircle);
				rightSource = R.drawable.add2;
			}
			if (chooseAble) {
				titleName = getString(R.string.dynamic_circle_choose_title);
				rightSource = 0;
			}
			initTopTitle(titleName, rightSource);
		}

		// This setup is the same for both the search and the non-search helper.
		listViewHelper.setAdapter(new CircleListAdapter(getActivity()));
		listViewHelper.setDivider(getResources().getColor(R.color.color_f2f2f2));
		listViewHelper.setDividerHeight(1);
		listViewHelper.setFooterDividersEnabled(true);
		listViewHelper.setHeaderDividersEnabled(true);
		listViewHelper.setRefreshPresenter(iPresenter);

		listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
				CircleEntity circleEntity = (CircleEntity) parent.getAdapter().getItem(position);
				// In chooser mode a tap returns the circle id and name with RESULT_OK and finishes
				// the activity. Otherwise the tap opens the circle's detail page. Null items are
				// ignored in both modes.
				if (chooseAble) {
					if (circleEntity == null) {
						return;
					}
					Intent intent = new Intent();
					intent.putExtra(EXTRA_CIRCLEID, circleEntity.getCircleid());
					intent.putExtra(EXTRA_CIRCLENAME, circleEntity.getName());
					getActivity().setResult(getActivity().RESULT_OK, intent);
					getActivity().finish();
				} else {
					if (circleEntity != null) {
						CircleDetailActivity.jumpToCurrentPage(getActivity(), circleEntity);
					}
				}
			}
		});

		listViewHelper.refresh();
	}

	@Override
	public void onPause() {
		try {
			// The guide popup is dismissed every time the fragment pauses, and errors from
			// dismissing are swallowed.
			popWindow.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * The load view for search mode. VaryViewHelper swaps the list for the loading, fail or empty
	 * layout, and restore brings the list back. The fail and empty screens both show
	 * emptyDescriptor, and tapping their icon triggers the refresh listener.
	 */
	private class LoadViewHelper implements ILoadViewFactory.ILoadView {
		private VaryViewHelper helper;
		private Context context;
		/**
		 * Falls back to the fragment's refresh until init replaces it with the listener the helper
		 * supplies.
		 */
		private View.OnClickListener onClickRefreshListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh();
			}
		};

		@Override
		public void init(View mListView, View.OnClickListener onClickRefreshListener) {
			helper = new VaryViewHelper(mListView);
			// The application context is kept only to look up the toast string in tipFail.
			context = mListView.getContext().getApplicationContext();
			this.onClickRefreshListener = onClickRefreshListener;
		}

		@Override
		public void restore() {
			helper.restoreView();
		}

		@Override
		public void showLoading() {
			View layout = helper.inflate(R.layout.load_ing);
			helper.showLayout(layout);
		}

		@Override
		public void tipFail() {
			// Only shows a toast and leaves the current layout in place, unlike showFail.
			Toaster.getInstance().displayToast(context.getString(R.string.loading_data_failed_please_reload), -1);
		}

		@Override
		public void showFail() {
			View layout = helper.inflate(R.layout.load_error);
			mEmptyContent = (EmptyContentView) layout.findViewById(R.id.mEmptyContent);
			mEmptyContent.initData(emptyDescriptor);
			mEmptyContent.notifyDataSetChanged();
			mEmptyContent.icon.setOnClickListener(onClickRefreshListener);
			helper.showLayout(layout);
		}

		@Override
		public void showEmpty() {
			View layout = helper.inflate(R.layout.load_empty);
			EmptyContentView mEmptyContent = (EmptyContentView) layout.findViewById(R.id.mEmptyContent);
			mEmptyContent.initData(emptyDescriptor);
			mEmptyContent.notifyDataSetChanged();
			mEmptyContent.icon.setOnClickListener(onClickRefreshListener);
			helper.showLayout(layout);
		}
	}
}
