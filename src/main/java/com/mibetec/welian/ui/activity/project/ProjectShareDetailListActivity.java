/*
 * Hosts a ProjectShareDetailListFragment in the common container layout under the title "分享详情".
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * Who viewed a project's shared BP link.
 */
public class ProjectShareDetailListActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, int projectId, int shareId) {
        Intent intent = new Intent(context, ProjectShareDetailListActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("shareId", shareId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitleText("分享详情");
        // Only projectId is handed to the fragment, and a missing extra reaches it as 0.
        addFragment(R.id.container, ProjectShareDetailListFragment.newInstance(getIntent().getIntExtra("projectId", 0)));
    }
}
