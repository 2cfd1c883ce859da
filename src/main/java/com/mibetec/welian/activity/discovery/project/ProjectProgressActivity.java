/*
 * Hosts ProjectProgressListFragment, passing it the project id and progress list read from the
 * intent. The add button opens ProjectProgressEditActivity for this project.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ProjectProgressEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.statistics.agent.StatisticsAgent;

import java.util.ArrayList;

public class ProjectProgressActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_PROJECT_ID = "projectId";
    public static final String EXTRA_PROGRESS_ENTITIES = "projectProgressEntities";

    private TopTitleView topTitle;
    private LinearLayout addButton;
    /**
     * Stays 0 when the intent carries no project id.
     */
    private int projectId;
    /**
     * Stays null when the extra is absent, and is then passed to the fragment as null.
     */
    private ArrayList<ProjectProgressEntity> progressEntities;

    public static void start(Context context, int projectId, ArrayList<ProjectProgressEntity> progressEntities) {
        Intent intent = new Intent(context, ProjectProgressActivity.class);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_PROGRESS_ENTITIES, progressEntities);
        context.startActivity(intent);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_progress_list);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
        addButton = (LinearLayout) findViewById(R.id.mBtnAdd);
        addButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setupTopTitle();
        // Unlike the other project screens, missing extras do not close this one; the fragment is
        // created with whatever values were found.
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_PROJECT_ID)) {
                projectId = getIntent().getIntExtra(EXTRA_PROJECT_ID, 0);
            }
            if (getIntent().hasExtra(EXTRA_PROGRESS_ENTITIES)) {
                progressEntities = (ArrayList<ProjectProgressEntity>) getIntent().getSerializableExtra(EXTRA_PROGRESS_ENTITIES);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, ProjectProgressListFragment.newInstance(projectId, progressEntities));
            // Allowing state loss means the commit does not throw if the activity state has
            // already been saved, but the transaction may then be lost.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            finish();
        }
    }

    private void setupTopTitle() {
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor("项目历程", false);
        topTitle.bind(topTitleDescriptor, new TopTitleView.TopTitleOnClickListener() {
            @Override
            public void mLeftMenuOnClick() {
                finish();
            }

            @Override
            public void mRightMenuOnClick() {

            }
        });
        topTitle.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnAdd:
                // Passes null as the first argument, together with this screen's project id.
                ProjectProgressEditActivity.start(this, null, projectId);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPause(this);
    }
}
