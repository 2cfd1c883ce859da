/*
 * Paging base: refresh resets to page 1 and requests it, and loadMore requests currentPage as it
 * stands. Subclasses do the fetching in loadPage.
 */
package org.jalvedex.selfui.presenter;

import com.common.net.model.DataItem;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.OnPageListener;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * 分页列表的数据：从第 1 页开始，加载更多时取 currentPage，结果交给 getPageCallback()，
 * 由它把第一页交给 pageView.bindFirstPage、后续页交给 pageView.bindNextPage
 */
public abstract class ListPresenter<T extends DataItem> extends DataPresenter<T> {
    /**
     * Starts at 1, and refresh resets it. Nothing in this class ever advances it, so subclasses
     * own that step.
     */
    protected int currentPage = 1;
    protected SwipeRefreshPageFragment<T> pageFragment;
    protected OnPageListener<T> pageView;

    public ListPresenter(SwipeRefreshPageFragment<T> fragment) {
        super(fragment);
        this.pageFragment = fragment;
        // The same fragment serves as both pageFragment and pageView.
        this.pageView = fragment;
    }

    public int getPageSize() {
        return pageFragment.getPageSize();
    }

    public boolean isFirstPage() {
        return currentPage == 1;
    }

    public void resetPaging() {
        currentPage = 1;
    }

    /**
     * 是否还有下一页
     */
    public boolean canLoadMore() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    protected abstract BaseDataManagerUICallBack<DataResult<T>> getPageCallback();

    /**
     * 请求一页数据，结果交给 pageCallback
     */
    protected abstract void loadPage(int visitPageIndex, int pageSize, boolean isLoadMore,
            BaseDataManagerUICallBack<DataResult<T>> pageCallback);

    @Override
    public void refresh() {
        // The reset comes first, so a refresh from any page always asks for page 1 with isLoadMore
        // false.
        resetPaging();
        loadPage(currentPage, getPageSize(), false, getPageCallback());
    }

    public void loadMore() {
        loadPage(currentPage, getPageSize(), true, getPageCallback());
    }
}
