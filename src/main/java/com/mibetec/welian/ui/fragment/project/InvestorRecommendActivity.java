/*
 * Opens a screen that places an InvestorRecommendListFragment into the container of the
 * activity_bp_manager layout, with its title taken from a string resource.
 */
package com.mibetec.welian.ui.fragment.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.ui.fragment.investor.InvestorRecommendListFragment;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class InvestorRecommendActivity extends TitleToolBarActivity {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void jumpCurrentPage(Context context) {
        context.startActivity(new Intent(context, InvestorRecommendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that the container used by addFragment exists.
        setContentView(R.layout.activity_bp_manager);
        setTitleText(getString(R.string.project_investor_recommend_title));
        addFragment(R.id.container, InvestorRecommendListFragment.newInstance());
    }
}
