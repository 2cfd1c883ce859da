/*
 * Shows a paged list of investment organizations with pull-down refresh, pull-up loading of more
 * pages, and an empty-state view. The first time the fragment becomes visible after a fresh start,
 * it shows the list cached in a file and then starts a refresh. Requests go through HttpApi with
 * the fragment as the LoadDataHandler, and onSuccess or onFailure update mDatas and page. The
 * shared mDatas list feeds both the adapter and initEmpty, which switches between the list and the
 * empty view. The list and page number are kept in the saved instance state so they survive
 * recreation.
 */
package com.mibetec.welian.fragment.investor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.utility.FileRead;
import com.mibetec.utility.JsonUtils;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.InvestOrgDetailActivity;
import com.mibetec.welian.adapter.InvestorOrgListAdapter;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.entity.InvestOrg;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InvestOrgListFragment extends Fragment implements LoadDataHandler, AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, OnImageClickListener {
    PullToRefreshListView mRefreshListView;
    private InvestorOrgListAdapter mAdapter;
    /**
     * The adapter is handed this same list object, and setList plus notifyDataSetChanged follow
     * every change to it.
     */
    private ArrayList<InvestOrg> mDatas = new ArrayList<InvestOrg>();
    /**
     * Holds the next page to request, starting at 1; it is reset to 1 on pull-down or an
     * empty-view tap and advanced after each successful load.
     */
    private int page = 1;
    private FrameLayout mFrameLayout;
    private EmptyContentView mEmptyContentView;
    private static final String Orgs_Tag = "Orgs";
    private static final String Orgs_Page_Tag = "Orgs_Page";
    /**
     * This is the same file requestOrgs sets as the cache path for page-1 requests and that
     * setUserVisibleHint reads back.
     */
    private String mCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + "InvestOrg";
    /**
     * Starts false and is set true only by onActivityCreated without saved state, so visibility
     * changes before that point, or after a restore, load nothing.
     */
    private boolean wasCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.standard_list_screen, null, false);
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshList);
        if (mDatas == null)
            mDatas = new ArrayList<InvestOrg>();
        mAdapter = new InvestorOrgListAdapter(mDatas, getActivity());
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnScrollListener(this);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.getRefreshableView().setOnItemClickListener(this);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.empty_list_layout);
        mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContent);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start arms the first-visibility load; a restore with both keys refills the
        // adapter created in onCreateView, which runs before this method.
        if (savedInstanceState == null) {
            wasCreated = true;
        } else if (savedInstanceState != null && savedInstanceState.containsKey
                (Orgs_Tag) && savedInstanceState.containsKey(Orgs_Page_Tag)) {
            wasCreated = false;
            mDatas = savedInstanceState.getParcelableArrayList(Orgs_Tag);
            page = savedInstanceState.getInt(Orgs_Page_Tag);
            mAdapter.setList(mDatas);
            mAdapter.notifyDataSetChanged();
            initEmpty();
        } else {
            wasCreated = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The check on wasCreated makes the cache read and the automatic refresh happen at most
        // once per fresh creation.
        if (isVisibleToUser && wasCreated) {
            // The cached list is not applied here; it is sent as message 1002 to mHandler, whose
            // handleMessage replaces mDatas.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 加载缓存数据
                    String tmpList = FileRead.readTxtFile(mCachePath);
                    if (!TextUtils.isEmpty(tmpList)) {
                        BaseHttpResultEntity<List<InvestOrg>> result = JsonUtils
                                .reloveJsonToListBean(tmpList, InvestOrg.class);
                        if (result != null) {
                            switch (WeLianState.valueOf(result.getState())) {
                                case SUCCESS:
                                case SUCCESS_2:
                                    Message msg = new Message();
                                    msg.what = 1002;
                                    msg.obj = result.getData();
                                    mHandler.sendMessage(msg);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            });

            // setRefreshing runs the pull-down listener, so this starts a page-1 request about 100
            // ms after the cache-loading task was posted.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    mRefreshListView.setRefreshing();
                }
            }, 100);
            // Clearing the flag stops later visibility changes from reloading the cache or forcing
            // another refresh.
            wasCreated = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are written under the keys that onActivityCreated checks for when restoring.
        outState.putParcelableArrayList(Orgs_Tag, mDatas);
        outState.putInt(Orgs_Page_Tag, page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads from the first page, and onSuccess then clears the old rows.
        page = 1;
        requestOrgs();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses page as onSuccess last advanced it, so after one full first page this asks for page
        // 2.
        requestOrgs();
    }

    private void requestOrgs() {
        // The page size of 15 must stay in step with the size check in onSuccess that disables
        // pull-up.
        Request<InvestOrg> req = DiscoveryApi.InvestorModel.getInvestorOrgList(page, 15);
        // Only first-page requests are marked for caching, so the cache file holds page 1 alone.
        if (page == 1) {
            req.setCache(true);
            req.setCachePath(mCachePath);
        }
        HttpApi.getInstance().post2(getActivity(), "/investor/firms", InvestOrgListFragment.this, req, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public synchronized <T> void onRequestStart(Request<T> request) {
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                default:
                    break;
            }
        }
    }

    @Override
    public synchronized <T> void onProgress(Request<T> request, int bytesWritten,
                                            int totalSize) {

    }

    @Override
    public synchronized <T> void onSuccess(Request<T> request, Object data) {
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case Get_Invest_Org_List:
                    // If data is not a List, mDatas and page stay unchanged, but the empty view
                    // and refresh indicator are still updated below.
                    if (data instanceof List<?>) {
                        List<InvestOrg> list = (List<InvestOrg>) data;
                        // Page 1 replaces the rows and any later page appends to them.
                        if (page == 1)
                            mDatas.clear();
                        mDatas.addAll(list);
                        mAdapter.setList(mDatas);
                        mAdapter.notifyDataSetChanged();
                        // For example, a first load leaves page at 2; 15 rows keep both pull
                        // directions, while 8 rows drop to PULL_FROM_START, so no further page is
                        // requested by pulling up.
                        page++;
                        if (list.size() < 15) {
                            // 如果返回数据条数小于每页的数量，则不再允许上拉加载
                            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    // Runs after the list changes so the empty view matches the new row count.
                    initEmpty();
                    onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public synchronized <T> void onFailure(Request<T> request, int error, String message) {
        if (request != null) {
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())) {
                case Get_Invest_Org_List:
                    // A failure keeps the current rows and page, so a later pull-up retries the
                    // same page.
                    initEmpty();
                    onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 停止刷新
     */
    public void onRefreshComplete() {
        // The indicator is stopped 500 ms later rather than at once, on the list view's own
        // message queue.
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), InvestOrgDetailActivity.class);
        // One is subtracted from the ListView position before indexing mDatas, so position 1 opens
        // the first organization.
        intent.putExtra("Invest_Org_Info", (android.os.Parcelable) mDatas.get(position - 1));
        startActivity(intent);
    }

    /**
     * Handles only message 1002 from the cache loader, replacing the whole list rather than
     * appending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1002:
                    List<InvestOrg> list = (List<InvestOrg>) msg.obj;
                    mDatas.clear();
                    mDatas.addAll(list);
                    mAdapter.setList(mDatas);
                    mAdapter.notifyDataSetChanged();
                    initEmpty();
                    break;
            }
        }
    };

    private void initEmpty() {
        // Callbacks can arrive after the fragment is detached; without this check getString and
        // getResources would be called with no host.
        if (isAdded()) {
            if (mDatas == null || mDatas.isEmpty()) {
                mRefreshListView.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
            } else {
                mRefreshListView.setVisibility(View.VISIBLE);
                mFrameLayout.setVisibility(View.GONE);
            }
            // The descriptor is rebuilt and the click listener set again on every call, whatever
            // the row count.
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(
                    R.drawable.content_empty, getString(R.string.invest_no_data),
                    getString(R.string.invest_click_refresh), getResources().getColor(R.color.activity_bg));
            mEmptyContentView.initData(emptyDescriptor);
            mEmptyContentView.notifyDataSetChanged();
            mEmptyContentView.setOnImageClickListener(this);
        }
    }

    @Override
    public void onImageClick() {
        // Tapping the empty-view image reloads from page 1, just as a pull-down does.
        page = 1;
        requestOrgs();
    }
}
