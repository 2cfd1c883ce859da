/*
 * Holds three investor list tabs (feedback, latest, hot) in a pager under a switch bar whose
 * fourth option starts filtering. The selected tab lives in currentItem, which is saved across
 * recreation and used both to select the tab and to tell the presenter which list a filter is for.
 * Fragments the FragmentManager restored under the pager's tags are reused instead of recreated.
 * Tab changes come from the switch view and, through IInvestorPageView, from
 * InvestorPagePresenter. The no-argument showScreenConditionPopupWindow passes the request to
 * ScreenConditionPresenter, and the overload taking an InvestFilterCondition builds and shows the
 * popup, whose submit sends the chosen condition and current tab back to InvestorPagePresenter.
 */
package com.mibetec.welian.activity.discovery.investor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.base.BaseActivity;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ScreenConditionEntity;
import com.mibetec.entity.iview.popup.IConditionPopupView;
import com.mibetec.entity.iview.ui.investor.IInvestorPageView;
import com.mibetec.entity.presenter.IScreenConditionPresenter;
import com.mibetec.entity.presenter.impl.InvestorPagePresenter;
import com.mibetec.entity.presenter.impl.ScreenConditionPresenter;
import com.mibetec.entity.presenter.ui.project.invest.IInvestorPagePresenter;
import com.mibetec.popup.ConditionPopupWindow;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.welian.ui.view.CustomViewPager;
import com.mibetec.view.InvestorPageSwitchView;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.entity.InvestFilterCondition;

import java.util.ArrayList;
import java.util.List;

