/*
 * Opens a titled screen whose only content is an ActivityFinancingListParentFragment placed in
 * R.id.container.
 */
package com.mibetec.welian.ui.activity.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.fragment.activity.ActivityFinancingListParentFragment;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * The financing activities, with their sort and area filters.
 */
public class MyFinancingActivitiesActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, int tabIndex) {
        Intent intent = new Intent(context, MyFinancingActivitiesActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitleText("融资活动");
        // The tag lookup stops a recreated activity from adding a second copy, since the fragment
        // manager restores the first one itself.
        if (getSupportFragmentManager().findFragmentByTag("fragment") == null) {
            // commitAllowingStateLoss lets the add run even after state was saved, but then the
            // transaction is not part of that saved state.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ActivityFinancingListParentFragment(), "fragment")
                    .commitAllowingStateLoss();
        }
    }
}
