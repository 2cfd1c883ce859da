/*
 * Fills BaseActivity's setup hooks. initLayout calls initContentView; initViews reads the page
 * option, then calls initView and initEvent; initData loads the cached answer; setupTitle calls
 * initTopTitle. Pull and last-row callbacks lead to the screen's pullDownRefresh and
 * pullUpLoadMore. The loadingMore flag is shared by pullUpLoadMore, the last-row listener and
 * finishLoading. An override of pullUpLoadMore must call super, or the flag never blocks repeated
 * requests.
 */
package com.mibetec.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mibetec.entity.base.BaseRefreshPageOptionEntity;
import com.mibetec.enums.TopViewType;
import com.mibetec.welian.ChooseTopTitle;
import com.mibetec.welian.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An older screen of one pull-to-refresh list (id mRefreshListView) under a title bar (id
 * mTopTitle, of the page option's type). Order: initContentView, initView, initEvent (the list
 * gets its adapter, mode and listeners here, after the screen added its headers), the cached answer
 * at the page option's path through parseData, then initTopTitle. A pull down asks
 * pullDownRefresh, a pull up (or reaching the last row, when the option asks for it)
 * pullUpLoadMore; the screen calls finishLoading when its answer is handled. Rows come from
 * getItemView over dataList.
 */
public abstract class BaseRefreshActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Read once, before initView and initEvent, and used by both of them and by initData.
     */
    protected BaseRefreshPageOptionEntity pageOption;
    protected PullToRefreshListView refreshListView;
    protected View topTitleView;
    protected LayoutInflater inflater;
    /**
     * The adapter reads this list directly, so rows are added in place and never by replacing the
     * list.
     */
    protected List<T> dataList = new ArrayList<T>();
    protected BaseAdapter adapter;
    /** A load-more is under way: reaching the last row again asks nothing until it finishes. */
    private boolean loadingMore;

    public abstract BaseRefreshPageOptionEntity getPageOption();

    protected abstract void initContentView();

    /** The rows held in a cached answer; null when there are none. */
    public abstract List<T> parseData(String dataJsonString);

    public abstract void initTopTitle();

    public abstract View getItemView(int position, View view, ViewGroup parent);

    @Override
    protected void initLayout() {
        initContentView();
    }

    @Override
    protected void initViews() {
        inflater = LayoutInflater.from(this);
        // getPageOption is called only here and must not return null, since every later step reads
        // the option.
        pageOption = getPageOption();
        initView();
        initEvent();
    }

    protected void initView() {
        // A null top view type falls back to TopTitleView.
        TopViewType type = pageOption.getTopViewType() == null ? TopViewType.TopTitleView : pageOption.getTopViewType();
        topTitleView = ChooseTopTitle.getTopView(this, type);
        refreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
    }

    protected void initEvent() {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public Object getItem(int position) {
                return dataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(position, convertView, parent);
            }
        };
        // The option's mode decides which pulls the list allows, and so which of the two callbacks
        // can fire.
        refreshListView.setMode(pageOption.getMode());
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUpLoadMore();
            }
        });
        if (pageOption.isListenLastItemVisible()) {
            refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // The last-row callback can fire again while the list rests at its end; the
                    // flag keeps a second load-more from starting before finishLoading.
                    if (!loadingMore) {
                        pullUpLoadMore();
                    }
                }
            });
        }
        refreshListView.getRefreshableView().setAdapter(adapter);
        refreshListView.getRefreshableView().setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        String path = pageOption.getCachePath();
        // Nothing is loaded when no cache path is given or the file is missing. If reading fails,
        // parseData receives an empty string.
        if (path != null && new File(path).exists()) {
            List<T> cached = parseData(readFile(path));
            if (cached != null) {
                dataList.addAll(cached);
                // The adapter is already on the list, so the cached rows only show after this
                // notify.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setupTitle() {
        initTopTitle();
    }

    /** Adds the rows of an answer after those shown (none when null); the screen then refreshes the list. */
    protected void appendData(List<T> rows) {
        // appendData does not notify the adapter; the caller does that.
        if (rows != null) {
            dataList.addAll(rows);
        }
    }

    public void pullDownRefresh() {
    }

    public void pullUpLoadMore() {
        // The only place loadingMore is set to true; an override that skips super leaves it false.
        loadingMore = true;
    }

    /** The answer of a refresh or load-more is handled: the list's loading header/footer closes. */
    public void finishLoading() {
        loadingMore = false;
        // Needed after pull-downs too, because onRefreshComplete is what closes the loading
        // header.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private static String readFile(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            // The buffer is sized from the file length at this moment, and reading repeats until
            // it is full or the stream ends. Example: a 10-byte file read as 6 and then 4 bytes
            // gives read = 10. If the file shrinks to 7 bytes, the stream ends at 7 and only those
            // 7 bytes are decoded.
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (Exception e) {
            // Any failure, in opening, reading or decoding, gives an empty string instead of an
            // exception.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
