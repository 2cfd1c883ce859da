/*
 * jumpToCurrentPage is the entry point and puts the title in the intent under EXTRA_TITLE.
 * initData reads the title back and creates a fragment with it, but only when no fragment tagged
 * "fragment" exists yet. That fragment is added into mContainer. onResume and onPause report the
 * page to the statistics agent.
 */
package com.mibetec.welian.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.R;

/**
 * Hosts a CirclesMsglistFragment and passes it the title from the launching intent.
 */
public class CircleMsgListActivity extends BaseActivity {

    CirclesMsglistFragment fragment;
    String title = "";

    /**
     * The extra key written here must match the one initData reads.
     */
    public static void jumpToCurrentPage(Context context, String title) {
        Intent intent = new Intent(context, CircleMsgListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TITLE", title);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_fragment);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        title = getIntent().getExtras().getString("EXTRA_TITLE", "");
        // After recreation the fragment manager restores the earlier fragment under its tag.
        // Looking it up first avoids adding a second copy on top of it.
        fragment = (CirclesMsglistFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (fragment == null) {
            fragment = CirclesMsglistFragment.newInstance(title);
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost that this add may not be restored later.
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, fragment, "fragment").commitAllowingStateLoss();
        }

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
