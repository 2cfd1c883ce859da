/*
 * Shows the "my joined" activities as a swipe-refreshable list, and follows the same layout as the
 * created-activities page but with its own presenter. The presenter is built in initData, then
 * given to a SwipeListViewHelper together with a fresh ActivityAdapter, and the first load uses
 * the local cache. The presenter sends results back through refreshComplete, loadMoreComplete,
 * updateList and jumpToActivityDetail. Item clicks and EventBus change events go to the presenter,
 * and each change event also carries the adapter's current list.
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
import com.mibetec.entity.iview.ui.activity.IActivityMyJoinedPageView;
import com.mibetec.entity.presenter.ui.actives.IActivityMyJoinedPagePresenter;
import com.mibetec.entity.presenter.ui.actives.impl.ActivityMyJoinedPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我参加的活动
 */
public class MyJoinedActivityFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, IActivityMyJoinedPageView {

    /**
     * Set in initViews. initData needs it to be non-null when it builds the helper.
     */
    private SwipeRefreshLayout mRefreshListView;

    private IListViewHelper<List<ActivityDetailEntity>> listViewHelper;
    private ActivityAdapter mAdapter;
    private IActivityMyJoinedPagePresenter iMyJoinedActivityPagePresenter;

    public static MyJoinedActivityFragment newInstance() {
        MyJoinedActivityFragment myJoinedActivityFragment = new MyJoinedActivityFragment();
        return myJoinedActivityFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy and does not follow the visible part
        // of the lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ActivityChangedEventBusEntity activityChangedEventBusEntity) {
        iMyJoinedActivityPagePresenter.activityChangedEventBusReceive(activityChangedEventBusEntity, mAdapter.getData());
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
        // Created first because the helper is told about this presenter a few lines further down.
        iMyJoinedActivityPagePresenter = new ActivityMyJoinedPagePresenter(MyJoinedActivityFragment.this);

        /**
         * 创建ListViewHelper对象 + 设置adapter
         */
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView);
        mAdapter = new ActivityAdapter(getActivity());
        listViewHelper.setRefreshPresenter(iMyJoinedActivityPagePresenter);
        listViewHelper.setAdapter(mAdapter);
        // List taps go through this fragment to the presenter's clickListItem.
        listViewHelper.setOnItemClickListener(this);

        //第一次进入页面加载本地缓存
        listViewHelper.refreshWithCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        iMyJoinedActivityPagePresenter.clickListItem(parent, view, position, id);
    }


    @Override
    public void refresh() {
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<ActivityDetailEntity> t) {
        // Skipped once the fragment is detached, so a late network result does not reach a helper
        // whose view has been torn down. The same check guards loadMoreComplete.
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
        // This joined page passes the same my_activities string to the detail page as the created
        // page does.
        UIHelper.jumpToActivityDetail(getActivity(), activityDetailEntity, getString(R.string.my_activities));
    }

    @Override
    public void updateList() {
        // Called by the presenter after it edits the list data, so that the helper refreshes what
        // is shown.
        listViewHelper.updateList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visible span of this page.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }

}
