/*
 * Fragment form of the refresh list template, where the fragment itself is the refresh, last-item,
 * item-click and empty-image listener. Setup is split across the lifecycle. onCreate reads the
 * page options, onCreateView inflates the subclass layout, and onActivityCreated has initViews
 * find the list and empty views, then wires the list, loads the cache and calls initData. Paging
 * uses the same isLoadAll flag and footer-bar lock as the activity template, and a page of fewer
 * than 30 items ends load-more.
 */
package com.mibetec.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mibetec.entity.ContentEmptyDescriptor;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.itf.OnImageClickListener;
import com.mibetec.utility.FileRead;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.welian.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有listview的fragment
 */
public abstract class BaseRefreshListFragmentNoTitle<T> extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener,OnImageClickListener,PullToRefreshBase.OnLastItemVisibleListener{

    protected BaseRefreshPageOptionEntity pageOptionEntity;
    protected PullToRefreshListView mRefreshListView;
    protected ProgressBar loadingProgressBar;
    /**
     * Shared with mAdapter by reference. Each initListView call builds a new adapter over this
     * same list.
     */
    protected ArrayList<T> mDatas =new ArrayList<T>();
    protected LayoutInflater mInflater;
    protected EmptyContentView mEmptyContentView;
    private boolean isLoadAll;/** 是否加载全部 */

    @Override
    public void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        // Read before any view exists, so initListView and getCacheData can use it.
        pageOptionEntity = initPageOption();
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(initContentView(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must assign mRefreshListView and mEmptyContentView from the root view, because
        // initListView uses the list right away.
        initViews(getView());
        initListView();
        // The cache is read only into an empty list. A view re-created while this fragment
        // instance keeps its mDatas does not get the cached items appended twice.
        if (mDatas.isEmpty()) {
            getCacheData();
        }
        // initData runs last, after the adapter and the cached data are in place.
        initData(savedInstanceState);
    }

    /** 初始化ListView详细设置包括刷新功能 */
    private void initListView() {
        // A new footer and adapter are made each time the view is built, because the ListView is
        // new as well.
        addFooterView();
        mAdapter = new ListAdapter(mDatas);
        mRefreshListView.setMode(pageOptionEntity.getMode());
        mRefreshListView.setOnRefreshListener(this);

        if (pageOptionEntity.isListenLastItemVisible()) {
            mRefreshListView.setOnLastItemVisibleListener(this);
        }

        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        mRefreshListView.getRefreshableView().setOnItemClickListener(this);
        mRefreshListView.getRefreshableView().setFooterDividersEnabled(false);
        mRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
    }

    @Override
    public void onLastItemVisible() {
        if (!isLoadAll) {
            // A visible footer bar marks a load in flight. It is the only guard against repeat
            // calls while the last item stays on screen.
            if (loadingProgressBar.getVisibility() == View.VISIBLE) {
                return;
            } else {
                loadingProgressBar.setVisibility(View.VISIBLE);
                onLastLoadMore();

            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reopens paging, then calls the subclass's no-argument onRefresh.
        isLoadAll = false;
        BaseRefreshListFragmentNoTitle.this.onRefresh();
    }

    /** 加载数据 */
    public abstract void initData(Bundle mSavedInstanceState);

    /** 创建listview viewpager之类的view */
    public abstract void initViews(View mRootView);

    /***************
     * 初始化layout
     *****************/
    public abstract int initContentView();

    /************************** 需要重写的方法 *******************************/
    /** 配置文件 */
    public abstract BaseRefreshPageOptionEntity initPageOption();

    public void onRefreshComplete() {
        // Ends the refresh indicator 200 ms later. GONE frees the footer's space once all items
        // are loaded, while INVISIBLE keeps it and lets the next last-item event load again.
        mRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mRefreshListView.onRefreshComplete();
            }
        }, 200);
        if (isLoadAll){
            loadingProgressBar.setVisibility(View.GONE);
        }else{
            loadingProgressBar.setVisibility(View.INVISIBLE);
        }
    }


    private void addFooterView() {
        RelativeLayout loadMore = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.progress_refresh_bottom, null);
        loadingProgressBar = (ProgressBar) loadMore.findViewById(R.id.loadingProgressBar);
        loadingProgressBar.setVisibility(View.GONE);
        mRefreshListView.getRefreshableView().addFooterView(loadMore);
    }

    protected ListAdapter mAdapter;

    /**
     * adapter 适配
     */
    public class ListAdapter extends BaseAdapter {
        private List<T> mDatas;

        public ListAdapter(List<T> datas) {
            this.mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return mDatas.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            return setDataAtPositon(position, convertView, viewGroup);
        }

    }

    /**
     * 为每一个item设置数据
     */
    public abstract View setDataAtPositon(int position, View convertView, ViewGroup viewGroup);

    /**
     * 下拉刷新
     */
    public void onRefresh() {
    }

    /**
     * 加载更多
     */
    public void onLastLoadMore() {
    }

    /**
     * 获得缓存
     */
    public void getCacheData() {
        // Same rules as the activity template: no path, empty file text or an empty parsed list
        // adds nothing.
        if (!TextUtils.isEmpty(pageOptionEntity.getCachePath())) {
            String tmpList = FileRead.readTxtFile(pageOptionEntity.getCachePath());
            if (!TextUtils.isEmpty(tmpList)) {
                List<T> list = getCacheList(tmpList);
                if (list != null && list.size() != 0) {
                    mDatas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 加载更多的时候加载数据
     *
     * @param resultEntity
     */
    public void addDataToList(List<T> resultEntity) {
        List<T> requestEntities = resultEntity;
        if (requestEntities != null) {
            mDatas.addAll(requestEntities);
            mAdapter.notifyDataSetChanged();
            // Fewer than 30 items means the last page, so 29 items sets isLoadAll. A null list
            // returns without touching either the flag or the list.
            if (requestEntities.size() < 30) {
                isLoadAll = true;
            } else {
                isLoadAll = false;
            }
        } 
    }
    public abstract List<T> getCacheList(String cacheStr);

    
    /**
     * 初始化空内容界面
     */
    public void initEmptyContent(int iconId, String titleMsg, String contentMsg) {
        // getResources on a detached fragment throws, so the empty view is set up only while the
        // fragment is attached. Unlike the activity version, this leaves the list visible and does
        // not end its refresh indicator. Taps on the empty image reach this fragment's
        // OnImageClickListener method.
        if(isAdded()){
            ContentEmptyDescriptor descriptor = new ContentEmptyDescriptor(iconId, titleMsg, contentMsg,
                    getResources().getColor(R.color.activity_bg));
            mEmptyContentView.initData(descriptor);
            mEmptyContentView.setOnImageClickListener(this);
            mEmptyContentView.notifyDataSetChanged();
            mEmptyContentView.setVisibility(View.VISIBLE);
        }
    }
}
