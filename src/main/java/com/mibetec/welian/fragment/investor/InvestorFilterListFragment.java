/*
 * Shows a pull-to-refresh list of investors that match the filters (industry, stage, region)
 * stored in WeiLianSetting, with one chip per active filter in a header above the list. On first
 * creation a cached JSON result is read from mCachePath and handed to mHandler as message 1002.
 * Fresh data comes from requestFilterInvestors, whose request writes the same cache file and
 * reports back through the LoadDataHandler callbacks. Filter changes arrive through a
 * ContentObserver on FILTER_URI, which rebuilds the chips and reloads. initEmpty switches between
 * the list and the empty view after every data change.
 */
package com.mibetec.welian.fragment.investor;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.mibetec.entity.CityEntity;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.utility.FileRead;
import com.mibetec.utility.JsonUtils;
import com.mibetec.utility.WeLianProgressDialog;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.InvestorDetailActivity;
import com.mibetec.welian.adapter.InvestorListAdapter;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.entity.Investor;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.mibetec.welian.setting.WeiLianSetting;
import com.mibetec.welian.ui.view.FlowRadioGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InvestorFilterListFragment extends Fragment implements  AdapterView.OnItemClickListener, LoadDataHandler,PullToRefreshBase.OnRefreshListener<ListView>,OnImageClickListener {

	PullToRefreshListView mRefreshListView;

	private static final String Filter_Investors_Tag = "Filter_Investors";

	private ArrayList<Investor> mDatas = new ArrayList<Investor>();

	private InvestorListAdapter mAdapter;

	private FrameLayout mFrameLayout;

	private EmptyContentView mEmptyContentView;
	private FlowRadioGroup mFrgCondition;
	public static final Uri FILTER_URI = Uri.parse("content://com.mibetec.welian.android/discovery/investor/filter");
	
	private ContentObserver mFilterConditionObserver;

	/**
	 * The same file is read at start-up and by initCacheData, and requestFilterInvestors passes it
	 * to the request as its cache path, so a successful search is what fills it.
	 */
	private String mCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "InvestorFilterList";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.standard_list_screen, null, false);
		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshList);
		mFrameLayout = (FrameLayout) view.findViewById(R.id.empty_list_layout);
		// The chip row is added as a list header, so it scrolls with the list and shifts item
		// positions seen by onItemClick.
		View headerView = inflater.inflate(R.layout.view_flow_radiogroup, null, false);
		mFrgCondition = (FlowRadioGroup)headerView.findViewById(R.id.frg_query_condition);
		mRefreshListView.getRefreshableView().addHeaderView(headerView);
		mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContent);
		if (mDatas == null) {
			mDatas = new ArrayList<Investor>();
		}

		// The adapter is built on mDatas, which every load path clears and refills in place before
		// calling setList again.
		mAdapter = new InvestorListAdapter(mDatas,getActivity());
		mRefreshListView.setAdapter(mAdapter);
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshListView.setOnRefreshListener(this);
		return view;
	}
	/**
	 * True only after a fresh creation (no saved state) until a visible page finds at least one
	 * active filter, so the first automatic refresh happens once.
	 */
	private boolean wasCreated;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// If no filter is active, wasCreated stays true, so the refresh is tried again the next
		// time the page becomes visible.
		if(isVisibleToUser && wasCreated){
			boolean isFlag = initQueryCondition();
			if(isFlag){
				// The 100 ms delay lets the view settle before the list is put into its refreshing
				// state.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mRefreshListView.setRefreshing();
					}
				},100);
				wasCreated = false;
			}
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState == null) {
			wasCreated = true;
			// The cache read is deferred by 300 ms and its result goes through mHandler as message
			// 1002, which does the actual list update.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Load the cached list and hand it to the handler
					String tmpList = FileRead.readTxtFile(mCachePath);
					if (!TextUtils.isEmpty(tmpList)) {
						BaseHttpResultEntity<List<Investor>> result = JsonUtils.reloveJsonToListBean(tmpList, Investor.class);
						if (result != null) {
							// Only SUCCESS and SUCCESS_2 states are shown; any other cached state
							// leaves the list as it is.
							switch (WeLianState.valueOf(result.getState())) {
							case SUCCESS:
							case SUCCESS_2:
								Message msg = new Message();
								msg.what = 1002;
								msg.obj = result.getData();
								mHandler.sendMessage(msg);
								break;
							default:
								break;
							}
						}
					}
				}
			}, 300);
		} else if (savedInstanceState != null && savedInstanceState.containsKey(Filter_Investors_Tag)) {
			wasCreated = false;
			// Restoring replaces mDatas with the list saved in onSaveInstanceState and hands it to
			// the adapter built in onCreateView.
			mDatas = savedInstanceState.getParcelableArrayList(Filter_Investors_Tag);
			mAdapter.setList(mDatas);
			mAdapter.notifyDataSetChanged();
			initEmpty();
		}else{
			wasCreated = false;
		}
		mRefreshListView.getRefreshableView().setOnItemClickListener(this);
		// Callbacks run on mHandler's thread; any change under FILTER_URI rebuilds the chips and,
		// when at least one filter is active, requests the list and shows it in refreshing state.
		mFilterConditionObserver = new ContentObserver(mHandler) {
			@Override
			public boolean deliverSelfNotifications() {
				return super.deliverSelfNotifications();
			}
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				boolean isFlag = initQueryCondition();
				if(isFlag){
					requestFilterInvestors();
					mRefreshListView.setVisibility(View.VISIBLE);
					mEmptyContentView.setVisibility(View.GONE);
					mRefreshListView.setRefreshing(true);
				}
			}
		};
		// Registered with descendants included, so changes on sub-paths of FILTER_URI also fire;
		// onDestroy unregisters it.
		getActivity().getContentResolver().registerContentObserver(FILTER_URI, true, mFilterConditionObserver);
		
	}
	
	/**
	 * Rebuilds the chip row from scratch and returns true when at least one chip was added. A
	 * filter adds a chip only if it is enabled, has a value and that value has a non-empty name.
	 * Example: industry enabled with a name, stage disabled, region enabled with a null city gives
	 * one chip and returns true.
	 */
	private boolean initQueryCondition() {
		boolean isFlag = false;
		Pair < Boolean, InvestorIndustry > pair1 = WeiLianSetting.getInstance().getInvestorFilterIndustryId();
		Pair < Boolean, InvestorStage > pair2 = WeiLianSetting.getInstance().getInvestorFilterStageId();
		Pair < Boolean, CityEntity > pair3 = WeiLianSetting.getInstance().getInvestorFilterRegionId();
		mFrgCondition.removeAllViewsInLayout();
		mFrgCondition.setEnabled(true);
		if (pair1.first && pair1.second != null && !TextUtils.isEmpty(pair1.second.industryname)) {
			InvestorIndustry industry = pair1.second;
			RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.view_radiobutton2, null);
			radioButton.setText(industry.industryname);
			radioButton.setTag(industry);
			radioButton.setBackgroundResource(R.drawable.invest_condtion_checkbox_nor);
			radioButton.setTextColor(Color.parseColor("#7d7d7d"));
			// -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
			mFrgCondition.addView(radioButton, -2, -2);
			mFrgCondition.setVisibility(View.VISIBLE);

			isFlag = true;
		}
		if (pair2.first && pair2.second != null && !TextUtils.isEmpty(pair2.second.investStageName)) {
			InvestorStage stage = pair2.second;
			RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.view_radiobutton2, null);
			radioButton.setText(stage.investStageName);
			radioButton.setTag(stage);
			radioButton.setBackgroundResource(R.drawable.invest_condtion_checkbox_nor);
			radioButton.setTextColor(Color.parseColor("#7d7d7d"));
			mFrgCondition.addView(radioButton, -2, -2);
			mFrgCondition.setVisibility(View.VISIBLE);

			isFlag = true;
		}
		if (pair3.first && pair3.second != null && !TextUtils.isEmpty(pair3.second.cityName)) {
			CityEntity city = pair3.second;
			RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.view_radiobutton2, null);
			radioButton.setText(city.cityName);
			radioButton.setTag(city);
			radioButton.setBackgroundResource(R.drawable.invest_condtion_checkbox_nor);
			radioButton.setTextColor(Color.parseColor("#7d7d7d"));
			mFrgCondition.addView(radioButton, -2, -2);
			mFrgCondition.setVisibility(View.VISIBLE);

			isFlag = true;
		}
		return isFlag;
	}
	/**
	 * Created with the default Looper of the thread that builds the fragment, which is where the
	 * delayed runnables and observer callbacks also run.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1002:
				@SuppressWarnings("unchecked")
				List<Investor> list = (List<Investor>) msg.obj;
				mDatas.clear();
				// The cache path sends getData() without a null check; a null list leaves the
				// list empty.
				if (list != null) {
					mDatas.addAll(list);
				}
				mAdapter.setList(mDatas);
				mAdapter.notifyDataSetChanged();
				initEmpty();
				break;
			default:
				break;
			}
		}	
	};

	/**
	 * Does the same cache load as the delayed runnable in onActivityCreated, but synchronously and
	 * with the list updated directly instead of through message 1002.
	 */
	public void initCacheData() {
		if (!TextUtils.isEmpty(mCachePath)) {
			String tmpList = FileRead.readTxtFile(mCachePath);
			if (!TextUtils.isEmpty(tmpList)) {
				BaseHttpResultEntity<List<Investor>> result = JsonUtils.reloveJsonToListBean(tmpList, Investor.class);
				if (result != null) {
					switch (WeLianState.valueOf(result.getState())) {
					case SUCCESS:
					case SUCCESS_2:
						mDatas.clear();
						if (result.getData() != null) {
							mDatas.addAll(result.getData());
						}
						mAdapter.setList(mDatas);
						mAdapter.notifyDataSetChanged();
						initEmpty();
						break;
					default:
						break;
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().getContentResolver().unregisterContentObserver(mFilterConditionObserver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current list so onActivityCreated can restore it without re-reading the cache.
		outState.putParcelableArrayList(Filter_Investors_Tag, mDatas);
	}
	private void requestFilterInvestors() {
		// The request is sent only if at least one filter is enabled; a filter with no stored
		// value is sent as -1. Example: industry id 5 enabled, stage and region unset gives (5,
		// -1, -1).
		if(WeiLianSetting.getInstance().getInvestorFilterIndustryId().first || WeiLianSetting.getInstance().getInvestorFilterStageId().first || WeiLianSetting.getInstance().getInvestorFilterRegionId().first){
			Request<Investor> request = DiscoveryApi.InvestorModel.getFilterInvestorList(WeiLianSetting.getInstance().getInvestorFilterIndustryId().second == null ? -1 :WeiLianSetting.getInstance().getInvestorFilterIndustryId().second.industryid,
					WeiLianSetting.getInstance().getInvestorFilterStageId().second == null ? -1 :WeiLianSetting.getInstance().getInvestorFilterStageId().second.investStageId,
					WeiLianSetting.getInstance().getInvestorFilterRegionId().second == null ? -1 :WeiLianSetting.getInstance().getInvestorFilterRegionId().second.cityId);
			request.setCache(true);
			request.setCachePath(mCachePath);
			// This fragment is the LoadDataHandler, so the result comes back through
			// onRequestStart, onSuccess or onFailure.
			HttpApi.getInstance().post2(getActivity(), "/investor/search", this, request, true);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are read from the parent's adapter, not mDatas, because the header rows shift
		// positions; a tap on a header returns null and is ignored.
		Investor investor = (Investor) parent.getAdapter().getItem(position);
		if(investor != null){
			Intent intent = new Intent(getActivity(), InvestorDetailActivity.class);
			intent.putExtra("Investor_Info", investor);
			// The mode value 0 is passed as given to the detail screen.
			intent.putExtra("Investor_Model", 0);
			startActivity(intent);
		}
	}

	@Override
	public synchronized  <T> void onRequestStart(Request<T> request) {
		if (request != null) {
			// Only search requests of type Get_Filter_Investor are handled; other types fall
			// through unchanged.
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case Get_Filter_Investor:
				mRefreshListView.setRefreshing(true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public synchronized <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
	}

	@Override
	public synchronized <T> void onSuccess(Request<T> request, Object data) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case Get_Filter_Investor:
				WeLianProgressDialog.hide();
				// A result that is not a List keeps the previous items, yet the empty state and
				// refresh indicator are still updated.
				if (data instanceof List) {
					@SuppressWarnings("unchecked")
					List<Investor> list = (List<Investor>) data;
					mDatas.clear();
					mDatas.addAll(list);
					mAdapter.setList(mDatas);
					mAdapter.notifyDataSetChanged();
				}
				initEmpty();
				onRefreshComplete();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public synchronized <T> void onFailure(Request<T> request, int error, String message) {
		if (request != null) {
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case Get_Filter_Investor:
				// On failure the current items stay, and the empty view appears only if the list
				// was already empty.
				WeLianProgressDialog.hide();
				initEmpty();
				onRefreshComplete();
				break;
			default:
				break;
			}
		}

	}
	/**
	 * The 100 ms delay lets the list update be laid out before the refresh header is collapsed.
	 */
	public void onRefreshComplete() {
		mRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRefreshListView.onRefreshComplete();
			}
		}, 100);
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Every pull from the top goes straight to requestFilterInvestors, which does nothing when
		// no filter is enabled.
		requestFilterInvestors();
	}
	
	private void initEmpty() {
		// Runs from asynchronous callbacks, so it checks isAdded before using getString and
		// getResources, which need an attached fragment.
		if (isAdded()) {
			if (mDatas != null && !mDatas.isEmpty()) {
				mRefreshListView.setVisibility(View.VISIBLE);
				mFrameLayout.setVisibility(View.GONE);
			} else {
				mRefreshListView.setVisibility(View.GONE);
				mFrameLayout.setVisibility(View.VISIBLE);
			}
			// The descriptor is rebuilt on every call and this fragment is set as its image click
			// listener, so tapping the empty image calls onImageClick.
			ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty, getString(R.string.invest_no_data), getString(R.string.invest_click_refresh), getResources().getColor(
					R.color.activity_bg));
			mEmptyContentView.initData(emptyDescriptor);
			mEmptyContentView.notifyDataSetChanged();
			mEmptyContentView.setOnImageClickListener(this);
		}
	}

	@Override
	public void onImageClick() {
		// Shows the list again and hides the empty view before putting the list back into
		// refreshing state.
		mRefreshListView.setVisibility(View.VISIBLE);
		mEmptyContentView.setVisibility(View.GONE);
		mRefreshListView.setRefreshing();
	}
}
