/*
 * Shows two swipeable pages, the full project list at position 0 and the collected projects at
 * position 1, with a radio button for each. projectAll and projectCollection are click handlers
 * that move the pager to the matching index. The page-change listener is handed this activity.
 * Statistics use the pager-specific resume and pause calls rather than the plain activity ones.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.mibetec.base.BaseActivity;
import com.mibetec.base.BaseFragment2;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.projectcollection.ProjectCollectionListFragment;

/**
 * description：项目库列表和项目收藏列表
 */
public class ProjectAllAndCollectionActivity extends BaseActivity {
    private ViewPager pager;
    private ProjectPagerAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProjectAllAndCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_all_and_collection);
    }

    /**
     * Looked up in initViews; this class does not read them itself.
     */
    RadioButton allRadio;
    RadioButton collectionRadio;

    @Override
    protected void initViews() {
        pager = (ViewPager) findViewById(R.id.mViewPager);
        allRadio = (RadioButton) findViewById(R.id.rb_all);
        collectionRadio = (RadioButton) findViewById(R.id.rb_collection);
        pager = (ViewPager) findViewById(R.id.mViewPager);

        findViewById(R.id.iv_back).setOnClickListener(new ProjectAllAndCollectionBackListener(this));
    }

    @Override
    protected void initData() {
        // FragmentPagerAdapter asks getItem for a position only when no fragment exists for it
        // yet, so each page's fragment is built once and then kept.
        adapter = new ProjectPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ProjectAllAndCollectionPageListener(this));
    }


    /**
     * Indices must match getItem: 0 is the full list, 1 the collection.
     */
    public void projectAll(View view) {
        pager.setCurrentItem(0);
    }

    public void projectCollection(View view) {
        pager.setCurrentItem(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the pager variant, paired with onPagerActivityPause below.
        StatisticsAgent.onPagerActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagerActivityPause(this);
    }

    public class ProjectPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public ProjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment2 fragment;
            switch (position) {
                case 0:
                    fragment = ProjectListFragment.newInstance(1);
                    break;
                case 1:
                    fragment = ProjectCollectionListFragment.newInstance();
                    break;
                default:
                    fragment = ProjectListFragment.newInstance(1);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two radio buttons and the two click handlers.
            return 2;
        }
    }

}
