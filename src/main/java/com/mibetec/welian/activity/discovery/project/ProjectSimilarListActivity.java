/*
 * On recreation, initData(Bundle) finds the fragment again by its "fragment" tag. On a fresh
 * start, initData creates the fragment from the pid extra and adds it under that tag. The
 * listFragment null check is what keeps a restored fragment from being added a second time.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * Hosts one ProjectSimilarListFragment for the project id passed in the intent extra.
 */
public class ProjectSimilarListActivity extends BaseActivity {

    public static final String EXTRA_PID = "pid";

    private ProjectSimilarListFragment listFragment;
    private TopTitleView titleView;

    public static void start(Context context, int pid) {
        Intent intent = new Intent(context, ProjectSimilarListActivity.class);
        intent.putExtra(EXTRA_PID, pid);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle result) {
        super.initData(result);
        if (result != null && getSupportFragmentManager().findFragmentByTag("fragment") != null) {
            listFragment = (ProjectSimilarListFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_entrepreneur_topic_list);
    }

    @Override
    protected void initViews() {
        titleView = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        initTitle();
        // Without the extra, nothing is added and the container stays empty; a pid of 0 is still
        // passed through.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_PID)) {
            int pid = getIntent().getIntExtra(EXTRA_PID, 0);
            if (listFragment == null) {
                listFragment = ProjectSimilarListFragment.newInstance(pid);
                // Adds the fragment under the same tag that initData(Bundle) looks up; the two must
                // match.
                getSupportFragmentManager().beginTransaction().add(R.id.mContainer, listFragment, "fragment").commit();
            }
        }
    }

    private void initTitle() {
        TopTitleDescriptor titleDescriptor = new TopTitleDescriptor("", "同类项目", false);
        titleView.bind(titleDescriptor, new SimilarListTitleListener(this));
        titleView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onActivityPause(this);
    }
}
