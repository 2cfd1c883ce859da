/*
 * Opens the investor list screen, a single container holding InvestorRecommendListFragment under a
 * fixed title. Callers go through jumpToCurrentPage, which puts the tab number in the Intent under
 * "tab".
 */
package com.mibetec.welian.ui.activity.investor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;
import com.mibetec.welian.ui.fragment.investor.InvestorRecommendListFragment;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 投资人: the investors a founder can reach. The tab asked for comes in "tab".
 */
public class InvestorAndInvestOrgListActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, int tab) {
        Intent intent = new Intent(context, InvestorAndInvestOrgListActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.investor_list_title);
        // On recreation the FragmentManager restores the earlier fragment itself, so adding only
        // on a fresh start keeps one copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, InvestorRecommendListFragment.newInstance(), "fragment")
                    .commitAllowingStateLoss();
        }
    }
}
