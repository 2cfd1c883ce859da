/*
 * Shows the comment list for one project in a ProjectCommentListFragment, under a title that
 * includes the current comment count. The project id and starting count come from the Intent.
 * After that, AddComment and DeleteComment events received over EventBus for the same project id
 * adjust the count, and each change rebuilds the title. A fragment restored under the tag
 * "fragment" is reused rather than added again. EventBus registration in initData() pairs with
 * unregistering in onDestroy.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.mibetec.base.BaseActivity;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.entity.eventbus.ReviseProjectInfoEventBusEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * description：项目评论列表相关的Activity
 */
public class ProjectCommentListActivity extends BaseActivity {
    private ProjectCommentListFragment fragment;
    //--------------------------------接收传过来的值-----------------------------
    public static final String PROJECT_ID_EXTRA = "projectId";
    public static final String COMMENT_COUNT_EXTRA = "commentCount";
    /**
     * Stays 0 when the extra is missing; that 0 is then passed to the fragment and compared
     * against event payloads.
     */
    private int projectId = 0;
    /**
     * Starts at 0, which leaves the count out of the title.
     */
    private int commentCount = 0;

    public static void start(Context context, int projectId, int commentCount) {
        Intent intent = new Intent(context, ProjectCommentListActivity.class);
        intent.putExtra(PROJECT_ID_EXTRA, projectId);
        intent.putExtra(COMMENT_COUNT_EXTRA, commentCount);
        context.startActivity(intent);
    }

    //--------------------------------UI相关--------------------------------
    private TopTitleView topTitle;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Only restored state can already hold the tagged fragment; otherwise fragment stays null
        // and initData() creates one.
        if (savedInstanceState != null) {
            if (getSupportFragmentManager().findFragmentByTag("fragment") != null) {
                fragment = (ProjectCommentListFragment) getSupportFragmentManager().findFragmentByTag("fragment");
            }
        }
    }

    @Override
    protected void initLayout() {
        // This layout must contain mTopTitle and mContainer, which initViews and initData look up.
        setContentView(R.layout.activity_entrepreneur_topic_list);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        //初始化EventBus
        de.greenrobot.event.EventBus.getDefault().register(this);

        //接受Intent
        if (getIntent() != null) {
            // Each extra is read separately, so a missing one leaves only its own field at 0.
            if (getIntent().hasExtra(PROJECT_ID_EXTRA)) {
                projectId = getIntent().getIntExtra(PROJECT_ID_EXTRA, 0);
            }
            if (getIntent().hasExtra(COMMENT_COUNT_EXTRA)) {
                commentCount = getIntent().getIntExtra(COMMENT_COUNT_EXTRA, 0);
            }
        }
        // Needs topTitle from initViews; the title is shown before the fragment is added.
        updateTitle(commentCount);
        // Skipped when a restored fragment was found, so rotation does not stack a second list.
        if (fragment == null) {
            fragment = ProjectCommentListFragment.newInstance(projectId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.mContainer, fragment, "fragment").commit();
        }
    }

    //--------------------------------ActivityView交互相关----------------------------------

    private void updateTitle(int commentCount) {
        // Example: a count of 3 gives "评论(3)", while 0 gives just "评论"; a count below 1 never
        // shows parentheses.
        StringBuffer sb = new StringBuffer();
        sb.append("评论");
        if (commentCount > 0) {
            sb.append("(");
            sb.append(commentCount);
            sb.append(")");
        }
        TopTitleDescriptor topTitleDescriptor = new TopTitleDescriptor(getString(R.string.discovery), sb.toString(), false);
        // Each update binds a whole new descriptor and a new listener and then refreshes, instead
        // of changing only the text.
        topTitle.bind(topTitleDescriptor, new ProjectCommentTopTitleListener(this));
        topTitle.refresh();
    }

    //--------------------------------EventBus----------------------------------
    public void onEventMainThread(ReviseProjectInfoEventBusEntity eventBusEntity) {
        switch (eventBusEntity.getReviseType()) {
            case AddComment:
                // The payload must be an Integer project id; any other payload leaves the count
                // alone.
                if (eventBusEntity.getObject() != null && eventBusEntity.getObject() instanceof Integer) {
                    // This local shadows the field, so the comparison below uses this.projectId
                    // explicitly.
                    int projectId = (Integer) eventBusEntity.getObject();
                    // Events for other projects are ignored; with project 7 open, an AddComment
                    // for project 8 changes nothing.
                    if (projectId == this.projectId) {
                        this.commentCount++;
                        updateTitle(commentCount);
                    }
                }
                break;
            case DeleteComment:
                if (eventBusEntity.getObject() != null && eventBusEntity.getObject() instanceof Integer) {
                    int projectId = (Integer) eventBusEntity.getObject();
                    if (projectId == this.projectId) {
                        // Floored at zero: a DeleteComment at count 0 keeps it at 0 but still
                        // refreshes the title.
                        if (commentCount > 0) {
                            commentCount--;
                        }
                        updateTitle(commentCount);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops comment events from reaching this activity once it is
        // destroyed.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    //--------------------------------生命周期----------------------------------
    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onActivityPause(this);
    }
}
