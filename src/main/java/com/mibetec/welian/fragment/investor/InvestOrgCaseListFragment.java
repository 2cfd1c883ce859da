/*
 * Shows one investment organisation's cases as a paged pull-to-refresh list, fetched from
 * "/investor/cases" at 15 rows per request. The organisation comes in the arguments, and a
 * programmatic refresh then drives onPullDownToRefresh, which resets page and calls
 * requestInvestOrgCaseList. Replies return through the LoadDataHandler callbacks. There onSuccess
 * fills mDatas, the list the adapter also holds, then advances page and chooses which pull
 * directions stay enabled. initEmpty switches between the list and an empty view whose image tap
 * reloads page 1, and the rows, page and organisation survive recreation through the saved state.
 */
package com.mibetec.welian.fragment.investor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.adapter.InvestOrgCaseListAdapter;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.InvestOrgCase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资机构相关项目
 */
public class InvestOrgCaseListFragment extends Fragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<ListView>, LoadDataHandler, OnImageClickListener {
    /**
     * Assigned in onCreateView; the refresh, callback and empty-view code all use it, so they
     * assume the view has been created.
     */
    PullToRefreshListView mRefreshListView;
    /**
     * Rows shown on screen; the same list object is handed to the adapter, so edits here appear
     * once notifyDataSetChanged is called.
     */
    private ArrayList<InvestOrgCase> mDatas;
    private InvestOrgCaseListAdapter mAdapter;

    /**
     * Argument key for the organisation, also reused as its key in the saved state.
     */
    public static final String Invest_Org_Tag = "Invest_Org_Page";
    private static final String Invest_Org_Case_Tag = "Invest_Org_Case";
    private static final String Invest_Org_Case_Page_Tag = "Invest_Org_Case_Page";

    private FrameLayout mFrameLayout;
    private EmptyContentView mEmptyContentView;
    /**
     * Next page to request, starting at 1; each successful load adds one.
     */
    private int page = 1;
    private InvestOrg mOrg;

