/*
 * Adapts a list presenter to paged loading in which subclasses only implement fetchPage. loadPage
 * forwards every request to fetchPage with this class's own callback. That callback works out
 * whether more pages exist, binds the data to the first or a later page of the view and moves
 * currentPage forward. canLoadMore reports the hasMore flag that this callback last set.
 */
package com.mibetec.welian.presenter.biz;

import com.common.bean.ResponseInfo;
import com.common.net.model.DataItem;
import com.common.util.TextUtils;
import com.mibetec.welian.datasource.net.NetCallback;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.PageResponseInfo;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

public abstract class SwipeLayoutPageBizPresenter<T extends DataItem> extends ListPresenter<T> {

    /**
     * Written only by pageCallback.onSuccess; it is false until the first success.
     */
    private boolean hasMore;

    public SwipeLayoutPageBizPresenter(SwipeRefreshPageFragment<T> contact) {
        super(contact);
    }

    private NetCallback<DataResult<T>> pageCallback = new NetCallback<DataResult<T>>() {

        @Override
        public boolean onSuccess(int code, int stateCode, int flag, DataResult<T> dataResult, ResponseInfo response) {
            // A full page means more may follow: with a page size of 20, 20 items set hasMore true
            // and 15 set it false. Null or empty data also sets it false.
            if (dataResult != null && !TextUtils.isEmpty(dataResult.data)) {
                if (dataResult.data.size() < getPageSize()) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
            } else {
                hasMore = false;
            }
            if (currentPage == 1) {
                // The third argument is true only when the response carries no paging info. The
                // last argument is the server's isEnd flag, taken as false when it is missing.
                pageView.bindFirstPage(dataResult, true,
                        !(response instanceof PageResponseInfo),
                        getPageSize(),
                        response != null && response instanceof PageResponseInfo && ((PageResponseInfo) response).isEnd != null && ((PageResponseInfo) response).isEnd);
            } else {
                pageView.bindNextPage(dataResult, false, getPageSize());
            }
            // Paging continues only for a PageResponseInfo that is not marked ended, and the next
            // page becomes the server's pageIndex plus one, e.g. 3 after page 2. Any other
            // response type ends paging.
            if (hasMore) {
                if (response instanceof PageResponseInfo) {
                    if (((PageResponseInfo) response).isEnd == null || !((PageResponseInfo) response).isEnd) {
                        currentPage = ((PageResponseInfo) response).pageIndex + 1;
                    }
                } else {
                    hasMore = false;
                }
            }
            return true;
        }

        @Override
        public boolean onFailure(int code, String msg, ResponseInfo response) {
            if (isFirstPage()) {
                pageView.bindFirstPage(null,
                        pageView.isLoadMoreEnabled(),
                        false,
                        getPageSize(),
                        response != null && response instanceof PageResponseInfo && ((PageResponseInfo) response).isEnd != null && ((PageResponseInfo) response).isEnd);
            } else {
                pageView.bindNextPage(null, false, getPageSize());
            }
            // Failures bind a null page; on the first page the view keeps its current load-more
            // setting.
            return false;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The hook runs when a request starts, not when its data arrives.
            onDataLoaded();
        }
    };

    protected void onDataLoaded() {

    }

    @Override
    protected BaseDataManagerUICallBack<DataResult<T>> getPageCallback() {
        return pageCallback;
    }

    @Override
    public boolean canLoadMore() {
        return hasMore;
    }

    protected abstract void fetchPage(int visitPageIndex, int pageSize, boolean isLoadMore, NetCallback<DataResult<T>> pageCallback);

    @Override
    protected final void loadPage(int visitPageIndex, int pageSize, boolean isLoadMore, BaseDataManagerUICallBack<DataResult<T>> pageCallback) {
        fetchPage(visitPageIndex, pageSize, isLoadMore, this.pageCallback);
    }


}
