/*
 * Shows a paged, pull-to-refresh list of friends of friends, opened through start with the
 * expected count. initData needs that count extra and closes the screen if it is missing.
 * Otherwise it builds the title, a hidden count header and a SecondFriendListPagePresenter given
 * the count. It then hands the page loader the header, presenter, adapter and event listener
 * before calling c() on it. The presenter reports back through the ISecondFriendListView methods:
 * refreshComplete and loadMoreComplete pass results to the loader, and updateSecondFriendCount
 * fills in the header and shows it.
 */
package com.mibetec.welian.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mibetec.adapter.me.SecondFriendListAdapter;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.FriendOfFriendEntity;
import com.mibetec.entity.iview.ui.friend.ISecondFriendListView;
import com.mibetec.entity.presenter.ui.friend.ISecondFriendPagePresenter;
import com.mibetec.entity.presenter.ui.friend.impl.SecondFriendListPagePresenter;
import com.mibetec.entity.toptitle.TopTitleRightImgDescriptor;
import com.mibetec.view.toptitle.TopTitleRightImgView;
import com.mibetec.welian.R;

import java.util.List;

/**
 * 朋友的朋友Activity
 */
public class FriendOfFriendActivity extends BaseActivity implements ISecondFriendListView {

    public static final String EXTRA_FRIEND_COUNT = "friendOfFriendCount";

    private ISecondFriendPagePresenter presenter;
    private TopTitleRightImgView topTitle;
    private TextView countText;
    private SwipeRefreshLayout refreshLayout;
    private com.j.b.a.o<List<FriendOfFriendEntity>> pageLoader;

    /**
     * The count goes into EXTRA_FRIEND_COUNT, which initData requires before it builds anything.
     */
    public static void start(Context context, int friendOfFriendCount) {
        Intent intent = new Intent(context, FriendOfFriendActivity.class);
        intent.putExtra(EXTRA_FRIEND_COUNT, friendOfFriendCount);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_people_of_activity);
    }

    @Override
    protected void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshListView);
        topTitle = (TopTitleRightImgView) findViewById(R.id.mTopTitle);
    }

    @Override
    protected void initData() {

        if (getIntent() != null && getIntent().hasExtra(EXTRA_FRIEND_COUNT)) {

            int friendOfFriendCount = getIntent().getIntExtra(EXTRA_FRIEND_COUNT, 0);

            initTopTitle();

            countText = (TextView) LayoutInflater.from(this).inflate(R.layout.title_text_view, null);
            // INVISIBLE rather than GONE, so the header keeps its space until
            // updateSecondFriendCount sets the text and shows it.
            countText.setVisibility(View.INVISIBLE);

            presenter = new SecondFriendListPagePresenter(this);
            presenter.getDataFromFormalPage(friendOfFriendCount);

            // The empty view shows "no friends of friends" with a retry listener.
            pageLoader = new com.j.b.a.o<>(refreshLayout, new com.refresh.list.view.config.EmptyViewConfig("暂无好友的好友", new EmptyRetryListener(this)),
                    new com.j.b.a.a.a_2().a());
            pageLoader.a(countText);
            pageLoader.a(presenter);
            pageLoader.a(new SecondFriendListAdapter(this));
            pageLoader.a(new PageEventListener(this));
            pageLoader.c();

        } else {
            close();
        }
    }

    public void initTopTitle() {
        TopTitleRightImgDescriptor topTitleDescriptor = new TopTitleRightImgDescriptor("", "好友的好友",
                0, false);
        topTitle.bind(topTitleDescriptor, new FriendOfFriendTitleListener(this));
        topTitle.refresh();
    }

    @Override
    public void refresh() {
        pageLoader.g();
        pageLoader.b();
    }

    @Override
    public void loadMoreComplete(List<FriendOfFriendEntity> result) {
        showMoreData(result);
    }

    @Override
    public void refreshComplete(List<FriendOfFriendEntity> result) {
        showRefreshedData(result);
    }

    public void showRefreshedData(List<FriendOfFriendEntity> results) {
        // Results are passed on only while isActive is true, so a late reply does not touch a
        // screen that has gone away.
        if (isActive) {
            pageLoader.a(results);
        }
    }

    public void showMoreData(List<FriendOfFriendEntity> results) {
        if (isActive) {
            pageLoader.b(results);
        }
    }

    @Override
    public void updateSecondFriendCount(int count) {
        // A count of 12, for example, shows "好友的好友12人".
        countText.setText("好友的好友" + count + "人");
        countText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPagePause(this);
    }
}
