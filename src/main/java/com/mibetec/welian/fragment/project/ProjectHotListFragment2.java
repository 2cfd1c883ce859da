/*
 * Shows a paged list of hot projects in a pull-to-refresh list, first filled from a cached
 * response file and then from the network. onCreateView either restores the rows and page from
 * saved state or loads the cache and schedules a refresh. A pull-down resets page to 1 and a
 * pull-up keeps it, and both go through requestList, whose success callback replaces or appends to
 * mDatas and advances page. initEmpty swaps between the list and an empty-content panel, and a
 * click on the panel's image starts a new refresh.
 */
package com.mibetec.welian.fragment.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.utility.FileRead;
import com.mibetec.utility.Toaster;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.client.DiscoveryApi;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrebex.AppException;
import com.solrebex.utilities.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProjectHotListFragment2 extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
                                        AdapterView.OnItemClickListener, OnImageClickListener {

    /**
     * Bundle key for the saved rows; onCreateView restores only when both this key and PAGE are
     * present.
     */
    private static final String LIST = "ProjectHotList";
    private static final String PAGE = "page";

    private static final String TOPICS_CACHE_PATH = "hotProjectList";
    /**
     * File that initCacheData parses at startup and that first-page requests are given as their
     * cache path.
     */
    private String mCachePath = "/data/data/com.mibetec.welian/databases" + File.separator + TOPICS_CACHE_PATH;

    /**
     * Next page to request, starting at 1; it is reset to 1 on pull-down and raised by one after
     * each successful list response.
     */
    private int page = 1;
    /**
     * Rows shown by mAdapter; onSaveInstanceState stores them only when the list is non-empty.
     */
    private ArrayList<ProjectEntity> mDatas = new ArrayList<ProjectEntity>();

    private PullToRefreshListView mRefreshListView;
    private FrameLayout mFrameLayout;
    private EmptyContentView mEmptyContentView;

    private ProjectAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_screen, null, false);

        mRefreshListView = (PullToRefreshListView)view.findViewById(R.id.mRefreshList);
        mFrameLayout = (FrameLayout)view.findViewById(R.id.empty_list_layout);
        mEmptyContentView = (EmptyContentView)view.findViewById(R.id.mEmptyContent);

        mAdapter = new ProjectAdapter(mDatas,getActivity(),true);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setOnRefreshListener(this);

        // On a fresh create, or when no list was saved, show the cached data and then start a
        // refresh. The 200 ms delay lets the view be laid out before setRefreshing runs.
        if(savedInstanceState == null || !savedInstanceState.containsKey(LIST) || !savedInstanceState.containsKey(PAGE)){
            initCacheData();
            mRefreshListView.postDelayed(new Runnable(){
                @Override
                public void run() {
                    mRefreshListView.setRefreshing();
                }
            }, 200);
        }else if(savedInstanceState != null && savedInstanceState.containsKey(LIST) && savedInstanceState.containsKey(PAGE)){
            // The restored list replaces the field, so setList points the adapter at the new
            // instance before it is notified.
            mDatas = (ArrayList<ProjectEntity>)savedInstanceState.getSerializable(LIST);
            mAdapter.setList(mDatas);
            mAdapter.notifyDataSetChanged();
            // Restoring page lets a later pull-up continue after the last page fetched instead of
            // starting again at 1.
            page = savedInstanceState.getInt(PAGE);
            initEmpty();
        }

        // The click listener goes on the inner ListView, since that view holds the rows.
        mRefreshListView.getRefreshableView().setOnItemClickListener(this);
        return view;
    }

    /**
     * Fills mDatas from the cache file if it exists and has content. A parse failure
     * (AppException) is only printed, and the list keeps its old rows.
     */
    public void initCacheData(){
        if (!TextUtils.isEmpty(mCachePath)) {
            String tmpList = FileRead.readTxtFile(mCachePath);
            if (!TextUtils.isEmpty(tmpList)) {
                try {
                    // The file holds the whole response wrapper, so the rows are taken from
                    // getData() rather than parsed as a bare list.
                    BaseHttpResultEntity<List<ProjectEntity>> resultEntity = JsonParser.deserializeByJson(tmpList, new TypeToken<BaseHttpResultEntity<List<ProjectEntity>>>(){}.getType());
                    if(resultEntity!=null){
                        mDatas.clear();
                        mDatas.addAll(resultEntity.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts one request for the current page, 30 items per page, to /project/hot; the handler
     * reacts only to responses whose type maps to PROJECT_HOT.
     */
    private void requestList(){

        Request<ProjectEntity> request = DiscoveryApi.ProjectModel.getHotProjectList(page,30);

        // Only page 1 is marked for caching, at the same path initCacheData reads.
        if(page == 1) {
            request.setCache(true);
            request.setCachePath(mCachePath);
        }
        HttpApi.getInstance().post2(getActivity(), "/project/hot", new LoadDataHandler() {

            @Override
            public <T> void onSuccess(Request<T> request, Object data) {
                if(request!=null){
                    switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                        case PROJECT_HOT:

                            // A payload that is not a List leaves mDatas and page as they were,
                            // but the empty check and the refresh end below still run.
                            if(data instanceof List){
                                List<ProjectEntity> list = (List<ProjectEntity>)data;
                                // On page 1 the old rows are dropped, so a pull-down replaces the
                                // list; later pages are appended. Example: after the first load
                                // page becomes 2, a pull-up appends up to 30 rows from page 2, and
                                // page becomes 3.
                                if(page == 1)
                                    mDatas.clear();
                                mDatas.addAll(list);
                                mAdapter.setList(mDatas);
                                mAdapter.notifyDataSetChanged();
                                page++;
                            }

                            initEmpty();
                            onRefreshComplete();
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public <T> void onRequestStart(Request<T> request) {
                if(request!=null){
                    switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                        default:
                            break;
                    }
                }
            }

            @Override
            public <T> void onProgress(Request<T> request, int bytesWritten, int totalSize) {
            }

            @Override
            public <T> void onFailure(Request<T> request, int error, String message) {
                if(request!=null){
                    switch (DiscoveryApi.DiscoverySupportedType.getSupportedTypeByType(request.getType())){
                        case PROJECT_HOT:
                            // A failure leaves page unchanged, so the next pull-up asks for the
                            // same page again.
                            onRefreshComplete();
                            String display = "请求失败";
                            // Error codes below 2000 show the message passed with the failure, and
                            // any other code shows the fixed text. The toast is skipped once the
                            // fragment is detached.
                            if(error < 2000)
                                display = message;
                            if(isAdded()) {
                                Toaster.getInstance().displayToast(display, -1);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }, request, true);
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
        // Nothing is saved for an empty list, so the next creation counts as fresh and loads from
        // the cache and the network.
        if(mDatas!=null && !mDatas.isEmpty()){
            outState.putSerializable(LIST, mDatas);
            outState.putInt(PAGE, page);
        }
    }

    // <editor-fold default-state="collapsed" desc="加载">
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting page first makes requestList fetch and cache page 1 and makes onSuccess clear
        // the old rows.
        page = 1;
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses page as the last success left it, so the next page is appended.
        requestList();
    }
    // </editor-fold>
    // <editor-fold default-state="collapsed" desc="空界面初始化">
    private void initEmpty(){
        // Shows the list when it has rows and the empty panel otherwise. Only while the fragment
        // is attached, because getString and getResources need it, it fills the panel with its
        // image, texts and background color and sends image clicks to onImageClick.
        if(mDatas != null && !mDatas.isEmpty()){
            mRefreshListView.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.GONE);
        }else{
            mRefreshListView.setVisibility(View.GONE);
            mFrameLayout.setVisibility(View.VISIBLE);
        }
        if(isAdded()){
            ContentEmptyDescriptor emptyDescriptor = new ContentEmptyDescriptor(R.drawable.content_empty,
                    getString(R.string.invest_no_data),getString(R.string.invest_click_refresh), this.getResources().getColor(R.color.activity_bg));
            mEmptyContentView.initData(emptyDescriptor);
            mEmptyContentView.notifyDataSetChanged();
            mEmptyContentView.setOnImageClickListener(this);
        }
    }
    // </editor-fold>

    public void onRefreshComplete(){
        // Ends the refresh indicator 100 ms later through the list view's message queue rather
        // than at once.
        mRefreshListView.postDelayed(new Runnable(){
            @Override
            public void run() {
                mRefreshListView.onRefreshComplete();
            }
        }, 100L);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through parent's adapter so that positions line up with any header rows
        // the list adds; a row with no entity gives null and is ignored.
        ProjectEntity projectEntity = (ProjectEntity)parent.getAdapter().getItem(position);
        if(projectEntity != null){
            UIHelper.jumpToProjectDetails(getActivity(),projectEntity);
        }
    }

    @Override
    public void onImageClick() {
        // The list is made visible again before the refresh starts, so that the refresh indicator
        // can be seen.
        mFrameLayout.setVisibility(View.GONE);
        mRefreshListView.setVisibility(View.VISIBLE);
        mRefreshListView.postDelayed(new Runnable(){
            @Override
            public void run() {
                mRefreshListView.setRefreshing();
            }
        }, 200);
    }
}
