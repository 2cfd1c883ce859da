/*
 * Opens a check-in screen that hosts CodeAlertFragment and passes it an activity id, a ticket
 * number and a sign-in result. Callers use one of three jumpToCodeSign overloads. The two short
 * ones fill the missing value with an empty ticket number or an activity id of 0. initViews adds
 * the fragment only once and reuses a restored instance when the activity is recreated.
 */
package com.mibetec.welian.ui.activity.activities;

import com.mibetec.welian.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class CodeAlertActivity extends TitleToolBarActivity {
    private CodeAlertFragment codeAlertFragment;


    public static void jumpToCodeSign(Context context, int activityId, String ticketNo,ActivitySignResult response) {
        // A null result starts nothing, so this entry point never opens the screen without a
        // result.
        if (response != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("EXTRA_ACTIVITYID", activityId);
            bundle.putString("EXTRA_TICKETNO", ticketNo);
            bundle.putSerializable("EXTRA_ACTIVITYRESULT", response);
            Intent intent = new Intent(context, CodeAlertActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void jumpToCodeSign(Context context, int activityId, ActivitySignResult response) {
        // Used when only the activity is known; the ticket number is empty.
        jumpToCodeSign(context,activityId,"",response);
    }

    public static void jumpToCodeSign(Context context, String orderNo, ActivitySignResult response) {
        // Used when only the order number is known; the activity id is 0.
        jumpToCodeSign(context,0,orderNo,response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        initViews();
        setTitleText("签到");
    }

    protected void initViews() {
        // Looking up the fragment by tag first means a recreated activity keeps the restored
        // fragment instead of adding a second one.
        codeAlertFragment = (CodeAlertFragment) getSupportFragmentManager().findFragmentByTag("CodeAlertFragment");
        if (codeAlertFragment == null) {
            // The defaults of 0 and an empty string cover missing extras.
            Bundle bundle = getIntent().getExtras();
            codeAlertFragment = CodeAlertFragment.newInstance(
                    bundle.getInt("EXTRA_ACTIVITYID", 0),
                    bundle.getString("EXTRA_TICKETNO", ""),
                    bundle.getSerializable("EXTRA_ACTIVITYRESULT"));
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the risk of losing it on restore.
            getSupportFragmentManager().beginTransaction()
                    .add(net.sourceforge.zbar.android.CameraTest.R.id.container, codeAlertFragment, "CodeAlertFragment")
                    .commitAllowingStateLoss();
        }
    }
}
