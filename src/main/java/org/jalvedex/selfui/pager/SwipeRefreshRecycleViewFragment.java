package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.common.net.model.DataItem;

import java.util.ArrayList;
import java.util.Comparator;

import org.jalvedex.selfui.adapter.AdapterDataHelper;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * 包含SwipeRefreshLayout和RecycleView的页面
 */
public abstract class SwipeRefreshRecycleViewFragment<T extends DataItem, VH extends BaseViewHolder> extends SwipeRefreshPageFragment<T> implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Adapter helper typed to the same item and holder types as the adapter, so both handle the
     * same list.
     */
    private AdapterDataHelper<T, VH> dataHelper;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter<T, VH> adapter;
    protected View headerView;
    protected View footerView;
    private RelativeLayout footerLayout;
    private SpacingDecoration spacingDecoration;

    static {
        // Runs once, when the class is first initialised, so it finishes before any instance
        // exists and before any native method here can be called.
        fixHelper.fixfunchotfix(new int[]{4607, 4608, 4609, 4610, 4611, 4612, 4613, 4614, 4615, 4616, 4617, 4618, 4619,
                4620, 4621, 4622, 4623, 4624, 4625, 4626, 4627, 4628, 4629, 4630, 4631, 4632, 4633, 4634, 4635, 4636,
                4637, 4638, 4639, 4640, 4641, 4642, 4643, 4644, 4645, 4646});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private native int resolveIndices(int[] indices);

    private native int getScrollOffset(RecyclerView parent);

    private native int sumValues(int[] array);

    @Override
    protected native void loadData2();

    /**
     * 加载更多
     */
    @Override
    protected native void onLoadMore();

    /**
     * 是否有加载更多的功能
     */
    @Override
    public final native boolean isLoadMoreEnabled();

    /**
     * Final, so the header and footer counts cannot be changed by subclasses.
     */
    protected final native int getHeaderCount();

    protected final native int getFooterCount();

    public native ArrayList<T> getDataList();

    public native View getHeaderView();

    public native int getItemCount();

    /**
     * 显示空布局
     */
    public native void showEmptyView();

    public native void hideEmptyView();

    public native View createLoadingView(RecyclerView parent);

    @Override
    protected native View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public native void scrollToPosition(int position);

    @Override
    public native void replaceItem(int position, T t);

    public native void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /**
     * Final. The parameter shadows the headerView field, so inside this method the bare name means
     * the argument.
     */
    public native final void addHeaderView(View headerView);

    /**
     * ViewHolder的点击事件
     */
    public native void onItemClick(View view, T item, int position);

    protected native void showLayout(RelativeLayout layout);

    public native void addItem(T newT);

    public native void insertSorted(T newT, Comparator<T> comparator);

    @Override
    public native void onDataLoaded(DataResult<T> result, boolean refresh, int totalSize);

    @Override
    public native void onPageLoaded(DataResult<T> result, boolean refresh, boolean hasmore, int totalSize, boolean refreshdata);

    public native boolean isEmpty();

    public native int getBodyCount();

    public native void setItem(int position, T newT);

    @Override
    public native void onBindViewHolder(View itemView, Object item, int position);

    protected native void hideLayout(RelativeLayout layout);

    public native void setDataList(ArrayList<T> beanItems);

    protected native int getItemOffset(RecyclerView parent);

    protected native void showErrorLayout(RelativeLayout layout);

    protected native void hideErrorLayout(RelativeLayout layout);

    @Override
    public native T getItem(int position);

    @Override
    public native void onItemClick(int position);

    @Override
    public native void onItemLongClick(int position);

    public native void setPageSize(int pageSize);

    /**
     * Each subclass must supply the adapter. Its T and VH must match this fragment's, so the
     * adapter and dataHelper share item and holder types.
     */
    public abstract BaseRecyclerAdapter<T, VH> createAdapter();

    protected native RecyclerView.ItemDecoration createItemDecoration();

    /**
     * Final, so subclasses cannot change the column count.
     */
    @Override
    public final native int getColumnCount();

    //设置item的间距
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        /**
         * Starts false. The constructor sets only the spacing, so a new decoration is always
         * disabled.
         */
        private boolean enabled = false;

        static {
            // Runs on the first use of this nested class, separately from the outer class's static
            // block.
            fixHelper.fixfunchotfix(new int[]{4046, 4047});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public native void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

        public native void setEnabled(boolean enabled);
    }
}
