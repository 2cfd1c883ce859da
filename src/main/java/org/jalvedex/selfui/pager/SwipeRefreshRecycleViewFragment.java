package org.jalvedex.selfui.pager;

import a.does.not.Exists0;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.common.net.model.DataItem;

import java.util.ArrayList;
import java.util.Comparator;

import org.jalvedex.R;
import org.jalvedex.selfui.adapter.AdapterDataHelper;
import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * 包含SwipeRefreshLayout和RecycleView的页面
 */
public abstract class SwipeRefreshRecycleViewFragment<T extends DataItem, VH extends BaseViewHolder> extends SwipeRefreshPageFragment<T> implements BaseRecyclerAdapter.OnItemClickListener<T> {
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

    /**
     * The largest of the last visible positions reported per span.
     */
    private int resolveIndices(int[] indices) {
        int max = indices.length > 0 ? indices[0] : 0;
        for (int index : indices) {
            max = Math.max(max, index);
        }
        return max;
    }

    private int getScrollOffset(RecyclerView parent) {
        return parent.computeVerticalScrollOffset();
    }

    private int sumValues(int[] array) {
        int sum = 0;
        for (int value : array) {
            sum += value;
        }
        return sum;
    }

    /**
     * 重新加载第一页
     */
    @Override
    protected void onRefreshPage() {
        hideErrorLayout(errorLayout);
        F();
    }

    /**
     * 加载更多
     */
    @Override
    protected void onLoadMore() {
        if (loadingMore || !P() || !(getDataProvider() instanceof ListPresenter)) {
            return;
        }
        loadingMore = true;
        loadFailed = false;
        footer.a();
        ((ListPresenter<T>) getDataProvider()).loadMore();
    }

    /**
     * 是否有加载更多的功能
     */
    @Override
    public final boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Final. The last item in view (header not counted).
     */
    protected final int getHeaderCount() {
        return recyclerView == null ? -1 : Math.min(getItemCount() - 1,
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() - dataHelper.getHeaderCount());
    }

    /**
     * The first item in view (header not counted).
     */
    protected final int getFooterCount() {
        return recyclerView == null ? 0 : Math.max(0,
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - dataHelper.getHeaderCount());
    }

    public ArrayList<T> getDataList() {
        return adapter.getData();
    }

