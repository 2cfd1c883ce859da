/*
 * Feeds a swipe-refresh list with recommended investors. An anonymous SwipeLayoutPageBizPresenter
 * asks InvestorApi for each page and hands its callback straight through, and InvestorListAdapter
 * draws the rows.
 */
package com.mibetec.welian.ui.fragment.investor;

import android.view.View;

import com.mibetec.welian.datasource.net.bean.resp.InvestorResp;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.api.InvestorApi;
import com.mibetec.welian.presenter.biz.SwipeLayoutPageBizPresenter;
import com.mibetec.welian.ui.activity.investor.InvestorDetailActivity;
import com.mibetec.welian.ui.adapter.InvestorListAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * Investors recommended to the user (as the investor rows show them), one page at a time; a tap
 * opens the investor.
 */
public class InvestorRecommendListFragment extends SwipeRefreshRecycleViewFragment<InvestorResp, BaseViewHolder> {

    public static InvestorRecommendListFragment newInstance() {
        return new InvestorRecommendListFragment();
    }

    @Override
    public BaseRecyclerAdapter<InvestorResp, BaseViewHolder> createAdapter() {
        // Built with baseActivity, the same context onItemClick uses.
        return new InvestorListAdapter(baseActivity);
    }

    @Override
    protected ListPresenter<InvestorResp> createPageProvider() {
        return new SwipeLayoutPageBizPresenter<InvestorResp>(this) {
            @Override
            protected void fetchPage(int pageNum, int pageSize, boolean isLoadMore, NetCallback<DataResult<InvestorResp>> callback) {
                // Only the page number and size go into the request; isLoadMore does not change
                // it, and the result reaches the list through the given callback.
                new InvestorApi().getRecommendInvestors(pageNum, pageSize, callback);
            }
        };
    }

    @Override
    public void onItemClick(View view, InvestorResp item, int position) {
        // The investor's id is on the nested user; a row without one opens nothing.
        if (item != null && item.user != null) {
            InvestorDetailActivity.jumpToCurrentPage(baseActivity, item.user.uid);
        }
    }

    @Override
    protected String getErrorText() {
        // A fixed literal, not a string resource.
        return "暂无推荐投资人";
    }
}
