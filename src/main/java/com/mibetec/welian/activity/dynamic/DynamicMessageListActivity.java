/*
 * Shows a message list whose fragment is built from a remind count in the intent. initData sets up
 * the title bar first, so the title appears even when the count is missing. It then looks up the
 * fragment by the tag "fragment" and creates one only if none is found. Page visits are reported
 * to the statistics agent on resume and pause.
 */
package com.mibetec.welian.activity.dynamic;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * Message list that needs REMIND_COUNT_KEY in the extras. The count is passed on to
 * DynamicMessageListFragment.
 */
public class DynamicMessageListActivity extends BaseActivity{
    /**
     * If the caller does not set this key, initData returns before any fragment exists.
     */
    public static final String REMIND_COUNT_KEY = "remindCount";

    private int remindCount;

    private TopTitleView topTitle;

    private DynamicMessageListFragment messageFragment;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_dynamic_message_list);
    }

    @Override
    protected void findViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        setupTopTitle();
        // A missing bundle and a missing key are both treated as no count, and the method returns
        // after the title bar.
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey(REMIND_COUNT_KEY)) {
            return;
        }

        remindCount = getIntent().getExtras().getInt(REMIND_COUNT_KEY);
        // This tag must match the one in add() below. If the two differ, the lookup never finds a
        // restored fragment and a duplicate is added after recreation.
        messageFragment = (DynamicMessageListFragment) getSupportFragmentManager().findFragmentByTag("fragment");

        if (messageFragment == null) {
            messageFragment = (DynamicMessageListFragment) DynamicMessageListFragment.newInstance(remindCount);
            // Unlike the project collection screens, this uses a plain commit(), which throws
            // IllegalStateException if it runs after the activity's state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mContainer, messageFragment, "fragment")
                    .commit();
        }
    }

    //设置标题
    private void setupTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor(
                getString(R.string.entrepreneur_circle),getString(R.string.message_list),
                false);

        // topTitle must already be set by findViews, and the listener receives this activity for
        // title-bar actions.
        topTitle.bind(descriptor, new DynamicMessageTitleListener(this));
        topTitle.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
