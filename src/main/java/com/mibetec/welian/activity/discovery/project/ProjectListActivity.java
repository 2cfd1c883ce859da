/*
 * Shows the project feed as a list with a four-item header grid. Loading goes through
 * SwipeListViewHelper, with ProjectListPresenter as its refresh presenter and ProjectAdapter
 * holding the rows. The presenter reports results through refreshComplete, loadMoreComplete and
 * updateList, which pass them straight to the helper. Title buttons go back, open search or start
 * project creation, and the last two are also logged with the event tracker.
 * ProjectChangedEventBusEntity events are passed to the presenter together with the adapter's
 * current rows.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.adapter.TopItemAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.IProjectBaseRefreshListView;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ProjectTopItemEntity;
import com.mibetec.entity.eventbus.ProjectChangedEventBusEntity;
import com.mibetec.entity.presenter.impl.ProjectListPresenter;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.me.delivery.InvestorGetDeliveryActivity;
import com.mibetec.widget.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：项目列表页面(V)
 */
public class ProjectListActivity extends BaseActivity implements View.OnClickListener,
        IProjectBaseRefreshListView<List<ProjectEntity>> {

    private LinearLayout leftLayout;            //顶部返回布局
    private TextView centerName;                //中部名字
    private ImageView oneImage;                 //右边图片一（搜索）
    private ImageView twoImage;                 //右边图片二（添加）
    private SwipeRefreshLayout refreshLayout;   //刷新列表

    private ProjectAdapter feedAdapter;         //适配器
    private SwipeListViewHelper<List<ProjectEntity>> refreshController;   //列表刷新
    private ProjectListPresenter presenter;     //项目列表P

    /**
     * 初始化布局(V)
     */
    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_project_list);
    }

    /**
     * 初始化视图(V)
     */
    @Override
    protected void initViews() {

        leftLayout = (LinearLayout) findViewById(R.id.mLeftLayout);
        centerName = (TextView) findViewById(R.id.mCenterName);
        oneImage = (ImageView) findViewById(R.id.mOneImg);
        twoImage = (ImageView) findViewById(R.id.mTwoImg);

        leftLayout.setOnClickListener(this);
        oneImage.setOnClickListener(this);
        twoImage.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshListView);
        // Swipe-to-refresh starts disabled here, before initData wraps this layout in the refresh
        // helper.
        refreshLayout.setEnabled(false);
    }

    /**
     * 初始化数据(V)
     */
    @Override
    protected void initData() {

        initTitleBar();
        // The helper is wired in a set order: presenter, adapter, header, click listener, and only
        // then the first load, so refreshWithCache runs after everything it uses is in place.
        refreshController = new SwipeListViewHelper<List<ProjectEntity>>(refreshLayout);
        this.presenter = new ProjectListPresenter(this);
        refreshController.setRefreshPresenter(presenter);
        this.feedAdapter = new ProjectAdapter(this);
        refreshController.setAdapter(feedAdapter);
        // The header is inflated with a null parent, so no parent's layout params are applied to
        // its root.
        View headerView = LayoutInflater.from(this).inflate(R.layout.include_project_list_header, null);
        setupHeaderGrid(headerView);
        refreshController.addHeaderView(headerView);
        // A row opens the project's details, as the other project lists do.
        refreshController.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object project = parent.getAdapter().getItem(position);
                // The instanceof check makes any position whose item is not a ProjectEntity do
                // nothing on tap.
                if (project instanceof ProjectEntity) {
                    UIHelper.jumpToProjectDetails(ProjectListActivity.this, (ProjectEntity) project);
                }
            }
        });
        refreshController.refreshWithCache();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {

        centerName.setText(getString(R.string.entrepreneur_project));
        oneImage.setImageResource(R.drawable.navbar_search);
        twoImage.setImageResource(R.drawable.navbar_add);
    }

    /**
     * The grid is filled from buildTopItems, and ProjectListHeaderItemClickListener handles taps
     * on its cells.
     */
    private void setupHeaderGrid(View view) {
        ExpandableHeightGridView exv = (ExpandableHeightGridView) view.findViewById(R.id.gv_project_top_header);
        TopItemAdapter adapter = new TopItemAdapter(this, buildTopItems());
        exv.setAdapter(adapter);
        exv.setOnItemClickListener(new ProjectListHeaderItemClickListener(this));
    }

    private List<ProjectTopItemEntity> buildTopItems() {
        // Four entries are built in a fixed order, each with an icon, a title and a description
        // string; that order is the order the grid shows them.
        List<ProjectTopItemEntity> items = new ArrayList<>();
        items.add(new ProjectTopItemEntity(R.drawable.icon_feature,
                getResources().getString(R.string.featured),
                getResources().getString(R.string.featured_des)));
        items.add(new ProjectTopItemEntity(R.drawable.icon_financing,
                getResources().getString(R.string.financing),
                getResources().getString(R.string.financing_des)));
        items.add(new ProjectTopItemEntity(R.drawable.icon_top,
                getResources().getString(R.string.project_top),
                getResources().getString(R.string.project_top_des)));
        items.add(new ProjectTopItemEntity(R.drawable.icon_project,
                getResources().getString(R.string.all_project),
                getResources().getString(R.string.all_project_des)));
        return items;
    }

    /**
     * 按钮点击事件
     *
     * @param v 当前点击的view
     */
    @Override
    public void onClick(View v) {

        // Search and add each open their screen first and then log the action with the
        // application's event tracker.
        switch (v.getId()) {

            case R.id.mTipLayout: {

                InvestorGetDeliveryActivity.start(this, 0);
            }
            break;
            case R.id.mLeftLayout: {  //返回键

                finish();
            }
            break;
            case R.id.mOneImg: { //项目搜索

                UIHelper.jumpToProjectSearch(this);
                MyApplication.contextHelper.getEventTracker().trackProjectSearch();
            }
            break;
            case R.id.mTwoImg: { //添加项目

                UIHelper.jumpToCreateProjectStepOne(this);
                MyApplication.contextHelper.getEventTracker().trackProjectAdd();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void refresh() {
        // Existing rows are cleared before the reload, so the list is refilled from empty.
        refreshController.clearData();
        refreshController.refresh();
    }

    @Override
    public void refreshComplete(List<ProjectEntity> projects) {
        // The presenter calls these three methods with its results, and each one hands the results
        // on to the matching helper method unchanged.
        refreshController.refreshComplete(projects);
    }

    @Override
    public void loadMoreComplete(List<ProjectEntity> projects) {
        refreshController.loadMoreDataComplete(projects);
    }

    @Override
    public void updateList() {
        refreshController.updateList();
    }

    /**
     * 页面启动
     */
    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.resumePage(this);
    }

    /**
     * 页面关闭
     */
    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.pausePage(this);
    }

    /**
     * 项目变化后的EventBus事件
     *
     * @param projectChangedEventBusEntity 项目变化事件
     */
    public void onEventMainThread(ProjectChangedEventBusEntity projectChangedEventBusEntity) {

        // The presenter receives both the event and the adapter's current rows, and it can redraw
        // the list through updateList.
        presenter.projectChangedEventBusReceive(projectChangedEventBusEntity, feedAdapter.getData());
    }

    /**
     * 页面创建生命周期
     *
     * @param savedInstanceState 页面必要参数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens right after super.onCreate and is undone in onDestroy, so events
        // arrive only during this activity's lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * 页面销毁生命周期
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
