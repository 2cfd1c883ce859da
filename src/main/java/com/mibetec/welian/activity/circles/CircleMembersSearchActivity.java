/*
 * The same fragment host as the plain member screen, with two more extras, a search flag and a
 * keyword, which go to the five-argument CircleMemberListFragment.newInstance. The id, type and
 * status extras reuse CircleMembersActivity's key constants. The two search keys are written as
 * literals in both start and initData, so they must stay identical in the two places.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.R;

public class CircleMembersSearchActivity extends BaseActivity {

    CircleMemberListFragment membersFragment;

    public static void start(Context context, int circleId, int type, int circleStatus, boolean isSearche, String keyWord){
        Intent intent = new Intent(context, CircleMembersSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(CircleMembersActivity.CIRCLE_ID_KEY, circleId);
        bundle.putInt(CircleMembersActivity.TYPE_KEY, type);
        bundle.putInt(CircleMembersActivity.CIRCLE_STATUS_KEY, circleStatus);
        // A mismatch between this key and the one read in initData would not fail: getBoolean
        // falls back to false for a missing key, and a missing keyword reads back as null.
        bundle.putBoolean("EXTRA_ISSEARCHING", isSearche);
        bundle.putString("EXTRA_KEYWORD", keyWord);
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
        Bundle bundle = getIntent().getExtras();
        // Tag "fragment1" is used for both the lookup and the add, so a restored fragment is
        // reused instead of a second list being added.
        membersFragment = (CircleMemberListFragment)getSupportFragmentManager().findFragmentByTag("fragment1");
        if(membersFragment == null)membersFragment = CircleMemberListFragment.newInstance(bundle.getInt(CircleMembersActivity.CIRCLE_ID_KEY),
                bundle.getInt(CircleMembersActivity.TYPE_KEY), bundle.getInt(CircleMembersActivity.CIRCLE_STATUS_KEY),
                bundle.getBoolean("EXTRA_ISSEARCHING"), bundle.getString("EXTRA_KEYWORD"));
        if(!membersFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, membersFragment, "fragment1").commitAllowingStateLoss();
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        StatisticsAgent.onResume(this);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
