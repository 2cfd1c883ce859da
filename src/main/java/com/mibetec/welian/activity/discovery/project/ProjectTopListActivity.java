/*
 * Hot-project ranking screen built as a two-page ViewPager, with a TopListFragment on each page
 * and two click handlers that jump to page 0 or page 1. Its statistics calls are onHostResume and
 * onHostPause, unlike the activity-level calls the other screens make.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mibetec.adapter.TopListPagerAdapter;
import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.welian.R;
import com.mibetec.welian.databinding.HotProjectBinding;

import java.util.ArrayList;
import java.util.List;

public class ProjectTopListActivity extends BaseActivity {

    /**
     * Assigned in initLayout and used in initData and the click handlers, so it is null until
     * initLayout has run.
     */
    HotProjectBinding binding;//布局加载好后生成对象

    public static void start(Context context) {
        Intent intent = new Intent(context, ProjectTopListActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hot_project);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Page order matters: index 0 holds the fragment built with 1 and index 1 the one built
        // with 2. weekTopList and monthTopList select those two indexes.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(TopListFragment.newInstance(1));
        fragmentList.add(TopListFragment.newInstance(2));
        TopListPagerAdapter adapter = new TopListPagerAdapter(getSupportFragmentManager(), fragmentList);
        binding.viewPager.setAdapter(adapter);
        // Swipes go to TopListPageChangeListener, while the two handlers below change the page
        // directly.
        binding.viewPager.addOnPageChangeListener(new TopListPageChangeListener(this));

    }

    public void weekTopList(View view) {
        binding.viewPager.setCurrentItem(0);
    }

    public void monthTopList(View view) {
        binding.viewPager.setCurrentItem(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onHostResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onHostPause(this);
    }
}