public class InvestorListActivity extends BaseActivity
        implements View.OnClickListener, IConditionPopupView, IInvestorPageView{

    /**
     * Restores the tab index saved by onSaveInstanceState; without saved state currentItem stays
     * 0, the feedback tab.
     */
    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (bundle != null && bundle.containsKey(EXTRA_CURRENT_ITEM)) {
            currentItem = bundle.getInt(EXTRA_CURRENT_ITEM);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the index is saved; the fragments themselves are restored by the FragmentManager.
        bundle.putInt(EXTRA_CURRENT_ITEM, currentItem);
    }

    private final static String EXTRA_CURRENT_ITEM = "currentItem";

    private LinearLayout leftLayout;
    private TextView centerNameText;
    private ImageView searchImg;
    private ImageView certifyImg;
    private InvestorPageSwitchView pageSwitchView;
    private CustomViewPager viewPager;
    /**
     * 0 is feedback, 1 latest, 2 hot, matching the order of fragments and the pager tag suffixes;
     * read again at filter-submit time.
     */
    int currentItem;

    private InvestorFeebackListFragment feedbackPage;
    private InvestorLatestListFragment latestPage;
    private InvestorHotListFragment hotPage;
    /**
     * The order of adds in initData fixes pager positions, since the adapter serves pages straight
     * from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private InvestorPagerAdapter pagerAdapter;

    IInvestorPagePresenter investorPagePresenter;
    private IScreenConditionPresenter screenConditionPresenter;
    private ConditionPopupWindow conditionPopupWindow;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_investor_list);
    }

    @Override
    protected void initViews() {
        leftLayout = (LinearLayout)findViewById(R.id.mLeftLayout);
        centerNameText = (TextView)findViewById(R.id.mCenterName);
        searchImg = (ImageView)findViewById(R.id.mOneImg);
        certifyImg = (ImageView)findViewById(R.id.mTwoImg);

        // set event
        leftLayout.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        certifyImg.setOnClickListener(this);

        pageSwitchView = (InvestorPageSwitchView)findViewById(R.id.mInvestorPageSwitchView);
        viewPager = (CustomViewPager)findViewById(R.id.mViewPager);
        // With three pages a limit of 2 keeps every page alive from any position (from 0 it keeps
        // 1 and 2), so switching tabs never destroys a list fragment.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void initData() {
        investorPagePresenter = new InvestorPagePresenter(this);
        screenConditionPresenter = new ScreenConditionPresenter(this);

        setupTitleBar();
        setupPageSwitch();

        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>.
        // After recreation the FragmentManager already holds these and the adapter reattaches them
        // by tag without calling getItem, so taking them here keeps the fields pointing at the
        // fragments actually on screen rather than at new ones that would never be attached.
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0") != null) {
            feedbackPage = (InvestorFeebackListFragment) getSupportFragmentManager().findFragmentByTag
                    ("android:switcher:" + R.id.mViewPager + ":0");
        } else {
            feedbackPage = new InvestorFeebackListFragment();
        }

        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":1") != null) {
            latestPage = (InvestorLatestListFragment) getSupportFragmentManager().findFragmentByTag
                    ("android:switcher:" + R.id.mViewPager + ":1");
        } else {
            latestPage = new InvestorLatestListFragment();
        }

        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":2") != null) {
            hotPage = (InvestorHotListFragment) getSupportFragmentManager().findFragmentByTag
                    ("android:switcher:" + R.id.mViewPager + ":2");
        } else {
            hotPage = new InvestorHotListFragment();
        }

        fragments.add(feedbackPage);
        fragments.add(latestPage);
        fragments.add(hotPage);
        pagerAdapter = new InvestorPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupPageSwitch() {
        pageSwitchView.setListener(new InvestorPageSwitchView.OnPageSwitchListener() {

            @Override
            public void onSwitch(InvestorPageSwitchView.ClickType clickType) {
                // The three tab options change page; ClickFour leaves the page as is and asks the
                // presenter to start filtering for the tab now shown.
                switch (clickType) {
                    case ClickOne:
                        changeToFeedbackTab();
                        break;
                    case ClickTwo:
                        changeToLatestTab();
                        break;
                    case ClickThree:
                        changeToHotTab();
                        break;
                    case ClickFour:
                        investorPagePresenter.clickScreenTab(currentItem);
                        break;
                }
            }
        });
        // setCurrentPage runs after selectDefault, so a restored index is the last one applied to
        // the switch view.
        pageSwitchView.selectDefault();
        pageSwitchView.setCurrentPage(currentItem);
    }

    private void setupTitleBar() {
        // The generic title bar slots are reused: mOneImg becomes search and mTwoImg the
        // certification entry, matching the onClick cases below.
        centerNameText.setText(getString(R.string.investor));
        searchImg.setImageResource(R.drawable.navbar_search);
        certifyImg.setImageResource(R.drawable.navbar_renzheng);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftLayout:
                finish();
                break;
            case R.id.mOneImg:
                InvestorSearchActivity.start(this);
                // The event is reported after the search page has been started.
                MyApplication.contextHelper.getEventReporter().onInvestorSearchClick();
                break;
            case R.id.mTwoImg:
                UIHelper.jumpToImInvestor(this, "投资人");
                MyApplication.contextHelper.getEventReporter().onInvestorCertifyClick();
                break;
        }
    }

    @Override
    public void showScreenConditionPopupWindow(InvestFilterCondition investFilterCondition) {
        showConditionPopup(investFilterCondition);
    }

    @Override
    public void changeToLatestTab() {
        // false skips the scroll animation. currentItem is then updated and the fragment told it
        // is now the shown page; the null check covers calls made before initData assigned the
        // fragments. The other two tab switches follow the same steps.
        viewPager.setCurrentItem(1, false);
        currentItem = 1;
        if (latestPage != null) {
            latestPage.changeToOwnPage();
        }
    }

    @Override
    public void changeToHotTab() {
        viewPager.setCurrentItem(2, false);
        currentItem = 2;
        if (hotPage != null) {
            hotPage.changeToOwnPage();
        }
    }

    @Override
    public void changeToFeedbackTab() {
        viewPager.setCurrentItem(0, false);
        currentItem = 0;
        if (feedbackPage != null) {
            feedbackPage.changeToOwnPage();
        }
    }

    @Override
    public void reviseLatestPageScreenCondition(ScreenConditionEntity conditionEntity) {
        // Unlike the tab switches there is no null check, so these rely on initData having already
        // assigned the fragment.
        latestPage.setDefaultScreenCondition(conditionEntity);
    }

    @Override
    public void reviseHotPageScreenCondition(ScreenConditionEntity conditionEntity) {
        hotPage.setDefaultScreenCondition(conditionEntity);
    }

    @Override
    public void reviseFeedbackPageScreenCondition(ScreenConditionEntity conditionEntity) {
        feedbackPage.setDefaultScreenCondition(conditionEntity);
    }

    @Override
    public void showScreenConditionPopupWindow() {
        // This overload takes no condition; the overload with an InvestFilterCondition builds and
        // shows the popup.
        screenConditionPresenter.getScreenConditionAndShow();
    }

    private void showConditionPopup(InvestFilterCondition investFilterCondition) {
        // Nothing is shown unless isActive is true.
        if (isActive) {
            // Built once and then reused, so its cities, stages and industries come from the first
            // condition passed; on later calls the argument is not read and the existing popup is
            // shown again.
            if (conditionPopupWindow == null) {
                conditionPopupWindow = new ConditionPopupWindow(this);
                conditionPopupWindow.setCities(investFilterCondition.projectCities)
                        .setStages(investFilterCondition.investorStages)
                        .setIndustries(investFilterCondition.industrys)
                        .setSelectedPositions(-1, -1, -1)
                        .setOnSubmitListener(new ConditionPopupWindow.OnSubmitListener() {
                            @Override
                            public void onSubmitAll() {
                                // currentItem is read when the user submits, not when the popup
                                // was built, so the filter goes to whichever tab is shown at that
                                // moment.
                                investorPagePresenter.clickConditionPopupConfirm(conditionPopupWindow.getScreenCondition(), currentItem);
                            }
                        });
            }
            // Anchored directly under the page switch view.
            conditionPopupWindow.showAsDropDown(findViewById(R.id.mInvestorPageSwitchView), 0, 0);
        }
    }

    /**
     * Non-static so it can read the activity's fragments list; getItem is only called for
     * positions that have no fragment under their tag yet.
     */
    public class InvestorPagerAdapter extends FragmentPagerAdapter {

        public InvestorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in pairs, so every onResume has a matching onPause.
        StatisticsAgent.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd(this);
    }
}
