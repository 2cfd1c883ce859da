/*
 * Hosts the topic list fragment under a title bar and reports resume and pause to the statistics
 * agent. The fragment is added to R.id.mContainer only when no instance tagged "fragment" already
 * exists.
 */
package com.mibetec.welian.activity.discovery;

import android.os.Bundle;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/***
 * 创业话题
 */

public class EntrepreneurTopicListActivity extends BaseActivity {

    private TopTitleView mTopTitle;
    private EntrepreneurTopicListFragment fragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On recreation the fragment manager may already hold the fragment, and keeping that
        // reference stops initData() from adding a second copy on top of it. The tag must match
        // the one used in the add transaction.
        if(savedInstanceState != null){
            if(getSupportFragmentManager().findFragmentByTag("fragment") != null)
                fragment = (EntrepreneurTopicListFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_entrepreneur_topic_list);
    }

    @Override
    protected void initViews() {
        mTopTitle  = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        initTopTitle();
        // A null fragment means none was restored, so a new one is created and added.
        if(fragment == null) {
            fragment = new EntrepreneurTopicListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, fragment, "fragment").commit();
        }
    }

    private void initTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(getString(R.string.discovery), getString(R.string.entrepreneur_topic), false);

        mTopTitle.bind(descriptor, new EntrepreneurTopicListTitleListener(this));
        mTopTitle.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        StatisticsAgent.onPause(this);
    }
}
