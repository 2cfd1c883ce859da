/*
 * Hosts three fragment pages in a view pager under a three-button switch and opens at the page
 * named by the whichPage extra. start() builds that intent, and initData() closes the page when
 * the extra is missing, otherwise setting up title, switch, adapter and page-change listener
 * before selecting the page. An EventBus event for cancelled investor authentication also closes
 * it, and onDestroy undoes the registration made in initData. Resume and pause are reported to
 * StatisticsAgent.
 */
package com.mibetec.welian.activity.me.delivery;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mibetec.base.BaseActivity;
import com.mibetec.base.BaseFragment2;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.ThreeBtnSwtichViewDescriptor;
import com.mibetec.entity.eventbus.CancelInvestorAuthEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import de.greenrobot.event.EventBus;
import com.mibetec.welian.ui.view.CustomViewPager;
import com.mibetec.view.ThreeBtnSwitchView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * 投资中心，三个分页之间切换
 */
public class InvestorGetDeliveryActivity extends BaseActivity{
    /**
     * Intent key for the starting page index; its values are meant to be the PAGE_ constants,
     * which are also the adapter positions.
     */
    public static final String EXTRA_WHICH_PAGE = "whichPage";
    public static final int PAGE_FIRST = 0;
    public static final int PAGE_SECOND = 1;
    public static final int PAGE_THIRD = 2;

    private TopTitleView topTitleView;
    CustomViewPager viewPager;
    ThreeBtnSwitchView switchView;

    private PageAdapter pagerAdapter;

    /** The name most callers use for start. */
    public static void jumpToCurrentPage(Context context, int whichPage) {
        start(context, whichPage);
    }

    /**
     * whichPage should be one of the PAGE_ constants. Callers must use this method, since
     * initData closes the page when the extra is missing.
     */
    public static void start(Context context, int whichPage){
        Intent intent = new Intent(context, InvestorGetDeliveryActivity.class);
        intent.putExtra(EXTRA_WHICH_PAGE, whichPage);
        context.startActivity(intent);
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_investor_get_delivery);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        viewPager  =(CustomViewPager)  findViewById(R.id.mViewPager);
        switchView  = (ThreeBtnSwitchView) findViewById(R.id.mThreeBtnSwitchView);
        // With three pages a limit of two keeps every page within reach of any other, so the pager
        // never detaches a fragment when switching.
        viewPager.setOffscreenPageLimit(2);//左右各缓存两页
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        if(getIntent().hasExtra(EXTRA_WHICH_PAGE)){
            // The default 0 is never used because hasExtra was checked first; any int in the extra
            // is passed to setCurrentItem as is.
            int whichPageSelect = getIntent().getIntExtra(EXTRA_WHICH_PAGE, 0);
            setupTopTitle();
            setupSwitchView();
            pagerAdapter = new PageAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            // Selection comes after setAdapter so the pager has pages to select.
            viewPager.setCurrentItem(whichPageSelect);
        }else {
            //如果没有传过参数来，则直接关闭掉
           close();
        }
    }
    /**
     * Builds the fragment for a position when the pager first needs it; FragmentPagerAdapter then
     * reuses the instance it holds instead of calling getItem again.
     */
    public class PageAdapter extends FragmentPagerAdapter{

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment2 fragment;
            switch (position) {
                case PAGE_FIRST:
                    fragment = ProjectOfDeliveryFragment.newInstance();
                    break;
                case PAGE_SECOND:
                    fragment = ProjectInvestorTransmitFragment.newInstance();
                    break;
                case PAGE_THIRD:
                    fragment = ProjectWelianCommandFragment.newInstance();
                    break;
                // Not reached while getCount returns 3, but yields the first page's fragment
                // rather than null.
                default:
                    fragment = ProjectOfDeliveryFragment.newInstance();
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            return 3;
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 收到取消投资人认证的事件后关闭页面
     */
    public void onEventMainThread(CancelInvestorAuthEventBusEntity dataObj) {
        close();
    }

    private void setupSwitchView(){
        ThreeBtnSwtichViewDescriptor descriptor = new ThreeBtnSwtichViewDescriptor("创业者投递",
                "投资人转发", "平台推荐", -1, -1, -1);
        switchView.setDescriptor(descriptor, new SwitchClickListener(this));
        switchView.refresh();
    }
    private void setupTopTitle(){
        final TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(getString(R.string.me),
                "投资中心", "认证信息", true, true, false);
        // Title clicks go to a TopTitleClickListener holding this activity; refresh redraws after
        // binding.
        topTitleView.bind(topTitleDescriptor, new TopTitleClickListener(this));
        topTitleView.refresh();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Uses the generic page hooks, unlike SettingActivity.
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
