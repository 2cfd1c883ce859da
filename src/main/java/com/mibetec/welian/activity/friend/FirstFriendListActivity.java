/*
 * Shows the friend list screen: a title bar built from the me, good-friend and add-friend strings,
 * whose events go to FriendListTopTitleListener, above a FirstFriendFragment held in mContainer.
 */
package com.mibetec.welian.activity.friend;

import android.support.v4.app.Fragment;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class FirstFriendListActivity extends BaseActivity {
    private TopTitleView topTitle;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_first_friend);
    }

    @Override
    protected void findViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        initTopTitle();
        // A new fragment is built on every call but used only when the container is empty, so
        // after a restore the existing fragment stays in place.
        Fragment fragment = FirstFriendFragment.newInstance();
        // Begins a fragment transaction, adds the fragment to mContainer and commits it,
        // unless a fragment was already restored there.
        if (getSupportFragmentManager().findFragmentById(R.id.mContainer) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, fragment).commit();
        }
    }

    private void initTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(getString(R.string.me), getString(R.string.good_friend), getString(R.string.add_friend1), false, true, false);
        topTitle.bind(topTitleDescriptor, new FriendListTopTitleListener(this));
        topTitle.refresh();
    }

    /**
     * Page statistics for this screen run from here until onPause.
     */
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
