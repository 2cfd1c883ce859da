/*
 * Opens the sign page for a scanned ticket. Each starter puts the activity id, ticket number and
 * sign result into the intent under the KEY_ constants. onCreate hands those three values to a
 * CodeSignFragment placed in the container.
 */
package com.mibetec.welian.ui.activity.activities;

import com.mibetec.welian.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.datasource.net.bean.resp.ActivitySignResult;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Hosts the sign page of a scanned ticket, found by activity id or by ticket number.
 */
public class CodeSignActivity extends TitleToolBarActivity {

    private CodeSignFragment signFragment;

    public static final String KEY_TICKET_NO = "EXTRA_TICKETNO";
    public static final String KEY_ACTIVITY_ID = "EXTRA_ACTIVITYID";
    public static final String KEY_ACTIVITY_RESULT = "EXTRA_ACTIVITYRESULT";

    public static void jumpToCodeSign(Context context, int activityId, String ticketNo, ActivitySignResult result) {
        Intent intent = new Intent(context, CodeSignActivity.class);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        intent.putExtra(KEY_TICKET_NO, ticketNo);
        intent.putExtra(KEY_ACTIVITY_RESULT, result);
        context.startActivity(intent);
    }

    public static void jumpToCodeSign(Context context, int activityId, ActivitySignResult result) {
        // An empty ticket number marks a lookup by activity id only.
        jumpToCodeSign(context, activityId, "", result);
    }

    public static void jumpToCodeSign(Context context, String ticketNo, ActivitySignResult result) {
        // Activity id 0 marks a lookup by ticket number only; 0 is also what onCreate reads when
        // the extra is missing.
        jumpToCodeSign(context, 0, ticketNo, result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitleText("签到");
        // Found by tag after recreation, so the restored fragment is kept and not added twice.
        signFragment = (CodeSignFragment) getSupportFragmentManager().findFragmentByTag("CodeSignFragment");
        if (signFragment == null) {
            Bundle bundle = getIntent().getExtras();
            // A missing id or ticket number falls back to 0 or "", the same values the shorter
            // starters pass.
            signFragment = CodeSignFragment.newInstance(
                    bundle.getInt(KEY_ACTIVITY_ID, 0),
                    bundle.getString(KEY_TICKET_NO, ""),
                    bundle.getSerializable(KEY_ACTIVITY_RESULT));
            getSupportFragmentManager().beginTransaction()
                    .add(net.sourceforge.zbar.android.CameraTest.R.id.container, signFragment, "CodeSignFragment")
                    .commitAllowingStateLoss();
        }
    }
}
