/*
 * Opens the similar-projects list for one project by hosting a ProjectSimilarListFragment in the
 * common container layout.
 */
package com.mibetec.welian.ui.activity.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.welian.R;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * All projects similar to one project.
 */
public class ProjectSimilarListActivity extends TitleToolBarActivity {

    public static void jumpToCurrentPage(Context context, int projectId) {
        Intent intent = new Intent(context, ProjectSimilarListActivity.class);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        setTitleText("同类项目");
        // The fragment gets the id from the "projectId" extra, or 0 if it is absent.
        addFragment(R.id.container, ProjectSimilarListFragment.newInstance(getIntent().getIntExtra("projectId", 0)));
    }
}
