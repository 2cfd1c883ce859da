/*
 * Searches friends by phone number or name from a search box in the title bar and shows the
 * results in a paged, pull-to-refresh list. The FriendSearchPresenter is created first, then the
 * search bar is bound with SearchBtnListener. Next the page loader gets two false flags, the
 * presenter and three listeners, and the result list starts hidden. The presenter calls back
 * through IFriendSearchView: refreshComplete replaces the results, loadMoreComplete appends them,
 * and showRefreshList and hideRefreshList toggle the list. The history methods have no body here.
 */
package com.mibetec.welian.activity.friend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.mibetec.adapter.friend.SearchPageLoadListener;
import com.mibetec.statistics.agent.StatisticsAgent;
import com.mibetec.base.BaseActivity;
import com.mibetec.entity.ClearEditDescriptor;
import com.mibetec.entity.FriendEntity;
import com.mibetec.entity.iview.ui.friend.IFriendSearchView;
import com.mibetec.entity.presenter.ui.friend.impl.FriendSearchPresenter;
import com.mibetec.view.toptitle.TopTitleSearchView;
import com.mibetec.welian.R;

import java.util.List;

/**
 * 搜索好友
 */
public class FriendSearchActivity extends BaseActivity implements IFriendSearchView {

    TopTitleSearchView searchBar; // 搜索框
    private SwipeRefreshLayout refreshLayout;
    private com.j.b.a.d_2<List<FriendEntity>> pageLoader;

    FriendSearchPresenter presenter;

    @Override
    public void loadMoreComplete(Object result) {
        // The interface passes Object, so the result is cast to a raw List before it reaches the
        // loader.
        appendResults((List) result);
    }

    @Override
    public void refreshComplete(Object result) {
        showResults((List) result);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_friend);
    }

    @Override
    protected void initViews() {
        searchBar = (TopTitleSearchView) findViewById(R.id.mTopTitle);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshListView);
    }

    @Override
    protected void initData() {

        // Created before the loader, which is handed this presenter below.
        presenter = new FriendSearchPresenter(this);

        initSearchBar();

        // The empty view suggests trying another search term, on a light grey background.
        pageLoader = new com.j.b.a.o<>(refreshLayout, new com.refresh.list.view.config.EmptyViewConfig("暂无相关结果，换个搜索词试试", R.color.color_f3f3f3, new EmptyResultListener(this)), new com.j.b.a.a.a_2().a());
        pageLoader.b(false);
        pageLoader.a(false);
        pageLoader.a(presenter);
        pageLoader.a(new SearchPageLoadListener(this));
        pageLoader.a(new SearchLoadListener(this));
        pageLoader.a(new SearchEventListener(this));

        // The list stays hidden until showRefreshList is called, so the empty-result view is not
        // seen before any search.
        hideRefreshList();
    }

    protected void initSearchBar() {

        // The hint asks for a phone number or name, and the button text is "search".
        ClearEditDescriptor clearEditDescriptor = new ClearEditDescriptor("手机号/姓名", "搜索");
        searchBar.bind(clearEditDescriptor);
        searchBar.setTitleBtnClickListener(new SearchBtnListener(this));
        searchBar.applyDescriptor();
    }

    /**
     * 刷新界面，填充数据
     */
    @Override
    public void refresh() {
        pageLoader.g();
        pageLoader.b();
    }

    public void showResults(List<FriendEntity> results) {
        // Results reach the loader only while isActive is true; appendResults follows the same
        // rule.
        if (isActive) {
            pageLoader.a(results);
        }
    }

    public void appendResults(List<FriendEntity> results) {
        if (isActive) {
            pageLoader.b(results);
        }
    }

    /**
     * Empty, as are the two history methods below, so the presenter's history calls change nothing
     * on this screen.
     */
    @Override
    public void updateSearchHistory(List<FriendEntity> results) {
    }

    @Override
    public void showHistoryList() {
    }

    @Override
    public void hideHistoryList() {
    }

    @Override
    public void showRefreshList() {
        // Shows the result list; hideRefreshList reverses this with GONE, so the hidden list takes
        // no space.
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefreshList() {
        refreshLayout.setVisibility(View.GONE);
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
