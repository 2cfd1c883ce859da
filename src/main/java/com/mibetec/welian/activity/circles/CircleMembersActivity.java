/*
 * Hosts the circle member list. start packs a circle id, a list type and a circle status into
 * intent extras, and initData unpacks them into a CircleMemberListFragment placed in
 * R.id.mContainer. The fragment is looked up by tag before one is created, so a recreated activity
 * reuses the restored instance instead of adding another. onResume and onPause report to
 * StatisticsAgent.
 */
package com.mibetec.welian.activity.circles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.welian.R;

public class CircleMembersActivity extends BaseActivity {

    CircleMemberListFragment membersFragment;

    public static final String CIRCLE_ID_KEY = "EXTRA_CIRCLEID";
    public static final String TYPE_KEY = "EXTRA_TYPE";
    public static final String CIRCLE_STATUS_KEY = "EXTRA_CIRCLESTATUS";

    /**
     * Named values for the type argument; start and initData pass any int through without checking
     * it against these.
     */
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_ADMIN = 2;

    public static void start(Context context, int circleId, int type, int circleStatus){
        Intent intent = new Intent(context, CircleMembersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(CIRCLE_ID_KEY, circleId);
        bundle.putInt(TYPE_KEY, type);
        bundle.putInt(CIRCLE_STATUS_KEY, circleStatus);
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
        // The tag "fragment" must match the one used in the add below, otherwise a restored
        // fragment would not be found and a second list would be stacked on it.
        membersFragment = (CircleMemberListFragment)getSupportFragmentManager().findFragmentByTag("fragment");
        if(membersFragment == null)membersFragment = CircleMemberListFragment.newInstance(bundle.getInt(CIRCLE_ID_KEY), bundle.getInt(TYPE_KEY), bundle.getInt(CIRCLE_STATUS_KEY));
        if(!membersFragment.isAdded()){
            // commitAllowingStateLoss lets the add run even after the activity state has been
            // saved, at the cost of the add being lost if that saved state is later restored.
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, membersFragment, "fragment").commitAllowingStateLoss();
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
