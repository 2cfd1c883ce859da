/*
 * Runs the investor screen: three tabs whose pages are InvestorListFragment, InvestOrgListFragment
 * and InvestorFilterListFragment, shown in a ViewPager that the inner TabsAdapter keeps in step
 * with the TabHost. On resume while launching, it reads a filter condition from a cache file and
 * also requests one from "/common/select", and each result is stored in mCondition. mCondition
 * also survives recreation through the saved-state bundle. Selecting the third tab opens a
 * condition popup built from mCondition, a stage string array and the selections stored in
 * WeiLianSetting. Confirming saves or clears each of the three choices and notifies FILTER_URI so
 * its observers reload.
 */
package com.mibetec.welian.activity.discovery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.mibetec.base.CsmBaseFragmentActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.CityEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.popupwindow.InvestConditionSelectPopupWindow;
import com.mibetec.utility.DensityUtil;
import com.mibetec.utility.FileRead;
import com.mibetec.utility.JsonUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.entity.InvestFilterCondition;
import com.mibetec.welian.entity.InvestorIndustry;
import com.mibetec.welian.entity.InvestorStage;
import com.mibetec.welian.fragment.investor.InvestOrgListFragment;
import com.mibetec.welian.fragment.investor.InvestorFilterListFragment;
import com.mibetec.welian.fragment.investor.InvestorListFragment;
import com.mibetec.welian.setting.WeiLianSetting;
import com.mibetec.welian.widget.InvestorTabHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InvestorListActivity extends CsmBaseFragmentActivity implements LoadDataHandler, View.OnClickListener, InvestorTabHost.OnTabSelectedListener, InvestConditionSelectPopupWindow.OnConditionSelectedConfirm {

	private TabsAdapter mTabsAdapter;
	private LinearLayout mBackLayout;
	private TextView mTvTitle;
	private Button mBtnRight;
	private InvestorTabHost mTabHost;
	private ViewPager mViewPager;
	private String cachePath;
	/**
	 * Filter options (active cities, industries) used to fill the popup; it stays null until the
	 * cache, the network or saved state supplies one, and while it is null the filter tab opens
	 * nothing.
	 */
	private InvestFilterCondition mCondition;
	/**
	 * Bundle key under which mCondition is saved and restored.
	 */
	private static final String Investor_Filter_Condition_Tag = "Investor_Filter_Condition";
	/**
	 * Runs on the thread that created the activity; message 1003 carries the InvestFilterCondition
	 * that initCacheData parsed, so the field is assigned on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// cached filter condition loaded
			case 1003:
				mCondition = (InvestFilterCondition) msg.obj;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investor_list2);
		initView();
		initSavedState(savedInstanceState);
		// Set after initView, so it is ready before onResume; the same file is read by
		// initCacheData and passed to the request as its cache path.
		cachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "InvestFilterCondition";
	}

	private void initView() {
		mBackLayout = (LinearLayout) findViewById(R.id.ll_left_label);
		mTvTitle = (TextView) findViewById(R.id.tv_center_label);
		mBtnRight = (Button) findViewById(R.id.bt_right);
		mTabHost = (InvestorTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();// 这是重点
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// A limit of 3 covers every other page of the three tabs, so no tab fragment is destroyed
		// when switching.
		mViewPager.setOffscreenPageLimit(3);
		mTabsAdapter = new TabsAdapter(getSupportFragmentManager(), this, mTabHost, mViewPager);

		// The same empty Bundle object is passed as arguments to all three tabs.
		Bundle args = new Bundle();
		View tabA = createIndicatorView(getString(R.string.tab_invest_newest_title), null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("a").setIndicator(tabA), InvestorListFragment.class, args);

		View tabB = createIndicatorView(getString(R.string.tab_invest_org_title), null);
		mTabsAdapter.addTab(mTabHost.newTabSpec("b").setIndicator(tabB), InvestOrgListFragment.class, args);

		// Only the filter tab gets an icon; the other indicators pass null and hide theirs.
		View tabC = createIndicatorView(getString(R.string.tab_invest_filter_title), getResources().getDrawable(R.drawable.tab_funnel_selector));
		mTabsAdapter.addTab(mTabHost.newTabSpec("c").setIndicator(tabC), InvestorFilterListFragment.class, args);

		mTvTitle.setText(R.string.investor_center_title);
		mBtnRight.setText(R.string.investor_auth_title);
		mBackLayout.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
		// This listener opens the popup; moving the pager is handled separately by TabsAdapter as
		// the TabHost's OnTabChangeListener.
		mTabHost.setOnTabSelectedListener(this);
	}

	/**
	 * Inflates a tab indicator with an 18sp label; a null drawable sets the icon to GONE so it
	 * takes no space, otherwise the icon is shown with that drawable.
	 */
	private View createIndicatorView(String label, Drawable drawable) {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View tabIndicator = inflater.inflate(R.layout.group_tab_indicator, null, false);
		TextView tv = (TextView) tabIndicator.findViewById(R.id.label);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
		if (drawable != null) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageDrawable(drawable);
		} else {
			icon.setVisibility(View.GONE);
		}
		tv.setTextSize(18);
		tv.setText(label);
		return tabIndicator;
	}

	/**
	 * A null bundle or a missing key leaves mCondition unchanged, so it stays null on a fresh
	 * start.
	 */
	private void initSavedState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(Investor_Filter_Condition_Tag)) {
				mCondition = (InvestFilterCondition) savedInstanceState.getParcelable(Investor_Filter_Condition_Tag);
			}

		}
	}

	private void initData() {
		initCacheData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both loads happen only when isLaunching() returns true.
		if (isLaunching()) {
			// The cache read is posted rather than called, so it runs after onResume returns, and
			// its result then arrives through a second message, 1003.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					initData();
				}
			});
			// Caching is turned on with the same cachePath, and the response is handled in
			// onSuccess under Get_Investor_Filter_Condition.
			Request<InvestFilterCondition> req = DiscoveryApi.CommonModel.getInvestorFilterCondition();
			req.setCache(true);
			req.setCachePath(cachePath);
			HttpApi.getInstance().post2(this, "/common/select", this, req, true);
		}
	}

	@SuppressWarnings("unchecked")
	public void initCacheData() {
		if (!TextUtils.isEmpty(cachePath)) {
			String tmpList = FileRead.readTxtFile(cachePath);
			if (!TextUtils.isEmpty(tmpList)) {
				BaseHttpResultEntity<InvestFilterCondition> result = (BaseHttpResultEntity<InvestFilterCondition>) JsonUtils.reloveJsonToBean(tmpList, InvestFilterCondition.class);
				if (result != null) {
					switch (WeLianState.valueOf(result.getState())) {
					case SUCCESS:
					case SUCCESS_2:
						Message msg = new Message();
						msg.what = 1003;
						msg.obj = result.getData();
						mHandler.sendMessage(msg);
						break;
					}
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// mCondition may still be null here, in which case null is stored and initSavedState later
		// restores null.
		outState.putParcelable(Investor_Filter_Condition_Tag, mCondition);
	}

	@Override
	public synchronized <T> void onRequestStart(Request<T> request) {
	}

	@Override
	public synchronized <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
	}

	@Override
	public synchronized <T> void onSuccess(Request<T> request, Object data) {
		if (request != null) {
			// Only the filter-condition request is handled; data of any other class is ignored,
			// and since the cached and network paths both assign mCondition, the later assignment
			// is the one kept.
			switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
			case Get_Investor_Filter_Condition:
				if (data instanceof InvestFilterCondition) {
					mCondition = (InvestFilterCondition) data;
				}
				break;
			}
		}

	}

	@Override
	public <T> void onFailure(Request<T> request, int error, String message) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left_label:
			finish();
			break;
		case R.id.bt_right:
			UIHelper.jumpToImInvestor(this, getString(R.string.investor));
			break;
		}
	}

	/**
	 * Pairs a TabHost with a ViewPager: each tab is stored as a TabInfo in mTabs at the same index
	 * as in the TabHost, and a tab change moves the pager to that index.
	 */
	public class TabsAdapter extends FragmentStatePagerAdapter implements TabHost.OnTabChangeListener {
		private final Context oContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

		final class TabInfo {
			private final String tag;
			private final Class<?> clss;
			private final Bundle args;

			TabInfo(String _tag, Class<?> _class, Bundle args) {
				this.tag = _tag;
				clss = _class;
				this.args = args;
			}
		}

		/**
		 * The TabHost requires content for each tab, so it gets an empty zero-sized view while the
		 * visible page comes from the ViewPager.
		 */
		class DummyTabFactory implements TabHost.TabContentFactory {
			private final Context nContext;

			public DummyTabFactory(Context context) {
				nContext = context;
			}

			@Override
			public View createTabContent(String tag) {
				View v = new View(nContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		/**
		 * Clears both the TabInfo list and the TabHost's tabs so the adapter starts empty, then
		 * registers for tab changes and attaches itself to the pager; getCount is 0 until addTab
		 * calls notifyDataSetChanged.
		 */
		public TabsAdapter(FragmentManager fm, FragmentActivity activity, TabHost tabHost, ViewPager pager) {
			super(fm);
			mTabs.clear();
			oContext = activity;
			mTabHost = tabHost;
			mTabHost.clearAllTabs();
			mViewPager = pager;
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
		}

		/**
		 * Appends to mTabs and to the TabHost in the same order, which keeps TabHost index and
		 * pager position equal.
		 */
		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory(oContext));
			String tag = tabSpec.getTag();

			TabInfo info = new TabInfo(tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo info = mTabs.get(position);
			// Each call builds a new fragment from the stored class name and the tab's args
			// Bundle.
			return Fragment.instantiate(oContext, info.clss.getName(), info.args);
		}

		@Override
		public void onTabChanged(String tabId) {
			Log.i("TabsAdapter", tabId);
			// Uses the TabHost's current index rather than tabId; for example tag "c", added
			// third, sits at index 2 and selects page 2.
			int position = mTabHost.getCurrentTab();
			mViewPager.setCurrentItem(position);
		}

	}

	@Override
	public void onTabSelectedListener(int index) {
		// Index 2 is the third tab added, the filter tab; while mCondition is null, selecting it
		// does nothing.
		if (index == 2 && null != mCondition) {
			InvestConditionSelectPopupWindow mPopupWindow = new InvestConditionSelectPopupWindow(this);
			List<InvestorStage> stages = new ArrayList<InvestorStage>();
			// Each stage's id is its index in the array, e.g. the first name gets id 0 and the
			// fourth gets id 3.
			String[] stageArr = getResources().getStringArray(R.array.financing_stages);
			for (int i = 0; i < stageArr.length; i++) {
				InvestorStage stage = new InvestorStage();
				stage.investStageId = i;
				stage.investStageName = stageArr[i];
				stages.add(stage);
			}
			// Each default id comes from the stored selection, or is -10000 when that stored
			// pair's second value is null.
			mPopupWindow.setPoejctRegion(mCondition.activieCities).setInvestStage(stages).setProjectIndusty(mCondition.industrys).setDefaultChecked(WeiLianSetting.getInstance().getInvestorFilterIndustryId().second == null ? -10000 : ((InvestorIndustry) WeiLianSetting.getInstance().getInvestorFilterIndustryId().second).industryid, WeiLianSetting.getInstance().getInvestorFilterStageId().second == null ? -10000
					: ((InvestorStage) WeiLianSetting.getInstance().getInvestorFilterStageId().second).investStageId, WeiLianSetting.getInstance().getInvestorFilterRegionId().second == null ? -10000 : ((CityEntity) WeiLianSetting.getInstance().getInvestorFilterRegionId().second).cityId).setOnConfirmListener(this);
			mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
			// Centered on the root layout, with a 40dp x-offset converted to pixels for this
			// screen's density.
			mPopupWindow.showAtLocation((View) findViewById(R.id.rl_root), Gravity.CENTER, DensityUtil.dip2px(this, 40), 0);

		}
	}

	@Override
	public void onConfirm(InvestorIndustry industry, InvestorStage stage, CityEntity cityEntity) {

		if (null != industry) {
			WeiLianSetting.getInstance().setInvestorFilterConditionIndustry(industry.industryid, industry.industryname);
		} else {
			WeiLianSetting.getInstance().removeInvestorFilterConditionIndustry();
		}
		if (null != stage) {
			Log.i("onConfirm_InvestorStage", stage.investStageName);
			WeiLianSetting.getInstance().setInvestorFilterConditionStage(stage.investStageId, stage.investStageName);
		} else {
			WeiLianSetting.getInstance().removeInvestorFilterConditionStage();
		}
		if (null != cityEntity) {
			Log.i("onConfirm_CityEntity", cityEntity.cityName);
			WeiLianSetting.getInstance().setInvestorFilterConditionRegion(cityEntity.cityId, cityEntity.cityName);
		} else {
			WeiLianSetting.getInstance().removeInvestorFilterConditionRegion();
		}

		MyApplication.getInstance().getContentResolver().notifyChange(InvestorFilterListFragment.FILTER_URI, null);

	}

	/** A reset only clears the popup's checks; the saved filter changes on confirm. */
	@Override
	public void onReset() {
	}

	@Override
	public void onCancel() {
		MyApplication.getInstance().getContentResolver().notifyChange(InvestorFilterListFragment.FILTER_URI, null);
	}

}
