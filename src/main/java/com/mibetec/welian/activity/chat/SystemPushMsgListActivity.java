/*
 * Shows the system push message list inside a SystemPushMsgListFragment, below a TopTitleView. The
 * title passed under TITLE_EXTRA goes to the fragment. The title bar is only refreshed, so it
 * hides itself unless a descriptor was bound or set on it.
 */
package com.mibetec.welian.activity.chat;

import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * 系统推送消息列表
 */
public class SystemPushMsgListActivity extends BaseActivity {


    private TopTitleView topTitle;
    /**
     * Callers put the page title under this key. initData reads it with getStringExtra, so a
     * missing extra gives a null title.
     */
    public static final String TITLE_EXTRA = "SystemPushMsgListActivityTitle";
    String title;
    private SystemPushMsgListFragment fragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_history_conversation_list);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra(TITLE_EXTRA);
        refreshTopTitle();
        // Reuses the fragment restored under this tag after recreation instead of adding a
        // duplicate. The tag in the lookup and the tag in add must stay identical.
        fragment = (SystemPushMsgListFragment) getSupportFragmentManager().findFragmentByTag("SystemPushMsgListFragment");
        if (fragment == null) {
            fragment = (SystemPushMsgListFragment) SystemPushMsgListFragment.newInstance(title);

            // commit throws an IllegalStateException if the activity's state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, fragment, "SystemPushMsgListFragment").commit();
        }
    }

    private void refreshTopTitle() {
        topTitle.refresh();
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
