/*
 * Takes a project id from the launcher's "projectId" extra and puts a MyBPShareListFragment for it
 * in the common container, under a fixed title.
 */
package com.mibetec.welian.ui.activity.project;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Opens the BP share history of a project.
 */
public class MyBPShareHistoryListActivity extends TitleToolBarActivity {

    // Registers the hot-fixed body of the native method below
    static {
        fixHelper.fixfunchotfix(new int[]{2231, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static void jumpToCurrentPage(Context context, int pid) {
        Intent intent = new Intent(context, MyBPShareHistoryListActivity.class);
        // "projectId" is the key onCreate reads back.
        intent.putExtra("projectId", pid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitleText("BP分享历史");
        // A missing extra gives id 0, which is passed on to the fragment unchanged.
        addFragment(R.id.container, MyBPShareListFragment.newInstance(getIntent().getIntExtra("projectId", 0)));
    }
}
