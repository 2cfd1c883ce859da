/*
 * Shows the people who signed up to an activity. initData hands the launching intent to the
 * presenter, then wraps the SwipeRefreshLayout in a PullRefreshController. That controller gets an
 * empty view, the adapter, the listeners and the presenter, and then starts the first load.
 * Results come back through refreshComplete, which replaces the list, and loadMoreComplete, which
 * appends to it. Both are ignored once the screen is no longer active.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.mibetec.adapter.ActivitySignUperListAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ActivitySignUperEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.iview.dialog.IYesOrNoEditAddFriendView;
import com.mibetec.entity.presenter.ui.actives.impl.ActivitySignUperListPresenter;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.R;
import com.lib.refresh.list.PullRefreshController;
import com.refresh.list.view.config.EmptyViewConfig;
import com.refresh.list.view.config.ListOptionsBuilder;

import java.util.List;

/**
 * 参加活动成员列表
 */
public class ActivitySignUperListActivity extends BaseActivity implements IBaseRefreshListView, IYesOrNoEditAddFriendView {

    private SwipeRefreshLayout refreshLayout;

    private PullRefreshController<List<ActivitySignUperEntity>> listAdapter;

    private ActivitySignUperListPresenter presenter;

    private ActivitySignUperListAdapter signUperAdapter;

    private TopTitleRightImgView titleView;

    @Override
    public void loadMoreComplete(Object object) {
        // Passes a page of loaded results to appendSignUpers; the raw List cast assumes it holds
        // ActivitySignUperEntity items.
        appendSignUpers((List) object);
    }

    @Override
    public void refreshComplete(Object object) {
        // Passes the first page, or a reloaded one, to addSignUpers, which replaces the shown
        // data.
        addSignUpers((List) object);
    }

    /**
     * @param activityId 活动id
     */
    public static void start(Context context, int activityId) {
        Intent intent = new Intent(context, ActivitySignUperListActivity.class);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_people_of_activity);
    }

    @Override
    protected void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshListView);
        titleView = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {
        initTopTitle();
        // The presenter is created first because the controller is given it below. load() comes
        // last, after the adapter and listener are in place.
        presenter = new ActivitySignUperListPresenter(this);
        presenter.getDataFromFormalPage(getIntent());

        listAdapter = new PullRefreshController<>(refreshLayout,
                new EmptyViewConfig("暂无报名人员", new SignUperEmptyClickListener(this)),
                new ListOptionsBuilder().build());
        signUperAdapter = new ActivitySignUperListAdapter(this);
        signUperAdapter.setOnAddFriendBtnClickListener(new SignUperAdapterListener(this));
        listAdapter.setPresenter(presenter);
        listAdapter.setAdapter(signUperAdapter);
        listAdapter.setListener(new SignUperListListener(this));
        listAdapter.load();
    }

    public void initTopTitle() {
        TopTitleRightImgDescriptor topTitleGroupChatDescriptor = new TopTitleRightImgDescriptor(
                "活动详情",
                "活动报名",
                0,
                false);
        titleView.bind(topTitleGroupChatDescriptor, new SignUperTitleListener(this));
        titleView.refresh();
    }


    /**
     * Sets that entry's friendship to -2 and redraws; a position past the end of the list is
     * ignored.
     */
    @Override
    public void updateList(int position) {
        if (listAdapter.getDataList().size() > position) {
            listAdapter.getDataList().get(position).setFriendship(-2);
            listAdapter.notifyDataChanged();
        }
    }

    @Override
    public void refresh() {
        // Clearing the controller before load() starts again from the first page.
        listAdapter.reset();
        listAdapter.load();
    }

    public void addSignUpers(List<ActivitySignUperEntity> signUpers) {
        if (isActive) {
            listAdapter.setData(signUpers);
        }
    }

    public void appendSignUpers(List<ActivitySignUperEntity> signUpers) {
        if (isActive) {
            listAdapter.appendData(signUpers);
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
