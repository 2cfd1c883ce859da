/*
 * Hosts three fragments, for joined, collected and created activities, in one container and
 * switches between them with a three-button switch view. initData(Bundle) creates the fragments,
 * or after recreation finds them again by the tags "fragments0" to "fragments2". initViews gathers
 * them into an array whose index is the page number. initData() reads the optional page extra and
 * calls showFragment. showFragment hides the current page, adds the target fragment the first time
 * it is chosen, then shows it, so one fragment is visible at a time. currentPage is the state that
 * ties the switch view to the visible fragment.
 */
package com.mibetec.welian.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.ThreeBtnSwtichViewDescriptor;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.ThreeBtnSwitchView;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.activity.MyCollectionActivityFragment;
import com.mibetec.welian.activity.discovery.activity.MyCreatedActivityFragment;
import com.mibetec.welian.activity.discovery.activity.MyJoinedActivityFragment;

/**
 * 我的活动：参与的、收藏的、创建的活动
 */
public class MyActivitiesActivity extends BaseActivity {

    private MyJoinedActivityFragment joinedFragment;
    private MyCollectionActivityFragment collectionFragment;
    private MyCreatedActivityFragment createdFragment;

    private TopTitleView topTitleView;
    private ThreeBtnSwitchView switchView;

    /**
     * Indexed by page number; showFragment reads it, so it must be built before the first switch.
     */
    private Fragment[] fragments;
    /**
     * Starts at 0 because initData(Bundle) only adds or shows the joined fragment, both on a fresh
     * start and after recreation.
     */
    private int currentPage;

    /**
     * Extra key for the starting page; jumpToCurrentPage writes it and initData() reads it.
     */
    public static final String PAGE_INDEX_EXTRA = "pageIndex";

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On a fresh start only the joined fragment is attached; the other two stay unattached
        // until showFragment first selects them.
        if (savedInstanceState == null) {
            joinedFragment = new MyJoinedActivityFragment();
            collectionFragment = new MyCollectionActivityFragment();
            createdFragment = new MyCreatedActivityFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mContainer, joinedFragment, "fragments0")
                    .commit();
        } else {
            // After recreation the fragment manager still holds the fragments that were added
            // before, so they are reused by tag rather than added twice; joined is shown and the
            // others hidden because currentPage restarts at 0.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("fragments0") != null) {
                joinedFragment = (MyJoinedActivityFragment) getSupportFragmentManager()
                                .findFragmentByTag("fragments0");
                transaction.show(joinedFragment);
            } else {
                // Not found means it was never added; the new instance stays unattached, and
                // showFragment adds it because isAdded() is false.
                joinedFragment = new MyJoinedActivityFragment();
            }
            if (getSupportFragmentManager().findFragmentByTag("fragments1") != null) {
                collectionFragment = (MyCollectionActivityFragment) getSupportFragmentManager()
                                .findFragmentByTag("fragments1");
                transaction.hide(collectionFragment);
            } else {
                collectionFragment = new MyCollectionActivityFragment();
            }
            if (getSupportFragmentManager().findFragmentByTag("fragments2") != null) {
                createdFragment = (MyCreatedActivityFragment) getSupportFragmentManager()
                                .findFragmentByTag("fragments2");
                transaction.hide(createdFragment);
            } else {
                createdFragment = new MyCreatedActivityFragment();
            }

            transaction.commit();
        }
    }

    /**
     * Starts this activity with the given initial page
     */
    public static void jumpToCurrentPage(Context context, int pageIndex) {
        Intent intent = new Intent(context,
                MyActivitiesActivity.class);
        intent.putExtra(PAGE_INDEX_EXTRA, pageIndex);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_activity);
    }

    @Override
    protected void initViews() {
        topTitleView = (TopTitleView) findViewById(R.id.mTopTitle);
        switchView = (ThreeBtnSwitchView) findViewById(R.id.mThreeBtnSwitchView);
        // The array index must match both the tag suffix and the button order of the switch view
        // (0 joined, 1 collection, 2 created). This runs after initData(Bundle) has filled the
        // three fields.
        fragments = new Fragment[] {joinedFragment, collectionFragment
                        , createdFragment};
    }

    @Override
    protected void initData() {
        setupTopTitle();
        setupSwitchView();
        int initPage = 0;
        // Without the extra the page stays 0; for example jumpToCurrentPage(context, 2) opens the
        // created-activities page.
        if (this.getIntent().hasExtra(PAGE_INDEX_EXTRA)) {
            initPage = this.getIntent().getIntExtra(PAGE_INDEX_EXTRA, 0);
        }
        // With page 0 showFragment does nothing, because currentPage is already 0 and the joined
        // fragment is already in place.
        switchView.setCurrentPage(initPage);
        showFragment(initPage);
    }

    /**
     * set up top title bar
     */
    protected void setupTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor("我",
                   getString(R.string.my_activities)
                   , getString(R.string.create_activity), true, true, false);
        topTitleView.bind(descriptor, new MyActivitiesTopTitleListener(this));
        topTitleView.refresh();
    }

    private void setupSwitchView() {
        ThreeBtnSwtichViewDescriptor descriptor
                    = new ThreeBtnSwtichViewDescriptor(getString(R.string.my_joined),
                            getString(R.string.my_collection), getString(R.string.my_created)
                            , -1, -1, -1);
        switchView.setDescriptor(descriptor, new MyActivitiesSwitchListener(this));
        switchView.refresh();
    }

    /**
     * show fragment by index
     */
    void showFragment(int position) {
        // position indexes the array directly, so it must be 0, 1 or 2; passing the current page
        // is a no-op. Package-private so other classes in this package can call it.
        if (position != currentPage) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            /**
             * Current fragment invisible
             */
            transaction.hide(fragments[currentPage]);

            /**
             * Add fragment
             */
            if (!fragments[position].isAdded()) {
                // The tag must be "fragments" + position so that initData(Bundle) can find this
                // instance after recreation.
                transaction.add(R.id.mContainer, fragments[position],
                        "fragments" + position);
            }

            /**
             * Make it visible
             */
            transaction.show(fragments[position]).commitAllowingStateLoss();
            // Recorded last so that the next switch hides this fragment.
            currentPage = position;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the pause call in onPause so each visit to the screen is reported as a start
        // and an end.
        StatisticsAgent.onMyActivitiesResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onMyActivitiesPause(this);
    }

}