    public InvestOrgCaseListFragment() {
        mDatas = new ArrayList<InvestOrgCase>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.standard_list_screen, null, false);
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshList);
        // Keeps the adapter from ever receiving a null list.
        if (mDatas == null) {
            mDatas = new ArrayList<InvestOrgCase>();
        }
        mAdapter = new InvestOrgCaseListAdapter(mDatas, getActivity());
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnRefreshListener(this);
        // Removes the gaps between rows of the inner ListView.
        mRefreshListView.getRefreshableView().setDividerHeight(0);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.empty_list_layout);
        mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContent);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fresh start: read the organisation from the arguments, then trigger a refresh 500 ms
        // later. setRefreshing runs the pull-down listener, so the first request goes out through
        // onPullDownToRefresh. With no organisation passed, requestInvestOrgCaseList sends
        // nothing.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey(Invest_Org_Tag)) {
                mOrg = bundle.getParcelable(Invest_Org_Tag);
            }
            mRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListView.setRefreshing();
                }
            }, 500);
        } else if (savedInstanceState != null
                && savedInstanceState.containsKey(Invest_Org_Case_Tag) && savedInstanceState.containsKey(Invest_Org_Case_Page_Tag)) {
            // Restore needs both the cases key and the page key, while the organisation is read
            // unchecked and may be null. The restored list replaces mDatas and is given to the
            // adapter, so both point at one list again.
            mOrg = savedInstanceState.getParcelable(Invest_Org_Tag);
            mDatas = savedInstanceState.getParcelableArrayList(Invest_Org_Case_Tag);
            page = savedInstanceState.getInt(Invest_Org_Case_Page_Tag);
            mAdapter.setList(mDatas);
            mAdapter.notifyDataSetChanged();
            initEmpty();
        }
    }

    /**
     * Requests page number page with 15 rows for the organisation's uuid. This fragment is the
     * handler, so the reply reaches onSuccess or onFailure.
     */
    private void requestInvestOrgCaseList() {
        if (mOrg != null) {
            Request<InvestOrgCase> req = DiscoveryApi.InvestorModel.getInvestOrgCaseList(page, 15, mOrg.uuid);
            HttpApi.getInstance().post2(getActivity(), "/investor/cases", this, req, true);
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
        // Saves the rows, the next page and the organisation under the keys onActivityCreated
        // reads back; after two loaded pages, for example, it stores page 3.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(Invest_Org_Case_Tag, mDatas);
        outState.putInt(Invest_Org_Case_Page_Tag, page);
        outState.putParcelable(Invest_Org_Tag, mOrg);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the request so that onSuccess sees page 1 and replaces the current rows
        // instead of appending to them.
        page = 1;
        requestInvestOrgCaseList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps page as it is; onSuccess has already moved it past the last loaded page.
        requestInvestOrgCaseList();
    }

    @Override
    public synchronized <T> void onRequestStart(Request<T> request) {
        if (null == request)
            return;
        DiscoveryApi.DiscoverySupportedType type = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
        switch (type) {
            default:
                break;
        }
    }

    @Override
    public synchronized <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
    }

    @Override
    public synchronized <T> void onSuccess(Request<T> request, Object data) {
        if (null == request)
            return;
        DiscoveryApi.DiscoverySupportedType type = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
        switch (type) {
            case Get_Invest_Org_Case:
                // Only a List payload changes the rows; any other payload still refreshes the
                // empty view and ends the refresh below.
                if (data instanceof List) {
                    List<InvestOrgCase> investNewsList = (List<InvestOrgCase>) data;
                    // Page 1 replaces the rows: with 20 rows held, a pull-down clears them before
                    // adding the new batch.
                    if (page == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(investNewsList);
                    mAdapter.setList(mDatas);
                    mAdapter.notifyDataSetChanged();
                    ++page;
                    // Uses the total rows held, not the size of this batch. With 12 rows only
                    // pull-down stays enabled, and at 15 or more pull-up is enabled too.
                    if (mDatas.size() < 15) {
                        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
                initEmpty();
                // Reached after any Get_Invest_Org_Case reply, so the refresh indicator is
                // dismissed even when no rows were added.
                onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized <T> void onFailure(Request<T> request, int error, String message) {
        if (null == request)
            return;
        DiscoveryApi.DiscoverySupportedType type = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
        switch (type) {
            case Get_Invest_Org_Case:
                // Rows and page stay unchanged and only the indicator is reset, so pulling again
                // retries the same page.
                onRefreshComplete();
                break;
            default:
                break;
        }
    }

    public void onRefreshComplete() {
        // The library's completion call is posted to the list view 100 ms later instead of being
        // made directly.
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.onRefreshComplete();
            }
        }, 100);
    }

    private void initEmpty() {
        // getString and getResources need the fragment attached to an activity, so a reply that
        // arrives after detach skips this UI update.
        if (isAdded()) {
            if (mDatas == null || mDatas.isEmpty()) {
                mRefreshListView.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
            } else {
                mRefreshListView.setVisibility(View.VISIBLE);
                mFrameLayout.setVisibility(View.GONE);
            }

            // Rebuilt on each call; the listener set below makes a tap on the empty image reload
            // page 1.
            ContentEmptyDescriptor contentEmptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty,
                    getString(R.string.invest_no_data), getString(R.string.invest_click_refresh), getResources().getColor(R.color.activity_bg));
            mEmptyContentView.initData(contentEmptyDescriptor);
            mEmptyContentView.notifyDataSetChanged();
            mEmptyContentView.setOnImageClickListener(this);
        }
    }

    @Override
    public void onImageClick() {
        // Same reload as a pull-down, but the list is not put into its refreshing state.
        page = 1;
        requestInvestOrgCaseList();
    }
}
