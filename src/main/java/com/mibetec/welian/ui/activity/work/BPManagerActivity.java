/*
 * Opens a titled page that hosts DataCountFragment for the project in the "pid" extra, which is 0
 * when absent. It passes 0 where SingleDataCountFragmentActivity passes a BP id, and true where
 * that activity passes false.
 */
package com.mibetec.welian.ui.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.ui.fragment.work.DataCountFragment;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

public class BPManagerActivity extends TitleToolBarActivity {
    public static void jumpToCurrentPage(Context context, int pid) {
        Intent intent = new Intent(context, BPManagerActivity.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_bp_manager);
        setTitleText(getString(R.string.bp_manager_title));

        showFragment(R.id.container, DataCountFragment.newInstance(getIntent().getIntExtra("pid", 0), 0, true));
    }
}
