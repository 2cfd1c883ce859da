/*
 * Shows the list of project collections. initData builds the title bar from backTitle and a string
 * resource, then puts a ProjectCollectionListFragment into mContainer unless one is already there.
 * Resume and pause are reported through the statistics agent's list-page calls.
 */
package com.mibetec.welian.activity.discovery.projectcollection;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

public class ProjectCollectionListActivity extends BaseActivity {

    private TopTitleView topTitle;

    private ProjectCollectionListFragment fragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_project_collection);
    }

    @Override
    protected void initViews() {
        topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        setupTopTitle();

        //添加列表内容
        if (fragment == null) {
            // This picks up a fragment the fragment manager restored into mContainer, for example
            // after a rotation.
            fragment = (ProjectCollectionListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mContainer);
        }
        if (fragment == null) {
            // A fragment is created and added only when the container does not hold one yet.
            fragment = ProjectCollectionListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mContainer, fragment).commitAllowingStateLoss();
        }
    }

    //设置标题，返回键信息
    private void setupTopTitle() {
        // backTitle (set by BaseActivity from the intent) labels the back button of the title bar.
        TopTitleDescriptor descriptor = new TopTitleDescriptor(
                backTitle, getString(R.string.project_collection), false);

        // This relies on initViews having set topTitle already.
        topTitle.bind(descriptor, new ProjectCollectionListTitleListener(this));
        topTitle.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // List pages use the onListPage calls instead of onPage. Each resume here must be matched
        // by the onListPagePause call in onPause.
        StatisticsAgent.onListPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onListPagePause(this);
    }
}
