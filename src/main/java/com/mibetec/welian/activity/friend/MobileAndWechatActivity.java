/*
 * Shows two pages, phone contacts and WeChat friends, in a CustomViewPager under a title bar with
 * a right button. jumpToCurrentPage starts the screen with a back label and a fragment type.
 * initData sets up the title and a MobileAndWechatPagerAdapter and always opens on page 0. The
 * adapter creates the contacts fragment for page 0 and the WeChat fragment for page 1.
 */
package com.mibetec.welian.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.base.BaseFragment;
import com.mibetec.entity.toptitle.TopTitleRightBtnDescriptor;
import com.mibetec.welian.ui.view.CustomViewPager;
import com.mibetec.view.toptitle.TopTitleRightBtnView;
import com.mibetec.welian.R;

/**
 * 手机通讯录和微信Activity
 */
public class MobileAndWechatActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT_TYPE = "fragmentType";

    /**
     * Values for EXTRA_FRAGMENT_TYPE as passed to jumpToCurrentPage.
     */
    public static final int TYPE_CONTACTS = 1;
    public static final int TYPE_WECHAT = 2;

    private TopTitleRightBtnView topTitle;
    private CustomViewPager viewPager;

    private MobileAndWechatPagerAdapter pagerAdapter;

    /**
     * The back label is stored under "titleLeftLabel" and the page type under EXTRA_FRAGMENT_TYPE.
     */
    public static void jumpToCurrentPage(Context context, String backLabel, int fragmentType) {
        Intent intent = new Intent(context, MobileAndWechatActivity.class);
        intent.putExtra("titleLeftLabel", backLabel);
        intent.putExtra(EXTRA_FRAGMENT_TYPE, fragmentType);

        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mobile_wechat);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleRightBtnView) findViewById(R.id.mTopTitle);
        viewPager = (CustomViewPager) findViewById(R.id.mViewPager);
    }

    @Override
    protected void initData() {

        initTopTitle();

        pagerAdapter = new MobileAndWechatPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Passing false jumps to the first page without a scroll animation.
        viewPager.setCurrentItem(0, false);

    }

    private void initTopTitle() {
        // The back label and the right button text are empty, and the title is the mobile-contacts
        // string.
        TopTitleRightBtnDescriptor topTitleDescriptor = new TopTitleRightBtnDescriptor("", getString(R.string.mobile_contacts), "", true, false);
        topTitle.bind(topTitleDescriptor, new TopTitleRightBtnListener(this));
        topTitle.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This screen reports through StatisticsAgent.onResume and onPause, not the page variants
        // the other friend screens call.
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so each
     * newInstance runs once per page while the fragment manager keeps that page.
     */
    public class MobileAndWechatPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public MobileAndWechatPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = MobileContactsFragment.newInstance();
                    break;
                case 1:
                    fragment = WechatFriendFragment.newInstance();
                    break;
                // Any position other than 0 or 1 falls back to contacts; getCount returns 2, so
                // the pager asks only for 0 and 1.
                default:
                    fragment = MobileContactsFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
