/*
 * Lists the investors of one investment organisation, paged from "/investor/friminvestors" at 15
 * per request, and opens a detail screen for a tapped row. An organisation in the arguments starts
 * a programmatic refresh, which reaches onPullDownToRefresh and then requestInvestOrgInvestors.
 * Replies come back through the LoadDataHandler callbacks. There onSuccess fills mDatas, the list
 * the adapter also holds, then advances page and chooses the enabled pull directions. initEmpty
 * switches to an empty view whose image tap reloads page 1, and the rows, page and organisation
 * are saved for recreation.
 */
package com.mibetec.welian.fragment.investor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.discovery.InvestorDetailActivity;
import com.mibetec.welian.adapter.InvestorListAdapter;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.entity.InvestOrg;
import com.mibetec.welian.entity.Investor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资机构投资人列表
 */
public class InvestOrgInvestorListFragment extends Fragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<ListView>,LoadDataHandler,AdapterView.OnItemClickListener, OnImageClickListener {

    /**
     * Assigned in onCreateView; the refresh, callback and click code all assume the view exists.
     */
    PullToRefreshListView mRefreshListView;

    /**
     * Rows shown on screen and the source for onItemClick; the adapter holds this same list
     * object.
     */
    private ArrayList<Investor> mDatas;

    private InvestorListAdapter mAdapter;

    /**
     * Next page to request, starting at 1; each successful load adds one.
     */
    private int page = 1;

    /**
     * Argument key for the organisation, also used for it in the saved state. Its text differs
     * from the case list's constant of the same name, so callers must use this one.
     */
    public static final String Invest_Org_Tag = "Invest_Org_Tag";

    private static final String Invest_Org_Investors_Tag = "Invest_Org_Investors";

    private static final String Invest_Org_Investors_Page_Tag = "Invest_Org_Investors_Page";

    private InvestOrg mOrg;

    private FrameLayout mFrameLayout;

    private EmptyContentView mEmptyContentView;

    public InvestOrgInvestorListFragment() {
        mDatas = new ArrayList<Investor>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.standard_list_screen,null,false);
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mRefreshList);
        // Keeps the adapter from ever receiving a null list.
        if (mDatas == null) {
            mDatas = new ArrayList<Investor>();
        }
        mAdapter = new InvestorListAdapter(mDatas,getActivity());
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnRefreshListener(this);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.empty_list_layout);
        mEmptyContentView = (EmptyContentView) view.findViewById(R.id.mEmptyContent);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fresh start: a refresh is posted 500 ms later only when the arguments carry an
        // organisation. setRefreshing runs onPullDownToRefresh, which sends the first request.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey(Invest_Org_Tag)) {
                mOrg = bundle.getParcelable(Invest_Org_Tag);
                mRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshListView.setRefreshing();
                    }
                }, 500);
            }
        } else if (savedInstanceState != null && savedInstanceState.containsKey(Invest_Org_Tag) && savedInstanceState.containsKey(Invest_Org_Investors_Tag)
                 && savedInstanceState.containsKey(Invest_Org_Investors_Page_Tag)) {
            // Restore needs all three keys; without them nothing is loaded and no request is sent.
            // The restored list replaces mDatas and is given to the adapter, so both hold one list
            // again.
            mOrg = savedInstanceState.getParcelable(Invest_Org_Tag);
            mDatas = savedInstanceState.getParcelableArrayList(Invest_Org_Investors_Tag);
            page = savedInstanceState.getInt(Invest_Org_Investors_Page_Tag);
            mAdapter.setList(mDatas);
            mAdapter.notifyDataSetChanged();
            initEmpty();
        }
        // Set after either branch, so rows respond to taps after a fresh start or after a restore.
        mRefreshListView.getRefreshableView().setOnItemClickListener(this);
    }

    private void requestInvestOrgInvestors() {
        // Without an organisation there is no uuid to send, so nothing is requested.
        if (mOrg == null) {
            return;
        }

        // The page size of 15 here is the same number onSuccess compares the row count against.
        Request<Investor> req = DiscoveryApi.InvestorModel.getInvestOrgInvestorList(page, 15, mOrg.uuid);
        HttpApi.getInstance().post2(getActivity(),"/investor/friminvestors",this,req,true);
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
        // checks for; after one loaded page, for example, page 2 is stored.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(Invest_Org_Investors_Tag,mDatas);
        outState.putInt(Invest_Org_Investors_Page_Tag,page);
        outState.putParcelable(Invest_Org_Tag,mOrg);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the request so that onSuccess sees page 1 and replaces the rows instead of
        // appending to them.
        page = 1;
        requestInvestOrgInvestors();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps page as it is; onSuccess has already advanced it to the next unloaded page.
        requestInvestOrgInvestors();
    }
    @Override
    public synchronized <T> void onRequestStart(Request<T> request) {
        if(null == request) return;
        DiscoveryApi.DiscoverySupportedType type = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
        switch (type) {
            default:
                break;
        }
    }

    @Override
    public synchronized <T> void onProgress(Request<T> request,int bytesWritten,int totalSize) {
    }

    @Override
    public synchronized <T> void onSuccess(Request<T> request, Object data) {
        if(null == request) return;
        DiscoveryApi.DiscoverySupportedType type = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
        switch(type) {
            case Get_Invest_Org_Investor:
                // Only a List payload changes the rows; any other payload still updates the empty
                // view and ends the refresh below.
                if(data instanceof List){
                    List<Investor> investNewsList = (List<Investor>)data;
                    // Page 1 replaces the rows: 30 held investors are cleared before the new batch
                    // is added.
                    if(page == 1){
                        mDatas.clear();
                    }
                    mDatas.addAll(investNewsList);
                    mAdapter.setList(mDatas);
                    mAdapter.notifyDataSetChanged();
                    ++page;
                    // Uses the total rows held, not the size of this batch. Eight investors leave
                    // only pull-down enabled, and 15 or more also enable pull-up.
                    if (mDatas.size() < 15) {
                        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
                initEmpty();
                // Reached after any Get_Invest_Org_Investor reply, so the indicator always stops,
                // even when no rows were added.
                onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized <T> void onFailure(Request<T> request,int error,String message) {
        if(null == request) return;
        DiscoveryApi.DiscoverySupportedType type = DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType());
        switch(type) {
            case Get_Invest_Org_Investor:
                // Rows and page stay unchanged and only the indicator is reset, so pulling again
                // asks for the same page.
                onRefreshComplete();
                break;
            default:break;
        }
    }

    public void onRefreshComplete(){
        // The library's completion call is posted to the list view 100 ms later instead of being
        // made directly.
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.onRefreshComplete();
            }
        },100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), InvestorDetailActivity.class);
        // The position counts the header row that the pull-to-refresh list adds, so position 1
        // maps to mDatas index 0.
        intent.putExtra("Investor_Info", mDatas.get(position-1));
        intent.putExtra("Investor_Model", 0);
        startActivity(intent);
    }

    private void initEmpty() {
        // getString and getResources need an attached fragment, so a reply arriving after detach
        // leaves the views untouched.
        if (isAdded()) {
            if(mDatas == null || mDatas.isEmpty()) {
                mRefreshListView.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
            }else {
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
        // Same reload as a pull-down, without the list's refreshing state being shown.
        page = 1;
        requestInvestOrgInvestors();
    }
}
