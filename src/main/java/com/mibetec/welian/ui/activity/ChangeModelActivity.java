/*
 * Shows a short transition screen for switching between company and personal mode. It spins an
 * icon one full turn over one second and picks the label from the "type" extra. After one second
 * it opens MainTabsActivity and finishes itself 200 ms later. Both delays are posted on
 * BaseApplication.mainHandler.
 */
package com.mibetec.welian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.common.BaseApplication;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.base.CommonBaseActivity;

public class ChangeModelActivity extends CommonBaseActivity {

    public static void jumpToCurrentPage(Context context,int changeType) {
        Intent intent = new Intent(context, ChangeModelActivity.class);
        intent.putExtra("type", changeType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        ViewCompat.animate(findViewById(R.id.iv_change)).rotation(360f).setDuration(1000l).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        TextView textView = (TextView) findViewById(R.id.tv_change);
        // A missing extra defaults to 1, which shows the company text; any other value shows the
        // personal text.
        int type = getIntent().getIntExtra("type",1);
        if(type==1){
            textView.setText(R.string.text_change_company);
        }else{
            textView.setText(R.string.text_change_personal);
        }
        BaseApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // finishDelayed is called first, but its finish runs 200 ms later, so
                // MainTabsActivity has already started when this screen closes.
                finishDelayed();
                MainTabsActivity.jumpToCurrentPage(ChangeModelActivity.this);
            }
        }, 1000l);
    }

    private void finishDelayed() {
        BaseApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200l);
    }

}
