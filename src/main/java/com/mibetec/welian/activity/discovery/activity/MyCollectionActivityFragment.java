/*
 * Lists the activities the user has collected, in a swipe-to-refresh list. The presenter supplies
 * pages through SwipeListViewHelper and calls refreshComplete, loadMoreComplete and updateList
 * back. Item taps and activity-change events from EventBus are handed to the presenter, the events
 * together with the adapter's current data. Page statistics start on resume and end on pause.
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
import com.mibetec.entity.iview.ui.activity.IActivityMyCollectionPageView;
import com.mibetec.entity.presenter.ui.actives.IActivityMyCollectionPagePresenter;
import com.mibetec.entity.presenter.ui.actives.impl.ActivityMyCollectionPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

public class MyCollectionActivityFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, IActivityMyCollectionPageView {

    private SwipeRefreshLayout mRefreshListView;

    private IListViewHelper<List<ActivityDetailEntity>> listViewHelper;
    private IActivityMyCollectionPagePresenter iMyCollectionActivityPagePresenter;

    private ActivityAdapter mAdapter;

    public static MyCollectionActivityFragment newInstance() {
        MyCollectionActivityFragment fragment = new MyCollectionActivityFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registering in onCreate is paired with unregistering in onDestroy, so the fragment stops
        // receiving events once destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so this handler passes the
     * adapter's data to the presenter on the UI thread.
     */
    public void onEventMainThread(ActivityChangedEventBusEntity activityChangedEventBusEntity){
        iMyCollectionActivityPagePresenter.activityChangedEventBusReceive(activityChangedEventBusEntity, mAdapter.getData());
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iMyCollectionActivityPagePresenter = new ActivityMyCollectionPagePresenter(this);
        // The helper wraps the refresh layout, takes the presenter as its data source and the
        // adapter for display. refreshWithCache is called last, after the adapter and the click
        // listener are set.
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        mAdapter = new ActivityAdapter(getActivity());
        listViewHelper.setRefreshPresenter(iMyCollectionActivityPagePresenter);
        listViewHelper.setAdapter(mAdapter);
        listViewHelper.setOnItemClickListener(this);
        listViewHelper.refreshWithCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The fragment does no lookup itself; all four arguments go to the presenter unchanged.
        iMyCollectionActivityPagePresenter.clickListItem(parent, view, position, id);
    }

    @Override
    public void refresh() {
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<ActivityDetailEntity> activityDetailEntity) {
        // Loads can finish after the fragment is detached; the result is then dropped rather than
        // given to the helper.
        if(!isAdded()){	//检测fragment是否已添加到activity中
            return;
        }
        listViewHelper.refreshComplete(activityDetailEntity);
    }

    @Override
    public void loadMoreComplete(List<ActivityDetailEntity> activityDetailEntity) {
        if(!isAdded()){	//检测fragment是否已添加到activity中
            return;
        }
        listViewHelper.loadMoreDataComplete(activityDetailEntity);
    }

    @Override
    public void jumpToActivityDetail(ActivityDetailEntity activityDetailEntity) {
        UIHelper.jumpToActivityDetail(getActivity(), activityDetailEntity, getString(R.string.my_activities));
    }

    @Override
    public void updateList(){
        listViewHelper.updateList();
    }

    @Override
    public void onResume() {
        // Page statistics start after super.onResume, and each start is matched by onPageEnd in
        // onPause.
        super.onResume();
        //页面统计
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面统计
        CalculateManager.onPageEnd(this);
    }
}
