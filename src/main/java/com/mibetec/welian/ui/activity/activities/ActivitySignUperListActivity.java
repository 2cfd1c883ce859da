/*
 * Shows the people who signed up for one activity. The activity id comes in through the intent and
 * is handed to ActivitySignUperListFragment, which fills the container.
 */
package com.mibetec.welian.ui.activity.activities;

import com.mibetec.welian.R;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.ui.fragment.activity.ActivitySignUperListFragment;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;
import org.jalvedex.selfui.base.CommonBaseActivity;

public class ActivitySignUperListActivity extends TitleToolBarActivity {
    private int activityId;

    public static void jumpToCurrentPage(CommonBaseActivity activity, int aId) {
        // An id of 0 starts nothing, so this entry point never sends 0 to the screen.
        if (0 != aId) {
            Intent intent = new Intent(activity, ActivitySignUperListActivity.class);
            intent.putExtra("activityId", aId);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_uper_list);
        setTitleText("活动报名");
        // A missing extra falls back to 0, which the fragment then receives unchanged.
        activityId = getIntent().getIntExtra("activityId", 0);
        replaceFragment(net.sourceforge.zbar.android.CameraTest.R.id.container, ActivitySignUperListFragment.getInstance(activityId));
    }


}
