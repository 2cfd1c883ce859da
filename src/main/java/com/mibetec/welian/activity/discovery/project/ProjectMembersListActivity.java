/*
 * Hosts ProjectMembersListFragment, built from the UserInfo list passed to start, below a fixed
 * title bar. initData(Bundle) picks up a fragment restored under the tag "fragment". initData()
 * adds a new fragment only when none was found, so recreating the activity does not stack a second
 * copy.
 */
package com.mibetec.welian.activity.discovery.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.toptitle.TopTitleDescriptor;
import com.mibetec.view.toptitle.TopTitleView;
import com.mibetec.welian.R;

import java.util.ArrayList;

/**
 * 类描述：项目成员展示Activity
 */
public class ProjectMembersListActivity extends BaseActivity {

    /**
     * Key under which start stores the member list and initData reads it back.
     */
    public static final String userInfosKey = "userInfos";             //项目成员信息Key
    private TopTitleView topTitle;                                      //标题栏
    private ProjectMembersListFragment fragment;                            //主Fragment

    /**
     * 跳转事件
     *
     * @param from      上下文
     * @param userInfos 项目成员信息
     */
    public static void start(Context from, ArrayList<UserInfo> userInfos) {

        Intent starter = new Intent(from, ProjectMembersListActivity.class);
        starter.putExtra(userInfosKey, userInfos);
        from.startActivity(starter);
    }

    /**
     * 恢复已保存的Fragment
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        super.initData(savedInstanceState);

        // After recreation the fragment manager restores the fragment itself; keeping its
        // reference here is what stops initData() from adding a duplicate.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentByTag("fragment") != null)
            fragment = (ProjectMembersListFragment) getSupportFragmentManager().findFragmentByTag("fragment");
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_entrepreneur_topic_list);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews() {
        this.topTitle = (TopTitleView) findViewById(R.id.mTopTitle);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        initTopTitle();

        // Without this extra no fragment is added, and the screen stays open showing only its
        // title bar.
        if (getIntent() != null && getIntent().hasExtra(userInfosKey)) {

            // The unchecked cast requires the extra to be an ArrayList of UserInfo, as start
            // writes it.
            ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) getIntent().
                    getSerializableExtra(userInfosKey);

            if (fragment == null) {
                fragment = ProjectMembersListFragment.newInstance(userInfos);
                // The fragment is added with tag "fragment", the tag initData(Bundle) looks up on
                // restore.
                getSupportFragmentManager().beginTransaction().add(R.id.mContainer, fragment, "fragment").commit();
            }
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTopTitle() {

        TopTitleDescriptor itemTopTitleDescriptor = new TopTitleDescriptor("", "团队成员",
                false);
        topTitle.bind(itemTopTitleDescriptor, new MembersListTitleListener(this));
        topTitle.refresh();
    }

    /**
     * 页面启动
     */
    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.resume(this);
    }

    /**
     * 页面关闭
     */
    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.pause(this);
    }
}
