/*
 * Hosts the list of sub-projects for one project collection. initializeState reads the collection
 * entity from the intent extras. initializeData sets up a title bar with a back action and adds a
 * list fragment built from that entity to the container.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;

import com.mibetec.base.BaseFragmentActivity;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.itf.OnTopTitleClickListener;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;
import com.mibetec.welian.fragment.project.ProjectCollectionDetailListFragment;
import com.mibetec.welian.fragment.project.ProjectCollectionDetailListFragment2;

/**
 * 项目集子项目列表界面
 *
 */
public class ProjectCollectionDetailListActivity extends BaseFragmentActivity {
    //项目集实体参数
    public static final String PROJECT_COLLECTION_ENTITY = "projectCollectionEntity";

    private TopTitleView mTopTitle;
    private ProjectCollectionDetailListFragment2 fragment;
    //项目集实体
    private ProjectCollectionEntity projectCollectionEntity;

    /**
     * When the extras lack the key, the entity stays null and that null is still handed to the
     * fragment in initializeData.
     */
    @Override
    protected void initializeState(Bundle savedInstanceState) {
        super.initializeState(savedInstanceState);
        if (null != getIntent().getExtras() && getIntent().getExtras().containsKey(PROJECT_COLLECTION_ENTITY)) {
            projectCollectionEntity = (ProjectCollectionEntity) getIntent().getExtras().getSerializable(PROJECT_COLLECTION_ENTITY);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_project_collection_detail_list);
    }

    @Override
    protected void initializeViews() {
        mTopTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initializeData() {
        initTopTitleView();
        // The field is never assigned, so the container is checked as well; a re-created activity
        // keeps its restored fragment instead of getting a second one stacked in the
        // container.
        if (null == fragment && null == getSupportFragmentManager().findFragmentById(R.id.mContainer)) {
            ProjectCollectionDetailListFragment mFragment = ProjectCollectionDetailListFragment.newInstance(projectCollectionEntity);
            // commitAllowingStateLoss lets the add go through even if the activity's state was
            // already saved. If that happens, this transaction is not kept on a later restore.
            getSupportFragmentManager().beginTransaction().add(R.id.mContainer, mFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 设置标题
     *
     */
    private void initTopTitleView() {
        // The left label comes from the base class's titleLeftLabel, and the title text is fixed.
        TopTitleDescriptor mTopTitleDescriptor = new TopTitleDescriptor(titleLeftLabel, "项目集", false);
        //点击事件
        mTopTitle.initData(mTopTitleDescriptor, new OnTopTitleClickListener() {
            @Override
            public void onTopTitleClick(TopTitleDescriptor.TopTitleClickType topTitleClickType) {
                // Only the LEFT click does anything: it finishes the activity. Every other click
                // type falls through to default.
                switch (topTitleClickType) {
                    case LEFT:
                        finish();
                        break;
                    default:
                        break;

                }
            }
        });
        // Called after initData so the title view redraws with the descriptor just set.
        mTopTitle.notifyDataSetChanged();
    }
}
