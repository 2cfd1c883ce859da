/*
 * List screen template with pull-to-refresh and paging driven by a footer. initPageOption supplies
 * the refresh mode, cache path, last-item listening and top title type. initializeData wires the
 * list and then fills mDatas from the cache file once. Paging state lives in isLoadAll and in the
 * visibility of the footer progress bar, where a visible bar means a load is running. Subclasses
 * report results through addDataToList and then onRefreshComplete. The list view is not looked up
 * here, so a subclass must set mRefreshListView before initializeData runs.
 */
package com.mibetec.base;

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
import com.mibetec.utility.FileRead;
import com.mibetec.welian.ui.view.EmptyContentView;
import com.mibetec.view.toptitle.TopView;
import com.mibetec.welian.ChooseTopTitle;
import com.mibetec.welian.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表加载基础模板
 */
public abstract class BaseRefreshListFragmentActivity<T> extends BaseFragmentActivity implements
        AdapterView.OnItemClickListener {
    protected BaseRefreshPageOptionEntity pageOptionEntity;
    protected String backTitle;
    protected PullToRefreshListView mRefreshListView;
    protected EmptyContentView mEmptyContent;
    protected ProgressBar loadingProgressBar;
    protected List<T> mDatas = new ArrayList<T>();
    protected LayoutInflater mInflater;
    protected TopView mTopTitle;
    protected String centerTitle;

    /**
     * Set when a page returns fewer than 30 items, or null. It blocks further load-more until a
     * pull-to-refresh clears it.
     */
    private boolean isLoadAll;/** 是否加载全部 */

    @Override
    protected void initializeViews() {
        // Must be ready here, because initializeData and getCacheData read pageOptionEntity later.
        pageOptionEntity = initPageOption();
        mInflater = LayoutInflater.from(this);
        mTopTitle = ChooseTopTitle.getTopView(this,pageOptionEntity.getTopViewType());
    }

    @Override
    protected void initializeData() {
        initListView();
        getCacheData();
    }

    /** 初始化ListView详细设置包括刷新功能 */
    private void initListView() {
        // The footer is added before setAdapter, which older ListView versions require.
        addFooterView();
        mAdapter = new ListAdapter(mDatas);
        // The adapter wraps mDatas by reference, so cache and page results appended to mDatas
        // appear after notifyDataSetChanged.
        mRefreshListView.setMode(pageOptionEntity.getMode());
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-to-refresh reopens paging before the subclass reloads.
                isLoadAll = false;
                BaseRefreshListFragmentActivity.this.onRefresh();
            }
        });

        if (pageOptionEntity.isListenLastItemVisible()) {
            mRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    if (!isLoadAll) {
                        // The visible bar acts as an in-flight lock. Repeated last-item callbacks
                        // during one load are ignored until onRefreshComplete changes the bar.
                        if (loadingProgressBar.getVisibility() == View.VISIBLE) {
                            return;
                        } else {
                            loadingProgressBar.setVisibility(View.VISIBLE);
                            onLastLoadMore();

                        }
                    }

                }
            });
        }

        mRefreshListView.getRefreshableView().setAdapter(mAdapter);
        mRefreshListView.getRefreshableView().setOnItemClickListener(this);
        mRefreshListView.getRefreshableView().setFooterDividersEnabled(false);
        mRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
    }

    /***************
     * 初始化页面配置
     *****************/
    public abstract BaseRefreshPageOptionEntity initPageOption();


    public void onRefreshComplete() {
        // The list's own refresh indicator is ended 200 ms later, posted on the list view.
        mRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mRefreshListView.onRefreshComplete();
            }
        }, 200);
        // GONE removes the footer's space once everything is loaded. INVISIBLE keeps the space and
        // lets the next last-item event start a load, because the guard only checks for VISIBLE.
        if (isLoadAll){
            loadingProgressBar.setVisibility(View.GONE);
        }else{
            loadingProgressBar.setVisibility(View.INVISIBLE);
        }
    }


    private void addFooterView() {
        RelativeLayout loadMore = (RelativeLayout) LayoutInflater.from(this).inflate(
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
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
        // Skipped when no cache path is set or the file text is empty. A null or empty parsed list
        // leaves mDatas untouched, and cached items are appended rather than replacing existing
        // ones.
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
     */
    public void addDataToList(List<T> resultEntity) {
        List<T> requestEntities = resultEntity;
        if (requestEntities != null) {
            mDatas.addAll(requestEntities);
            mAdapter.notifyDataSetChanged();
            // 30 is the threshold: 30 or more items keeps paging open, while 12 items marks
            // everything loaded. Call onRefreshComplete afterwards so the footer reflects the new
            // flag.
            if (requestEntities.size() < 30) {
                isLoadAll = true;
            } else {
                isLoadAll = false;
            }
        } else {
            isLoadAll = true;
        }
    }
    /**
     * 获取缓存
     * @param cacheStr
     */
    public abstract List<T> getCacheList(String cacheStr);

    /**
     * 初始化emptyContent界面
     *
     * @param mRefreshList
     * @param mEmptyContent
     */
    public void initEmptyContent(PullToRefreshListView mRefreshList, EmptyContentView mEmptyContent,
                                  int iconId, String titleMsg) {
        // Shows the empty view with the given icon and title, hides the list and ends its refresh
        // indicator at once, without the 200 ms delay. The parameter mEmptyContent shadows the
        // field of the same name.
        ContentEmptyDescriptor descriptor = new ContentEmptyDescriptor(iconId, titleMsg, null,
                getResources().getColor(R.color.activity_bg));
        mEmptyContent.initData(descriptor);
        mEmptyContent.notifyDataSetChanged();
        mEmptyContent.setVisibility(View.VISIBLE);
        mRefreshList.setVisibility(View.GONE);
        mRefreshList.onRefreshComplete();
    }

}
