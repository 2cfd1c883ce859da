/*
 * Shows a pull-to-refresh list of investors fetched 15 at a time from "/investor/list", with the
 * first page cached on disk and read back shortly after the view is built. onCreateView posts a
 * delayed task that parses the cache file and passes the list to mHandler as message 1002, which
 * replaces mDatas and refreshes the adapter. Pull-down resets page to 1 before requesting, pull-up
 * requests the current page, and onSuccess appends results, advances page and turns off pull-up
 * when a short page arrives. mDatas and page survive recreation through onSaveInstanceState and
 * onActivityCreated, and initEmpty switches between the list and an empty view whose image click
 * reloads page 1.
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
import com.mibetec.welian.activity.discovery.InvestorDetailActivity;
import com.mibetec.welian.adapter.InvestorListAdapter;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.WeLianState;
import com.mibetec.welian.entity.Investor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InvestorListFragment extends Fragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2<ListView>,LoadDataHandler,AdapterView.OnItemClickListener,OnImageClickListener{
    private static final String Newest_Investors_Tag="Newest_Investors";
    private static final String Newest_Investors_Page_Tag="Newest_Investors_Page";

    private InvestorListAdapter mAdapter;

    /**
     * Cache file for the first page: requestNewestInvestors writes it only when page is 1, and
     * onCreateView reads it back.
     */
    private String mCachePath="/data/data/com.mibetec.welian/databases"+ File.separator+"NewestInvestor";

    /**
     * Next page to request, starting at 1; reset to 1 by pull-down and by the empty-view click,
     * and incremented after each successful list response.
     */
    private int page=1;

    private EmptyContentView mEmptyContentView;
    private FrameLayout mFrameLayout;

    /**
     * Backing list handed to the adapter; the cache message, the saved-state restore and onSuccess
     * all write into it.
     */
    private ArrayList<Investor> mDatas=new ArrayList<Investor>();

    /**
     * Message 1002 carries the list parsed from the cache file and replaces the current rows
     * rather than appending to them.
     */
    private Handler mHandler=new Handler(){
      @Override
      public void handleMessage(Message msg) {
          switch (msg.what){
              case 1002:{
                  List<Investor> list= (List<Investor>) msg.obj;
                  mDatas.clear();
                  mDatas.addAll(list);
                  mAdapter.setList(mDatas);
                  mAdapter.notifyDataSetChanged();

                  initEmpty();
              }
              break;

              default:
                  break;
          }
      }
    };

    /**
     * True only after a creation with no saved state, so that onResume starts one automatic
     * refresh and then clears it.
     */
    private boolean wasCreated;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.standard_list_screen,null,false);

        mRefreshListView= (PullToRefreshListView) view.findViewById(R.id.mRefreshList);
        mFrameLayout= (FrameLayout) view.findViewById(R.id.empty_list_layout);
        mEmptyContentView= (EmptyContentView) view.findViewById(R.id.mEmptyContent);

        if(mDatas==null){
            mDatas=new ArrayList<Investor>();
        }
        mAdapter=new InvestorListAdapter(mDatas,getActivity());

        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnRefreshListener(this);

        // The cache is read only on a fresh creation; a recreated fragment gets its rows from the
        // bundle in onActivityCreated instead.
        if(savedInstanceState==null){
            //延迟加载缓存
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String tmpList = FileRead.readTxtFile(mCachePath);
                    if (!TextUtils.isEmpty(tmpList)) {
                        BaseHttpResultEntity<List<Investor>> result = JsonUtils.reloveJsonToListBean(tmpList, Investor.class);
                        if (result != null) {
                            // Only SUCCESS and SUCCESS_2 states deliver the cached list; any other
                            // state leaves the list empty until the network load.
                            switch (WeLianState.valueOf(result.getState())) {
                                case SUCCESS:
                                case SUCCESS_2:
                                    Message msg = new Message();
                                    msg.what = 1002;
                                    msg.obj = result.getData();

                                    mHandler.sendMessage(msg);
                                    break;
                            }
                        }
                    }
                }
            },50);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Three cases: no saved state marks a fresh start; a bundle with both keys restores rows
        // and page; any other bundle only clears wasCreated.
        if(savedInstanceState==null){
            wasCreated=true;
        }
        else if(savedInstanceState!=null&&savedInstanceState.containsKey(Newest_Investors_Tag)&&savedInstanceState.containsKey(Newest_Investors_Page_Tag)){
            wasCreated=false;
            // This replaces the field with the bundle's list, so the adapter has to be given it
            // through setList.
            mDatas=savedInstanceState.getParcelableArrayList(Newest_Investors_Tag);
            page=savedInstanceState.getInt(Newest_Investors_Page_Tag);

            mAdapter.setList(mDatas);
            mAdapter.notifyDataSetChanged();

            initEmpty();
        }
        else{
            wasCreated=false;
        }

        mRefreshListView.getRefreshableView().setOnItemClickListener(this);
    }

    /**
     * Set through setUserVisibleHint; onResume refreshes automatically only while this and
     * wasCreated are both true.
     */
    boolean isVisiableToUser=false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisiableToUser=isVisibleToUser;
    }

    private void requestNewestInvestors(){
        // The page size of 15 here matches the short-page check in onSuccess.
        Request<Investor> investorRequest= DiscoveryApi.InvestorModel.getInvestorList(0,page,15);
        // Only page 1 is cached, so the file always holds the first page that onCreateView loads.
        if(page==1) {
            investorRequest.setCache(true);
            investorRequest.setCachePath(mCachePath);
        }

        HttpApi.getInstance().post2(getActivity(),"/investor/list", this, investorRequest,true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs at most once per fresh creation: after 150 ms it puts the list into its refreshing
        // state, and wasCreated is cleared right away.
        if(wasCreated&&isVisiableToUser){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshListView.setRefreshing();
                }
            },150);

            wasCreated=false;
        }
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

        // Saves both rows and page so that a later pull-up continues from the same page after
        // restore.
        outState.putParcelableArrayList(Newest_Investors_Tag,mDatas);
        outState.putInt(Newest_Investors_Page_Tag,page);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page=1;

        requestNewestInvestors();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page already points past the last loaded page, because onSuccess advanced it.
        requestNewestInvestors();
    }

    @Override
    public synchronized <T> void onRequestStart(Request<T> request) {
        if(request!=null){
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                case Get_Investor_List:

                break;
                default:

                break;
            }
        }
    }

    @Override
    public synchronized <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {

    }

    @Override
    public synchronized <T> void onSuccess(Request<T> request, Object data) {
        if(request!=null){
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                case Get_Investor_List:
                    if(data instanceof List){
                        List<Investor> list= (List<Investor>) data;
                        // Example: page 1 returns 15 items, so the list is cleared, 15 are added,
                        // page becomes 2 and mode is BOTH; page 2 then returns 7, giving 22 rows,
                        // page 3 and pull-down only.
                        if(page==1) mDatas.clear();
                        mDatas.addAll(list);
                        mAdapter.setList(mDatas);
                        mAdapter.notifyDataSetChanged();

                        page++;

                        // 本页不足一页时不再允许上拉加载
                        if(list.size()<15){
                            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        else{
                            mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                    // Runs even when data is not a List, so the empty view still reflects the
                    // current rows and the spinner still stops.
                    initEmpty();
                    onRefreshComplete();
                break;
                default:

                break;
            }
        }
    }

    private void initEmpty(){
        // Guards against a cache message or a response arriving after the fragment has been
        // detached, when getString and getResources can't be used.
        if(isAdded()) {
            if ((mDatas == null || mDatas.isEmpty())) {
                mRefreshListView.setVisibility(View.GONE);
                mFrameLayout.setVisibility(View.VISIBLE);
            } else {
                mRefreshListView.setVisibility(View.VISIBLE);
                mFrameLayout.setVisibility(View.GONE);
            }
            // The descriptor and click listener are set again on every call, whichever view is
            // shown.
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty,
                    getString(R.string.invest_no_data), getString(R.string.invest_click_refresh),getResources().getColor(R.color.activity_bg));
            mEmptyContentView.initData(emptyDescriptor);
            mEmptyContentView.notifyDataSetChanged();
            mEmptyContentView.setOnImageClickListener(this);
        }
    }

    @Override
    public synchronized <T> void onFailure(Request<T> request, int error, String message) {
        if(request!=null){
            switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                case Get_Investor_List:
                    // A failure only stops the spinner; page and the rows stay as they were.
                    onRefreshComplete();
                break;
                default:

                break;
            }
        }
    }

    PullToRefreshListView mRefreshListView;
    public void onRefreshComplete(){
        // Ends the refresh after 100 ms instead of at once.
        mRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.onRefreshComplete();
            }
        }, 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in=new Intent(getActivity(), InvestorDetailActivity.class);
        // The subtraction treats position 1 as mDatas index 0, one row of offset between the
        // list's positions and the data.
        in.putExtra("Investor_Info",mDatas.get(position - 1));
        in.putExtra("Investor_Model",0);

        startActivity(in);
    }

    @Override
    public void onImageClick() {
        // Tapping the empty view's image reloads from the first page, as a pull-down does.
        page=1;
        requestNewestInvestors();
    }
}
