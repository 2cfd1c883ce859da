/*
 * Hosts a ProjectInboxListFragment in R.id.container under the project inbox title.
 */
package com.mibetec.welian.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * 项目收件箱: the projects sent to the investor, as a page of its own (a link opens it).
 */
public class ProjectInboxListActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context) {
        context.startActivity(new Intent(context, ProjectInboxListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(R.string.project_inbox);
        // Added only on a first start; a recreated activity gets the earlier fragment back from
        // the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ProjectInboxListFragment.newInstance(), "fragment")
                    .commitAllowingStateLoss();
        }
    }
}
