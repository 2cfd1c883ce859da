/*
 * Shows one investment organisation: a header with logo, name, intro, stage and case summaries,
 * plus a two-tab pager listing its investors and its cases. The organisation comes from the
 * launching intent, which also posts a detail request to "/investor/firm", or from saved state.
 * The detail response arrives in onSuccess, which replaces mInvestOrg and refills the header
 * through initData. Touch moves reported by the root layout go to onScrollEvent, which slides the
 * root by half the finger movement, clamped to the header's height. initSavedState must run before
 * initView so the tab arguments carry the organisation, and initView before initData because
 * initData writes into views created there.
 */
package com.mibetec.welian.activity.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.mibetec.base.CsmBaseFragmentActivity;
import com.mibetec.utility.DensityUtil;
import com.mibetec.utility.SquareTransformation;
import com.mibetec.welian.R;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.InvestOrgCase;
import com.mibetec.welian.entity.InvestorStage;
import com.mibetec.welian.fragment.investor.InvestOrgCaseListFragment;
import com.mibetec.welian.fragment.investor.InvestOrgInvestorListFragment;
import com.mibetec.widget.PersonDetailRelativeLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InvestOrgDetailActivity extends CsmBaseFragmentActivity implements View.OnClickListener, PersonDetailRelativeLayout.OnScrollListener, LoadDataHandler{
    /**
     * Key for the parcelable InvestOrg, used both in the launching intent and in the saved-state
     * bundle.
     */
    public static final String Investor_Org_Info_Tag = "Invest_Org_Info";
    private PersonDetailRelativeLayout mRootRelativeLayout;
    private RelativeLayout mHeaderLayout;
    private LinearLayout mBackLayout;
    private TextView mTvCenterLabel;
    private ImageView mIvAvtavar;
    private TextView mTvName;
    private TextView mTvOrgIntro;
    private TextView mTvStage;
    private TextView mTvCase;
    /**
     * These two count labels live inside the tab indicators and are looked up in initPager, not in
     * initView.
     */
    private TextView mInvestorNum;
    private TextView mCaseNum;

    protected TabsAdapter mTabsAdapter;
    protected ViewPager mViewPager;
    protected TabHost mTabHost;

    private InvestOrg mInvestOrg;

    /**
     * startY is the touch y that the next move delta is measured from; it is reset after every
     * in-range move step.
     */
    private float startY = -100;
    private float distanceY = 0;
    /**
     * Set to the header height on each ACTION_DOWN; it is the largest scroll offset the root
     * layout may reach.
     */
    private int mMaxDistance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_org_detail);
        // Must run before initView, because initPager puts mInvestOrg into the tab fragments'
        // arguments.
        initSavedState(savedInstanceState);
        initView();

        // On restore no request is posted, so the header is filled here from the saved
        // organisation; on a fresh launch it is filled by onResume or by the network response.
        if (savedInstanceState != null) {
            initData();
        }
    }

    private void initView(){
        mRootRelativeLayout = (PersonDetailRelativeLayout) findViewById(R.id.mRootView);
        mHeaderLayout = (RelativeLayout)findViewById(R.id.rl_invest_org_intro);
        mRootRelativeLayout.setOnScrollListener(this);
        mBackLayout = (LinearLayout) findViewById(R.id.ll_left_label);
        mTvCenterLabel     = (TextView)  findViewById(R.id.tv_center_label);

        mIvAvtavar      = (ImageView) findViewById(R.id.iv_invest_org_logo);
        mTvName         = (TextView) findViewById(R.id.tv_name);
        mTvOrgIntro     = (TextView) findViewById(R.id.tv_invest_org_intro);
        mTvStage        = (TextView) findViewById(R.id.tv_invest_stage);
        mTvCase         = (TextView) findViewById(R.id.tv_invest_industry);

        mBackLayout.setOnClickListener(this);
        initPager();
    }

    private void initSavedState(Bundle savedInstanceState){
        Intent intent = getIntent();
        // Fresh launch with an extra: use the passed organisation at once and request its full
        // detail by uuid; the result comes back through onSuccess.
        if (savedInstanceState == null && intent != null && intent.hasExtra(Investor_Org_Info_Tag)) {
            mInvestOrg = intent.getParcelableExtra(Investor_Org_Info_Tag);
            Request<InvestOrg> req = DiscoveryApi.InvestorModel.getInvestOrgDetail(mInvestOrg.uuid);
            HttpApi.getInstance().post2(this, "/investor/firm", this, req, true);
        }else if(savedInstanceState != null && savedInstanceState.containsKey(Investor_Org_Info_Tag)){
            mInvestOrg = savedInstanceState.getParcelable(Investor_Org_Info_Tag);
        }
    }

    /**
     * Does nothing while mInvestOrg is null, and can be called again whenever a newer organisation
     * arrives.
     */
    private void initData(){
        if(mInvestOrg != null){
            mTvCenterLabel.setText(mInvestOrg.name);
            // An empty logo is turned into null so Picasso shows the placeholder rather than
            // loading an empty path; the image is resized to 50dp square and centre-cropped.
            Picasso.with(InvestOrgDetailActivity.this).load(TextUtils.isEmpty(mInvestOrg.logo) ? null : mInvestOrg.logo)
                    .placeholder(R.color.color_f7f7f7).resize(DensityUtil.dip2px(InvestOrgDetailActivity.this, 50), DensityUtil.dip2px(InvestOrgDetailActivity.this, 50)).centerCrop()
                    .transform(new SquareTransformation()).into(mIvAvtavar);
            mTvName.setText(TextUtils.isEmpty(mInvestOrg.name)?this.getString(R.string.investor_not_available):mInvestOrg.name);
            mTvOrgIntro.setText(mInvestOrg.intro);
            // Non-empty stage names are joined with a trailing comma that is cut off afterwards,
            // e.g. "Seed", "", "A" builds "Seed,A," and shows "Seed,A". With no usable names, the
            // not-available text is set but the label is hidden.
            if(mInvestOrg.stages != null && !mInvestOrg.stages.isEmpty()) {
                StringBuffer sb = new StringBuffer("");
                for(InvestorStage stage : mInvestOrg.stages){
                    if(!TextUtils.isEmpty(stage.investStageName)){
                        sb.append(stage.investStageName + ",");
                    }
                }
                if(TextUtils.isEmpty(sb.toString())){
                    mTvStage.setText(getString(R.string.investor_stage, this.getString(R.string.investor_not_available)));
                    mTvStage.setVisibility(View.GONE);
                }else {
                    mTvStage.setText(getString(R.string.investor_stage, sb.toString().substring(0, sb.toString().length() - 1)));
                    mTvStage.setVisibility(View.VISIBLE);
                }
            }else{
                mTvStage.setText(getString(R.string.investor_stage, this.getString(R.string.investor_not_available)));
                mTvStage.setVisibility(View.GONE);
            }

            // Same joining rule as the stages, except null case entries are also skipped.
            if(mInvestOrg.cases != null && !mInvestOrg.cases.isEmpty()) {
                StringBuffer sb = new StringBuffer("");
                for(InvestOrgCase investorCase : mInvestOrg.cases){
                    if(investorCase!= null && !TextUtils.isEmpty(investorCase.title)){
                        sb.append(investorCase.title + ",");
                    }
                }
                if(TextUtils.isEmpty(sb.toString())){
                    mTvCase.setText(getString(R.string.investor_case, this.getString(R.string.investor_not_available)));
                    mTvCase.setVisibility(View.GONE);
                }else {
                    mTvCase.setText(getString(R.string.investor_case, sb.toString().substring(0, sb.toString().length() - 1)));
                    mTvCase.setVisibility(View.VISIBLE);
                }
            }else{
                mTvCase.setText(getString(R.string.investor_case, this.getString(R.string.investor_not_available)));
                mTvCase.setVisibility(View.GONE);
            }

            // Appending "" turns the counts into strings, since setText with an int would be read
            // as a resource id.
            mInvestorNum.setText(mInvestOrg.invetorcount+"");
            mCaseNum.setText(mInvestOrg.casesount+"");
        }
    }

    /**
     * Builds the two tabs and their pager; the TabHost is stretched to the full screen height.
     */
    private void initPager() {
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setMinimumHeight(DensityUtil.getScreenHeight(this));
        mTabHost.getLayoutParams().height = DensityUtil.getScreenHeight(this);
        mTabHost.invalidate();
        // setup() is needed before tabs can be added to a TabHost found by id.
        mTabHost.setup();

        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter clears any old tabs and registers itself as the pager adapter and the
        // tab-change listener.
        mTabsAdapter = new TabsAdapter(getSupportFragmentManager(), this, mTabHost, mViewPager);

        // Each fragment gets the organisation under its own key; tab "a" is the investor list and
        // tab "b" the case list, in that page order.
        Bundle b1 = new Bundle();
        b1.putParcelable("Invest_Org_Tag", mInvestOrg);
        View investorView = createIndicatorView(getString(R.string.invest_investor));
        mInvestorNum = (TextView) investorView.findViewById(R.id.number);
        mInvestorNum.setVisibility(View.VISIBLE);
        mTabsAdapter.addTab(mTabHost.newTabSpec("a")
                        .setIndicator(investorView),
                InvestOrgInvestorListFragment.class, b1);

        Bundle b2 = new Bundle();
        b2.putParcelable("Invest_Org_Page", mInvestOrg);
        View investOrgView = createIndicatorView(getString(R.string.invest_case));
        mCaseNum = (TextView) investOrgView.findViewById(R.id.number);
        mCaseNum.setVisibility(View.VISIBLE);
        mTabsAdapter.addTab(mTabHost.newTabSpec("b")
                        .setIndicator(investOrgView),
                InvestOrgCaseListFragment.class, b2);
    }

    /**
     * Inflates a tab indicator with no parent and sets its label; callers look up and show the
     * number view themselves.
     */
    private View createIndicatorView(String label) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View tabIndicator = inflater.inflate(R.layout.group_tab_indicator, null, false);
        TextView labelText = (TextView) tabIndicator.findViewById(R.id.label);
        labelText.setText(label);
        return tabIndicator;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the header whenever the base class reports the activity is launching.
        if(isLaunching()) {
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current organisation, including any detail already received, so a restore
        // needs no new request.
        outState.putParcelable(Investor_Org_Info_Tag, mInvestOrg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back label is handled; it closes the screen.
        switch (v.getId()){
            case R.id.ll_left_label:
                finish();
                break;
        }
    }

    @Override
    public boolean onScrollEvent(MotionEvent ev) {
        Log.i("onScrollEvent ", "x="+ev.getX()+", y="+ev.getY()+", Scroll Y="+mRootRelativeLayout.getScrollY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                // The header height is read at touch-down, so a header whose size changes is
                // picked up on the next gesture.
                mMaxDistance = mHeaderLayout.getHeight();
                return true;

            case MotionEvent.ACTION_MOVE:
                distanceY = ev.getY() - startY;
                if( ((mRootRelativeLayout.getScrollY()-distanceY/2) <= mMaxDistance) && (mRootRelativeLayout.getScrollY()-distanceY/2 >= 0) ){
                    // Steps under 2 px are not scrolled; startY is reset in either case so tiny
                    // jitters do not build up and applied movement is not re-applied.
                    if(Math.abs(distanceY / 2) >= 2){
                        mRootRelativeLayout.scrollBy(0, (int) (-distanceY / 2));
                        startY = ev.getY();
                    }else{
                        startY = ev.getY();
                    }
                    return false;
                }else {
                    // Out of range: snap to whichever bound was crossed instead of applying the
                    // step.
                    if(mRootRelativeLayout.getScrollY()-distanceY/2 > mMaxDistance) {
                        mRootRelativeLayout.scrollTo(0, mMaxDistance);
                    }
                    if(mRootRelativeLayout.getScrollY()-distanceY/2 <= 0) {
                        mRootRelativeLayout.scrollTo(0, 0);
                    }
                    return true;
                }
            default:
                return true;

        }
    }

    @Override
    public synchronized <T> void onRequestStart(Request<T> request) {

    }

    @Override
    public synchronized <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {

    }

    @Override
    public synchronized <T> void onSuccess(Request<T> request, Object data) {
        if(request != null){
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                case Get_Invest_Org_Detail:
                    if(data instanceof InvestOrg){
                        mInvestOrg = (InvestOrg) data;
                        initData();
                    }
                    break;
            }
        }
    }

    @Override
    public synchronized <T> void onFailure(Request<T> request, int error, String message) {

    }

    /**
     * Connects a ViewPager with a TabHost: each tab gets an empty dummy view as content,
     * and the pager switches to the matching page whenever the selected tab changes.
     */
    public class TabsAdapter extends FragmentStatePagerAdapter implements TabHost.OnTabChangeListener {
        private final Context oContext;
        private final TabHost mTabHost;
        private final ViewPager mViewPager;
        /**
         * One entry per tab, in the order added; a tab index is also its page index.
         */
        private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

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

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // The tab's own content is an empty view because the ViewPager shows the real page.
            tabSpec.setContent(new DummyTabFactory(oContext));
            String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clss, args);
            mTabs.add(info);
            mTabHost.addTab(tabSpec);
            // Tells the pager that getCount has grown, so the new page can be shown.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment from the stored class name and arguments each time the pager
            // needs the page created.
            TabInfo info = mTabs.get(position);
            return Fragment.instantiate(oContext, info.clss.getName(), info.args);
        }

        @Override
        public void onTabChanged(String tabId) {
            // Relies on tabs and pages being added in the same order, so the current tab index
            // selects the matching page.
            int position = mTabHost.getCurrentTab();
            mViewPager.setCurrentItem(position);
        }

        /**
         * Produces a zero-size placeholder view for each tab's content.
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
         * Holds the fragment class and arguments for one page, with the tab's tag.
         */
        final class TabInfo {
            private final String tag;
            private final Class<?> clss;
            private final Bundle args;

            TabInfo(String _tag, Class<?> _class, Bundle _args) {
                tag = _tag;
                clss = _class;
                args = _args;
            }
        }
    }
}
