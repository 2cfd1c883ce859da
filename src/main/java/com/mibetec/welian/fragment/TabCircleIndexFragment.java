/*
 * Shows the circle tab: a top title bar with a reminder badge, message, publish and QR-scan
 * actions, and a two-page pager whose first page is the user's circles and whose second is circle
 * discovery. initData builds both child fragments before the adapter so getItem can hand them
 * over, and the adapter then rebinds the fields to whichever instances the child FragmentManager
 * actually attaches. The reminder count is kept in preferences per user id. The watcher, the
 * update-tip handler and the left-button click all reread or rewrite it and redraw the title
 * through initTopTitle. A guide popup is shown after a delay while a preference says it has not
 * been seen, and it is dismissed on pause.
 */
package com.mibetec.welian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mibetec.base.BaseFragment2;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.MessageRemindEntity;
import com.mibetec.entity.UpdateTabTipEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.entity.toptitle.TopTitleThreeImgSegmentDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.itf.OnTopTitleSegmentChangedListener;
import com.mibetec.popupwindow.GuideDiscoveryCirclePopWindow;
import com.mibetec.utility.PreferenceUtils;
import com.mibetec.utility.SizeUtils;
import com.mibetec.welian.ui.view.CustomViewPager;
import com.mibetec.view.ErrorNetView;
import com.mibetec.view.toptitle.TopTitleThreeImgAndSegmentView;
import com.mibetec.watcher.ChatWatcher;
import com.mibetec.watcher.MessageManager;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.circles.CircleDiscoveryFragment;
import com.mibetec.welian.activity.circles.MyCircleFragment;
import com.mibetec.welian.ui.activity.codereader.QRCodeReaderActivity;
import com.solrebex.utilities.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class TabCircleIndexFragment extends BaseFragment2 implements OnTopTitleClickListener, OnTopTitleSegmentChangedListener {
    private static final String TAG = TabCircleIndexFragment.class.getSimpleName();
    private TopTitleThreeImgAndSegmentView mTopTitle;
    private ErrorNetView mErrorNetView;
    private CustomViewPager mViewPager;
    private ModuleAdapter mAdapter;
    CircleDiscoveryFragment mCircleDiscoveryFragment;
    MyCircleFragment mMyCircleFragment;
    private UserInfo selfUserInfo;
    private TopTitleThreeImgSegmentDescriptor descriptor;

    private GuideDiscoveryCirclePopWindow popwindow;
    private LinearLayout mLayout;

    /**
     * Attaches an empty arguments Bundle, so getArguments() returns non-null.
     */
    public static TabCircleIndexFragment newInstance() {
        Bundle args = new Bundle();
        TabCircleIndexFragment fragment = new TabCircleIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_circle_index;
    }

    @Override
    public void initViews(View view) {
        mTopTitle = (TopTitleThreeImgAndSegmentView) view.findViewById(R.id.mTopTitle);
        mErrorNetView = (ErrorNetView) view.findViewById(R.id.mErrorNetView);
        mViewPager = (CustomViewPager) view.findViewById(R.id.mViewPager);
        mLayout = (LinearLayout) view.findViewById(R.id.mLayout);
        // The popup is created here, before initData runs, because both the delayed show and
        // onPause use it.
        popwindow=new GuideDiscoveryCirclePopWindow(getActivity());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The guide is shown only while the stored guide status is false. isAdded() skips the show
        // if the fragment is no longer attached when the task runs 500 ms later.
        if(!PreferenceUtils.getInstance(getActivity()).getGuideDiscoveryCircleStatus()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isAdded()){
                        try{
                            // Centers the popup horizontally, then shifts it right by 32 dp. For
                            // example, a 1080 px screen and a 600 px popup give (1080 - 600) / 2 =
                            // 240, and adding dip2px(32), say 96 px, gives x = 336.
                            int x = (SizeUtils.getScreenWidth(getActivity()) - popwindow.getContentView().getMeasuredWidth()) / 2 + SizeUtils.dip2px(32);
                            popwindow.showAsDropDown(mTopTitle , x ,SizeUtils.dip2px(-8));
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }, 500);
        }else{
            // When the guide was already seen, the popup is dismissed; any exception is only
            // printed.
            try{
                popwindow.dismiss();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        selfUserInfo = MyApplication.getInstance().getAccountUserInfo();
        initTopTitle();
        // Both children must exist before the adapter is set, since getItem returns these fields
        // instead of creating fragments.
        mMyCircleFragment = MyCircleFragment.newInstance();
        mCircleDiscoveryFragment = CircleDiscoveryFragment.newInstance();
        mAdapter = new ModuleAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * 初始化标题消息提示
     */
    private void initTopTitle() {
        // Without a logged-in user no per-uid count can be read, so the title is left as it was.
        if (selfUserInfo != null) {
            int remindCount = MyApplication.getInstance().getPreferenceUtils().getDynamicMessageRemindCount(selfUserInfo.getUid());
            // The stored count goes on the left remind icon, and the right write icon always gets
            // 0.
            descriptor = new TopTitleThreeImgSegmentDescriptor(
                    R.drawable.navbar_remind, remindCount,
                    R.drawable.navbar_write, 0);
            mTopTitle.initData(descriptor, this, this);
            mTopTitle.notifyDataSetChanged();
        }
    }

    public void setNetViewVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the error view takes no layout space when hidden.
        if (isVisible) {
            mErrorNetView.setVisibility(View.VISIBLE);
        } else {
            mErrorNetView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTopTitleChanged(int checkedViewId) {
        switch (checkedViewId) {
            case R.id.button1:
                // Passing false switches pages without a smooth scroll. Any id other than button2
                // maps to page 0.
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.button2:
                mViewPager.setCurrentItem(1, false);
                break;
            default:
                mViewPager.setCurrentItem(0, false);
                break;
        }
    }

    @Override
    public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType clickType) {
        switch (clickType) {
            case LEFT:
                //跳转到消息页面
                int remindCount = MyApplication.getInstance().getPreferenceUtils().getDynamicMessageRemindCount(selfUserInfo.getUid());
                UIHelper.jumpToDynamicMessage(getActivity(), remindCount);
                //清除动态通知信息提醒
                MyApplication.getInstance().getPreferenceUtils().setDynamicMessageRemindCount(selfUserInfo.getUid(), 0);
                MessageManager.getInstance(getActivity()).handleDynamicRemindNotice(new MessageRemindEntity());
                break;
            case RIGHT:
                //跳转到发布页面
                UIHelper.jumpToPublishDynamic(getActivity(), 5);
                break;
            case RIGHT2://二维码扫描
                QRCodeReaderActivity.jumpToCurrentPage(getActivity(), "");
                break;
        }
    }

    /**
     * Always exposes two pages: 0 is MyCircleFragment and 1 is CircleDiscoveryFragment.
     */
    public class ModuleAdapter extends FragmentPagerAdapter {

        public ModuleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem reuses a fragment already held by the FragmentManager and
            // calls getItem only otherwise. Reassigning the fields here makes onActivityResult and
            // setRefreshing reach the attached instance.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                mMyCircleFragment = (MyCircleFragment) item;
            } else if (position == 1) {
                mCircleDiscoveryFragment = (CircleDiscoveryFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment2 fragment;
            switch (position) {
                case 0:
                    fragment = mMyCircleFragment;
                    break;
                case 1:
                    fragment = mCircleDiscoveryFragment;
                    break;
                default:
                    fragment = mMyCircleFragment;
                    break;
            }
            return fragment;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.setLogWithD("TabCircleIndexFragment onActivityResult");
        // Results are forwarded only to the my-circles page, and only once it is attached.
        if (mMyCircleFragment != null && mMyCircleFragment.isAdded()) {
            mMyCircleFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the watcher so dynamic remind notices redraw the title badge; it is removed in
        // onDestroy.
        MessageManager.getInstance(getActivity()).addWatcher(watcher);
        MobclickAgent.onPageStart(TAG); // 手动统计页面
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance(getActivity()).removeWatcher(watcher);
        super.onDestroy();
    }

    public void setRefreshing() {
        if (mMyCircleFragment != null) {
            // Refreshes only when page 0 is the one showing.
            if (mViewPager.getCurrentItem() == 0) {
                mMyCircleFragment.refreshNotClearData();
            }
        }
    }

    public void onEventMainThread(UpdateTabTipEntity busEntity) {
        if (busEntity == null) return;
        switch (busEntity.getUpdateTabType()) {
            case UpdateDynamicUnreadCount:
                // The new count is stored first so that initTopTitle reads the updated value when
                // it rebuilds the badge.
                MyApplication.getInstance().getPreferenceUtils().setDynamicMessageRemindCount(selfUserInfo.getUid(), busEntity.getCount());
                initTopTitle();
                break;
            default:
                break;
        }
    }

    private ChatWatcher watcher = new ChatWatcher() {
        @Override
        public void notifyDynamicRemindNotice(MessageRemindEntity entity) {
            initTopTitle();
        }
    };

    @Override
    public void onPause() {
        // Closes the guide popup whenever the fragment pauses; any exception is only printed.
        try {
            popwindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