    public View getHeaderView() {
        return headerView;
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * 显示空布局
     */
    public void showEmptyView() {
        if (emptyLayout.getChildCount() == 0) {
            emptyLayout.addView(q_());
        }
        showLayout(emptyLayout);
    }

    public void hideEmptyView() {
        hideLayout(emptyLayout);
    }

    /**
     * The list's header, made once with the list (a topic's or a filter's); none by default.
     */
    public View createLoadingView(RecyclerView parent) {
        return null;
    }

    /**
     * The list sits in a RelativeLayout together with its loading, error and empty layouts and a
     * bottom layout for the page's own bar; the adapter is wrapped so that the header from
     * createLoadingView and the load-more footer can be added.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selfui_swipe_recycler, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        errorLayout = (RelativeLayout) view.findViewById(R.id.error_layout);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        if (getLayoutMode() > 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), getLayoutMode()));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        }
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        dataHelper = new AdapterDataHelper<T, VH>(adapter);
        footerView = H();
        footerLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
        dataHelper.setFooterView(footerView);
        View header = createLoadingView(recyclerView);
        if (header != null) {
            addHeaderView(header);
        }
        recyclerView.setAdapter(dataHelper);
        recyclerView.addItemDecoration(createItemDecoration());
        recyclerView.addOnScrollListener(new ScrollListener(this));
        int loadingLayoutId = getLoadingLayoutId() > 0 ? getLoadingLayoutId() : R.layout.inner_waiting;
        loadingLayout.addView(inflater.inflate(loadingLayoutId, loadingLayout, false));
        showErrorLayout(footerLayout);
        return view;
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position + dataHelper.getHeaderCount());
    }

    @Override
    public void replaceItem(int position, T t) {
        // The position just past the last row adds the row there (a topic's post being sent).
        if (position == adapter.getData().size()) {
            addItem(t);
        } else {
            adapter.set(position, t);
        }
    }

    /**
     * Loads the next page once the last item is in view.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int last;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            last = resolveIndices(((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null));
        } else {
            return;
        }
        if (last >= 0 && last >= dataHelper.getItemCount() - 1 - dataHelper.getFooterCount() && P() && !loadingMore && !loadFailed) {
            recyclerView.post(new LoadMoreRunnable(this));
        }
    }

    /**
     * Final. The parameter shadows the headerView field, so inside this method the bare name means
     * the argument.
     */
    public final void addHeaderView(View headerView) {
        this.headerView = headerView;
        dataHelper.setHeaderView(headerView);
    }

    /**
     * ViewHolder的点击事件
     */
    public void onItemClick(View view, T item, int position) {
        onItemClick(position - dataHelper.getHeaderCount());
    }

    public void onItemLongClick(View view, T item, int position) {
        onItemLongClick(position - dataHelper.getHeaderCount());
    }

    protected void showLayout(RelativeLayout layout) {
        layout.setVisibility(View.VISIBLE);
    }

    public void addItem(T newT) {
        adapter.add(newT);
        hideEmptyView();
    }

    /**
     * Removes the item; the empty view shows when none is left.
     */
    public void removeItem(int position) {
        adapter.removeAt(position);
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
    }

    /**
     * Inserts before the first item that sorts after the new one.
     */
    public void insertSorted(T newT, Comparator<T> comparator) {
        ArrayList<T> list = adapter.getData();
        int index = 0;
        while (index < list.size() && comparator.compare(list.get(index), newT) <= 0) {
            index++;
        }
        adapter.add(index, newT);
        hideEmptyView();
    }

    /**
     * A later page: appended, or on failure the footer offers a retry.
     */
    @Override
    public void bindNextPage(DataResult<T> result, boolean refresh, int totalSize) {
        loadingMore = false;
        if (result == null) {
            loadFailed = true;
            footer.c();
            return;
        }
        if (result.data != null && !result.data.isEmpty()) {
            adapter.addAll(new ArrayList<T>(result.data));
        }
        if (P()) {
            footer.d();
        } else {
            footer.b();
        }
    }

    /**
     * The first page replaces the list. A failed first page keeps what is shown, or shows the
     * error layout when there is nothing.
     */
    @Override
    public void bindFirstPage(DataResult<T> result, boolean refresh, boolean hasmore, int totalSize, boolean refreshdata) {
        setRefreshing(false);
        loadingMore = false;
        hideLayout(loadingLayout);
        if (result == null) {
            loadFailed = true;
            if (isEmpty()) {
                hideEmptyView();
                if (errorLayout.getChildCount() == 0) {
                    View view = LayoutInflater.from(errorLayout.getContext()).inflate(R.layout.selfui_empty_view, errorLayout, false);
                    view.findViewById(R.id.empty_image).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.load_failed);
                    view.setOnClickListener(N());
                    errorLayout.addView(view);
                }
                showLayout(errorLayout);
            }
            return;
        }
        loadFailed = false;
        hideErrorLayout(errorLayout);
        setDataList(result.data == null ? new ArrayList<T>() : new ArrayList<T>(result.data));
        if (P()) {
            footer.d();
        } else if (isEmpty()) {
            footer.d();
        } else {
            footer.b();
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public int getBodyCount() {
        return getItemCount();
    }

    public void setItem(int position, T newT) {
        adapter.set(position, newT);
    }

    /**
     * 列表项绑定后回调
     */
    @Override
    public void onBindViewHolder(View itemView, Object item, int position) {
    }

    protected void hideLayout(RelativeLayout layout) {
        layout.setVisibility(View.GONE);
    }

    public void setDataList(ArrayList<T> beanItems) {
        adapter.setData(beanItems);
        if (beanItems.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    protected int getItemOffset(RecyclerView parent) {
        return getScrollOffset(parent);
    }

    /**
     * Puts the page's own bar into the bottom layout, once when the list is made (a topic's
     * join and post bar); none by default.
     */
    protected void showErrorLayout(RelativeLayout layout) {
    }

    protected void hideErrorLayout(RelativeLayout layout) {
        hideLayout(layout);
    }

    @Override
    public T getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(int position) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Each subclass must supply the adapter. Its T and VH must match this fragment's, so the
     * adapter and dataHelper share item and holder types.
     */
    public abstract BaseRecyclerAdapter<T, VH> createAdapter();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        spacingDecoration = new SpacingDecoration(getItemSpacing());
        spacingDecoration.setEnabled(getItemSpacing() > 0);
        return spacingDecoration;
    }

    /**
     * Final: the number of items in the list (header and footer not counted).
     */
    @Override
    public final int getColumnCount() {
        return getItemCount();
    }

    //设置item的间距
    static class SpacingDecoration extends RecyclerView.ItemDecoration {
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
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (enabled) {
                outRect.set(0, 0, 0, spacing);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
