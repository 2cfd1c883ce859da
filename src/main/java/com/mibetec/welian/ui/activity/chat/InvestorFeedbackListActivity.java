/*
 * Hosts an InvestorFeedbackListFragment built with type 0 and an empty keyword in R.id.container,
 * under the investor feedback title.
 */
package com.mibetec.welian.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 投资人反馈: the investors' feedback on the projects sent to them, as a page of its own
 * (the message header's feedback entry opens it): all feedback, unfiltered.
 */
public class InvestorFeedbackListActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, InvestorFeedbackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.investor_feedback);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, so adding again would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, InvestorFeedbackListFragment.newInstance(0, ""), "fragment")
                    .commitAllowingStateLoss();
        }
    }
}
