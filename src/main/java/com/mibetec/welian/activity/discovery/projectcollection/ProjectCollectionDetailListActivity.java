/*
 * Creates the detail screen for one project collection and fills its list. start() puts a
 * ProjectCollectionEntity into the intent, and initData reads it back and passes it to the list
 * fragment's factory. The fragment manager is checked before anything is created, so a fragment
 * already in mContainer is kept rather than stacked. Page visits are reported to the statistics
 * agent on resume and pause.
 */
package com.mibetec.welian.activity.discovery.projectcollection;

import android.content.Context;
import android.content.Intent;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

/**
 * Shows one project collection handed over by start(). The list itself lives in
 * ProjectCollectionDetailListFragment, placed in mContainer.
 */
public class ProjectCollectionDetailListActivity extends BaseActivity {
    /**
     * start() and initData() both use this key, so the entity only arrives if they stay in sync.
     */
    public static final String ENTITY_EXTRA_KEY = "projectCollectionEntity";
    
    private TopTitleView topTitle;
    
    private ProjectCollectionDetailListFragment fragment;
    
    /**
     * initData reads the entity back with getSerializableExtra, so it has to travel as a
     * Serializable extra.
     */
    public static void start(Context context, ProjectCollectionEntity entity) {
        Intent intent = new Intent(context, ProjectCollectionDetailListActivity.class);
        intent.putExtra(ENTITY_EXTRA_KEY, entity);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_collection_detail_list);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        setupTopTitle();

        // With no extra, only the title bar is set up, no fragment is added, and the container
        // stays empty.
        if(getIntent() == null || !getIntent().hasExtra(ENTITY_EXTRA_KEY)) {
            return;
        }
        ProjectCollectionEntity entity = (ProjectCollectionEntity) getIntent().getSerializableExtra(ENTITY_EXTRA_KEY);

        if (fragment == null) {
            // After recreation the fragment manager may already have restored the fragment.
            // Looking it up first keeps a second copy from being added on top.
            fragment = (ProjectCollectionDetailListFragment) getSupportFragmentManager().findFragmentById(R.id.mContainer);
        }
        if (fragment == null) {
            fragment = ProjectCollectionDetailListFragment.newInstance(entity);
            // commitAllowingStateLoss allows the add even after state has been saved. The add is
            // then lost if the activity is restored from that state.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mContainer, fragment)
                    .commitAllowingStateLoss();
        }

    }

    //设置标题
    private void setupTopTitle() {
        TopTitleDescriptor descriptor = new TopTitleDescriptor("项目集", false);
        // topTitle comes from initViews, so it must be set before initData runs or this
        // dereference fails.
        topTitle.bind(descriptor, new ProjectCollectionDetailTitleListener(this));
        topTitle.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call pairs with onPagePause in onPause, so each visit to the page has a start and
        // an end.
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
