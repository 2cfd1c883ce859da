/*
 * Shows the "my created" activities as a swipe-refreshable list, with a presenter supplying the
 * data and a SwipeListViewHelper handling refresh, paging and the adapter. initViews finds the
 * refresh layout, and initData then builds the presenter, the helper and the adapter and loads the
 * cached list. The presenter answers through the view callbacks refreshComplete, loadMoreComplete,
 * updateList and jumpToActivityDetail. Item clicks and EventBus change events go to the presenter,
 * and change events also carry the adapter's current data.
 */
package com.mibetec.welian.activity.discovery.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ActivityAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.eventbus.ActivityChangedEventBusEntity;
import com.mibetec.entity.iview.ui.activity.IActivityMyCreatedPageView;
import com.mibetec.entity.presenter.ui.actives.IActivityMyCreatedPagePresenter;
import com.mibetec.entity.presenter.ui.actives.impl.ActivityMyCreatedPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我创建的活动
 */
public class MyCreatedActivityFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, IActivityMyCreatedPageView {

    /**
     * Set in initViews, which must run before initData because the helper is built around this
     * layout.
     */
    private SwipeRefreshLayout mRefreshListView;

    private IListViewHelper<List<ActivityDetailEntity>> listViewHelper;
    private ActivityAdapter mAdapter;
    private IActivityMyCreatedPagePresenter iMyCreatedPagePresenter;

    public static MyCreatedActivityFragment newInstance() {
        MyCreatedActivityFragment myCreatedActivityFragment = new MyCreatedActivityFragment();
        return myCreatedActivityFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so change events reach this
        // fragment for its whole lifetime, even while it is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActivityChangedEventBusEntity activityChangedEventBusEntity) {
        iMyCreatedPagePresenter.activityChangedEventBusReceive(activityChangedEventBusEntity, mAdapter.getData());
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View rootView) {
        mRefreshListView = (SwipeRefreshLayout) rootView.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter must exist before setRefreshPresenter below hands it to the helper.
        iMyCreatedPagePresenter = new ActivityMyCreatedPagePresenter(MyCreatedActivityFragment.this);

        /**
         * 创建ListViewHelper对象 + 设置adapter
         */
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        mAdapter = new ActivityAdapter(getActivity());
        listViewHelper.setRefreshPresenter(iMyCreatedPagePresenter);
        listViewHelper.setAdapter(mAdapter);
        // Clicks go to this fragment, which passes them unchanged to the presenter.
        listViewHelper.setOnItemClickListener(this);

        //第一次进入页面加载本地缓存
        listViewHelper.refreshWithCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        iMyCreatedPagePresenter.clickListItem(parent, view, position, id);
    }


    @Override
    public void refresh() {
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<ActivityDetailEntity> t) {
        // A network result can arrive after the fragment has been detached, so isAdded skips the
        // helper update in that case; loadMoreComplete below follows the same rule.
        if (isAdded()) {
            listViewHelper.refreshComplete(t);
        }
    }

    @Override
    public void loadMoreComplete(List<ActivityDetailEntity> t) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(t);
        }
    }

    @Override
    public void jumpToActivityDetail(ActivityDetailEntity activityDetailEntity) {
        // The my_activities string is passed to the detail page together with the chosen entity.
        UIHelper.jumpToActivityDetail(getActivity(), activityDetailEntity, getString(R.string.my_activities));
    }

    @Override
    public void updateList() {
        // Lets the presenter redraw the list after it changes the adapter data in place, for
        // example on a change event.
        listViewHelper.updateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are paired, so each span in which the page is
        // visible is reported once.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }

}
