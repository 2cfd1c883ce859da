/*
 * Shows one of three project delivery lists in a single container, switching by hide and show
 * transactions, with a three-button switch that carries count numbers. initData(Bundle) creates
 * the fragments or recovers them by the tags fragments0 to fragments2. initData() then gathers
 * them into the fragments array and sets up the presenter, title and switch. The presenter's view
 * callbacks choose the visible list through showTab, and counts from updateCount or an EventBus
 * event rebuild the switch.
 */
package com.mibetec.welian.activity.me.delivery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.ThreeBtnSwtichViewDescriptor;
import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.iview.ui.project.IGetProjectDeliveryView;
import com.mibetec.entity.presenter.impl.MyProjectDeliveryPagePresenter;
import com.mibetec.entity.presenter.ui.project.IMyProjectDeliveryPagePresenter;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import de.greenrobot.event.EventBus;
import com.mibetec.view.ThreeBtnSwitchView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class MyProjectDeliveryActivity extends BaseActivity
        implements IGetProjectDeliveryView {
    private TopTitleView topTitleView;
    private ThreeBtnSwitchView switchView;
    private UnFeedbackProjectDeliveryListFragment unFeedbackFragment;
    private HasTalkProjectDeliveryListFragment talkFragment;
    private UninterestedProjectDeliveryListFragment uninterestedFragment;
    IMyProjectDeliveryPagePresenter presenter;

    /**
     * Index order is fixed: 0 un-feedback, 1 has-talk, 2 uninterested, matching the fragmentsN
     * tags used by showTab and on restore.
     */
    private Fragment[] fragments;
    //0=未反馈, 1=有沟通, 2=不感兴趣
    private int selectedTab;
    /**
     * Index of the visible fragment; it starts at 0 because fragment 0 is the one shown at
     * startup.
     */
    private int currentTab;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_project_delivery);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On a fresh start only fragment 0 is attached; the other two exist but are added by
        // showTab when first selected.
        if (savedInstanceState == null) {
            unFeedbackFragment = UnFeedbackProjectDeliveryListFragment.newInstance();
            talkFragment = HasTalkProjectDeliveryListFragment.newInstance();
            uninterestedFragment = UninterestedProjectDeliveryListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mContainer, unFeedbackFragment, "fragments0").commit();
        } else {
            // After recreation the manager already holds the fragments that had been added, so
            // they are recovered by tag instead of added twice. Example: if only fragments0 and
            // fragments2 were attached, fragments1 is newly created and stays unattached until
            // showTab(1).
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("fragments0") != null) {
                unFeedbackFragment = (UnFeedbackProjectDeliveryListFragment) getSupportFragmentManager().findFragmentByTag("fragments0");
                transaction.show(unFeedbackFragment);
            } else {
                unFeedbackFragment = UnFeedbackProjectDeliveryListFragment.newInstance();
            }
            if (getSupportFragmentManager().findFragmentByTag("fragments1") != null) {
                talkFragment = (HasTalkProjectDeliveryListFragment) getSupportFragmentManager().findFragmentByTag("fragments1");
                transaction.hide(talkFragment);
            } else {
                talkFragment = HasTalkProjectDeliveryListFragment.newInstance();
            }
            if (getSupportFragmentManager().findFragmentByTag("fragments2") != null) {
                uninterestedFragment = (UninterestedProjectDeliveryListFragment) getSupportFragmentManager().findFragmentByTag("fragments2");
                transaction.hide(uninterestedFragment);
            } else {
                uninterestedFragment = UninterestedProjectDeliveryListFragment.newInstance();
            }
            transaction.commit();
        }
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        switchView = (ThreeBtnSwitchView) findViewById(R.id.mThreeBtnSwitchView);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Built here from the fields set in initData(Bundle); array position is the tab index used
        // by showTab.
        fragments = new Fragment[]{unFeedbackFragment, talkFragment, uninterestedFragment};
        presenter = new MyProjectDeliveryPagePresenter(this);
        setupTopTitle();
        // All counts start at zero until updateCount or an event supplies real ones.
        setupSwitchView(0, 0, 0);
    }

    private void setupTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(getString(R.string.my_projects),
                getString(R.string.my_delivery), false);
        topTitleView.bind(topTitleDescriptor, new TopTitleListener(this));
        topTitleView.refresh();
    }

    /**
     * The second button gets status2 and the third status1, the order updateCount passes them in;
     * each call builds a new descriptor and SwitchListener.
     */
    private void setupSwitchView(int status0, int status2, int status1) {
        ThreeBtnSwtichViewDescriptor descriptor = new ThreeBtnSwtichViewDescriptor(getString(R.string.un_feedback),
                getString(R.string.has_talk), getString(R.string.uninterested), status0, status2, status1);
        switchView.setDescriptor(descriptor, new SwitchListener(this));
        switchView.refresh();
    }


    /**
     * 未反馈
     */
    @Override
    public void showUnFeedbackList() {
        selectedTab = 0;
        showTab(selectedTab);
    }
    /**
     * 有沟通
     */
    @Override
    public void showHasTalkList() {
        selectedTab = 1;
        showTab(selectedTab);
    }
    /**
     * 不感兴趣
     */
    @Override
    public void showUninterestedList() {
        selectedTab = 2;
        showTab(selectedTab);
    }



    /**
     * Hides the visible fragment and shows the target in one transaction, adding it under its
     * fragmentsN tag the first time. Example: going from 0 to 2 before 2 was ever shown hides
     * fragments[0], adds fragments[2] as fragments2 and shows it; asking for 2 again changes
     * nothing.
     */
    public void showTab(int toTab) {
        if (currentTab != toTab) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[currentTab]);
            if (!fragments[toTab].isAdded()) {
                transaction.add(R.id.mContainer, fragments[toTab], "fragments" + toTab);
            }
            transaction.show(fragments[toTab]).commit();
        }
        // Updated even when nothing changed, so the next switch hides the fragment that is
        // actually visible.
        currentTab = toTab;
    }

    @Override
    public void updateCount(MyProjectDeliveryDataResultEntity.DeliveryCount count) {
        // A null count is ignored and the switch keeps its previous numbers.
        if (count != null) {
            setupSwitchView(count.getStatus0(), count.getStatus2(), count.getStatus1());
        }
    }

    /**
     * EventBus runs this on the main thread, where the switch view can be rebuilt.
     */
    public void onEventMainThread(MyProjectDeliveryDataResultEntity.DeliveryCount count) {
        updateCount(count);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initData() so count events stop after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics use the generic StatisticsAgent hooks.
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
