/*
 * Gives subclasses a list presenter that shows data already held by the fragment instead of
 * loading pages. fetchPage wraps getPassedData() in a DataResult and returns it through the
 * callback before fetchPage returns. The page size is Integer.MAX_VALUE, so the whole list counts
 * as one page.
 */
package com.mibetec.welian.ui.base;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.common.net.model.DataItem;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;

import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewPassDataFragment;
import org.jalvedex.selfui.pager.SwipeRefreshPageFragment;
import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Shows the list handed to the fragment as a single page.
 */
public abstract class SwipeRefreshRecycleViewDataFragment<T extends DataItem,VH extends BaseViewHolder> extends SwipeRefreshRecycleViewPassDataFragment<T,VH> {

    static {
        fixHelper.fixfunchotfix(new int[]{2678, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    protected final ListPresenter<T> createPageProvider() {
        return new PassedDataPresenter(this, this);
    }

    static class PassedDataPresenter extends SwipeLayoutPageBizPresenter {

        /**
         * The fragment is kept so each fetch re-reads its current passed data.
         */
        final SwipeRefreshRecycleViewDataFragment fragment;

        PassedDataPresenter(SwipeRefreshRecycleViewDataFragment swiperefreshrecycleviewdatafragment, SwipeRefreshPageFragment swiperefreshpagefragment) {
            super(swiperefreshpagefragment);
            fragment = swiperefreshrecycleviewdatafragment;
        }

        @Override
        public int getPageSize() {
            // 0x7fffffff is Integer.MAX_VALUE, so one page covers any list size.
            return 0x7fffffff;
        }

        @Override
        protected void fetchPage(int page, int pageSize, boolean isRefresh, NetCallback netcallback) {
            // The page, pageSize and isRefresh arguments are ignored. A refresh and a first load
            // both deliver getPassedData() again.
            DataResult result = new DataResult<>();
            result.data = fragment.getPassedData();
            netcallback.onResult(0, 1000, 0, result, null);
        }
    }

}
