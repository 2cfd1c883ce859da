package com.mibetec.welian.ui.base;

import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;

/**
 * Presenter that serves the fragment's passed data as though it had been fetched.
 */
class SwipeRefreshRecycleViewDataFragment$1 extends SwipeLayoutPageBizPresenter {

    final SwipeRefreshRecycleViewDataFragment fragment;

    SwipeRefreshRecycleViewDataFragment$1(SwipeRefreshRecycleViewDataFragment swiperefreshrecycleviewdatafragment, SwipeRefreshPageFragment swiperefreshpagefragment) {
        super(swiperefreshpagefragment);
        fragment = swiperefreshrecycleviewdatafragment;
    }

    @Override
    public int getPageSize() {
        // Integer.MAX_VALUE lets the whole passed list count as a single page.
        return 0x7fffffff;
    }

    @Override
    protected void fetchPage(int page, int pageSize, boolean isRefresh, NetCallback netcallback) {
        // page, pageSize and isRefresh are ignored. Every fetch, including a refresh, returns the
        // same passed data, and the callback fires before this method returns.
        DataResult result = new DataResult<>();
        result.data = fragment.getPassedData();
        netcallback.onResult(0, 1000, 0, result, null);
    }
}
