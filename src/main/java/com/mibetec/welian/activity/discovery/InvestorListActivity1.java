/*
 * Shows a paged, pull-to-refresh list of investors from "/user/investors", 30 per page.
 * initializeData fills mEntities from a per-user cache file, binds the adapter and starts a
 * refresh half a second later. Pulling down reloads page 1 and pulling up requests the next page.
 * onSuccess and onFailure merge the results, reset or roll back pageIndex, and swap in an empty
 * view when nothing is listed. The search bar, title buttons and item taps open other screens
 * through UIHelper, and resume and pause report the page to the analytics agent.
 */
package com.mibetec.welian.activity.discovery;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mibetec.adapter.InvestorListAdapter;
import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.utility.FileRead;
import com.common.util.FileUtil;
import com.mibetec.utility.JsonUtils;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InvestorListActivity1 extends BaseFragmentActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener,OnImageClickListener, LoadDataHandler {

	private TopTitleView mTopTitle;
	private RelativeLayout mSearchLayout;
	private PullToRefreshListView mRefreshList;
	private InvestorListAdapter mAdapter;
	/**
	 * 1-based page to request next; it is raised before a pull-up request and lowered again when
	 * that request fails.
	 */
	private int pageIndex = 1;
	/**
	 * Includes the current uid in the file name, so each user reads and writes a separate cache.
	 */
	private String investorListCachePath;
	/**
	 * The adapter is given this list itself, so additions and clears here show up after
	 * notifyDataSetChanged.
	 */
	private List<Investor> mEntities = new ArrayList<Investor>();
	private EmptyContentView mEmptyContent;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_investor_list);
		investorListCachePath = FileUtil.getTxtFolder() + File.separator
				+ "investorlist"
				+ MyApplication.getInstance().getCurrentUid();
	}

	@Override
	protected void initializeViews() {
		mTopTitle = (TopTitleView) findViewById(R.id.mTopTitle);
		mSearchLayout = (RelativeLayout) findViewById(R.id.mSearchLayout);
		mRefreshList = (PullToRefreshListView) findViewById(R.id.mRefreshList);
		mEmptyContent = (EmptyContentView) findViewById(R.id.mEmptyContent);

		// BOTH enables pull-down (page 1) and pull-up (next page) on the same list.
		mRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

		mRefreshList.setOnRefreshListener(this);
		mRefreshList.getRefreshableView().setOnItemClickListener(this);
		mSearchLayout.setOnClickListener(this);
	}

	@Override
	protected void initializeData() {
		initTopTitleView();
		// The file holds a full response body saved by a cached page-1 request in httpRequest.
		String tmpList = FileRead.readTxtFile(investorListCachePath);
		if (tmpList != null && !TextUtils.isEmpty(tmpList)
				&& !TextUtils.isEmpty(tmpList.trim())) {
			try {
				BaseHttpResultEntity<List<Investor>> result = JsonUtils
						.reloveJsonToListBean(tmpList,
								Investor.class);
				// Any state other than SUCCESS or SUCCESS_2 leaves the list empty, and a
				// RuntimeException thrown while parsing is caught with the same result.
				switch (WeLianState.valueOf(result.getState())) {
				case SUCCESS:
				case SUCCESS_2:
					mEntities
							.addAll(result.getData() == null ? new ArrayList<Investor>()
									: result.getData());
					break;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		mAdapter = new InvestorListAdapter(mEntities, this);
		mRefreshList.setAdapter(mAdapter);
		// After 500 ms the list enters the refreshing state, which invokes onPullDownToRefresh and
		// so requests page 1.
		mRefreshList.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRefreshList.setRefreshing();
			}
		}, 500);
	}

	private void initTopTitleView() {
		TopTitleDescriptor topDescriptor = new TopTitleDescriptor(
				getString(R.string.discovery),
				getString(R.string.investor),
				getString(R.string.auth_investor), true, true, false);
		mTopTitle.initData(topDescriptor, new OnTopTitleClickListener() {
			@Override
			public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
				switch (clickType) {
				case LEFT:
					finish();
					break;
				case RIGHT:
					UIHelper.jumpToImInvestor(InvestorListActivity1.this,
							getString(R.string.investor));
					break;
				}
			}
		});
		mTopTitle.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mSearchLayout:
			UIHelper.jumpToInvestorSearch(this);
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		httpRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex++;
		httpRequest();
	}

	private void httpRequest() {
		// Only page-1 requests are cached, and only when external storage exists; later pages
		// never overwrite the cache file.
		if (FileUtil.isSdcardExist() && pageIndex == 1) {
			Request<Investor> request = DiscoveryApi.InvestorModel
					.getList(pageIndex, 30,
							null);
			request.setCache(true);
			request.setCachePath(investorListCachePath);
			HttpApi.getInstance().post2(this, "/user/investors",
					this, request, true);
		} else {
			Request<Investor> request = DiscoveryApi.InvestorModel
					.getList(pageIndex, 30,
							null);
			HttpApi.getInstance().post2(this, "/user/investors",
					this, request, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The pull-to-refresh list puts a header row at position 0, so position 1 maps to
		// mEntities.get(0).
		Investor entity = mEntities.get(position - 1);
		UserInfo userInfo = new UserInfo();
		userInfo.setUid(entity.user.uid);
		userInfo.setName(entity.user.name);
		userInfo.setAvatar(entity.user.avatar);
		userInfo.setCompany(entity.user.company);
		userInfo.setPosition(entity.user.position);
		userInfo.setCityname(entity.cityName);
		userInfo.setRelationship(entity.user.friendship);
		userInfo.setInvestorauth(entity.user.investorauth);
		// Only the uid is passed to the detail screen.
		UIHelper.jumpToDataDetails(this, userInfo.getUid(), "投资人", false);
	}

	@Override
	public void onImageClick() {
		mEmptyContent.setVisibility(View.GONE);
		mRefreshList.setVisibility(View.VISIBLE);
		// Resetting to page 1 makes the refresh replace the list instead of appending to it.
		pageIndex = 1;
		mRefreshList.setRefreshing();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("InvestorListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InvestorListActivity");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Replaces the list with an empty-content view showing the given image and label, and ends the
	 * refresh animation, which would otherwise keep spinning on the hidden list.
	 */
	public void initEmptyContent(PullToRefreshListView mRefreshList,
			EmptyContentView mEmptyContent, int resId, String label) {
		ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(
				resId, label, null, this.getResources().getColor(
						R.color.activity_bg));
		mEmptyContent.initData(emptyDescriptor);
		mEmptyContent.notifyDataSetChanged();
		mEmptyContent.setVisibility(View.VISIBLE);
		mRefreshList.setVisibility(View.GONE);
		mRefreshList.onRefreshComplete();
	}

	@Override
	public <T> void onRequestStart(Request<T> request) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onSuccess(Request<T> request, Object data) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request
					.getType())) {
			case INVESTOR_GET_LIST:
				List<Investor> requestEntities = (List<Investor>) data;
				// Page 1 replaces the list; any later page is appended.
				if (pageIndex == 1) {
					mEntities.clear();
				}
				mEntities.addAll(requestEntities);
				// If the list is still empty after merging, for example page 1 returned no
				// investors, the empty view is shown and paging restarts at 1.
				if (mEntities.size() == 0) {
					pageIndex = 1;
					initEmptyContent(
							mRefreshList, mEmptyContent, R.drawable.empty_search,
							getString(R.string.dont_have_investors));
				}
				mAdapter.notifyDataSetChanged();
				mRefreshList.onRefreshComplete();
				break;
			}
		}
	}

	@Override
	public <T> void onFailure(Request<T> request, int error, String message) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request
					.getType())) {
			case INVESTOR_GET_LIST:
				// A network failure with nothing listed shows the no-network view, whose image tap
				// calls onImageClick to retry from page 1.
				switch (WeLianState.valueOf(error)) {
				case NETWORK_INVALIDATE:
					if (mEntities.size() == 0) {
						pageIndex = 1;
						initEmptyContent(
								mRefreshList, mEmptyContent,
								R.drawable.no_net_connected,
								getString(R.string.no_net_connected));
						mEmptyContent.setOnImageClickListener(this);
					} else if (pageIndex > 1) {
						pageIndex--;
					}
					break;
				default:
					if (pageIndex > 1) {
						pageIndex--;
					}
					break;
				}
				// Reached for every failure of this request type, so the refresh indicator always
				// stops.
				mRefreshList.onRefreshComplete();
				break;
			}
		}

	}

	@Override
	public <T> void onProgress(Request<T> request, int bytesWritten,
			int totalSize) {

	}
}
