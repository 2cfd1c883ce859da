/*
 * Pages through financing activities with the same row adapter as the entrepreneur list but with
 * FinancingActivityPresenter as the data source. ActivityFinancingListParentFragment hosts this
 * list and reaches that presenter through getDataProvider to apply its sort and city filters.
 */
package com.mibetec.welian.ui.fragment.activity;

import com.common.util.LogUtil;
import com.common.util.SizeUtils;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.presenter.biz.activity.FinancingActivityPresenter;
import com.mibetec.welian.ui.adapter.active.ActivityEntrepreneurAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;

public class ActivityFinancingListFragment extends BaseFinancingActivityFragment<ActivityEntrepreneurAdapter.EntrepreneurViewHolder> {

    private OnDataChangedListener listener;

    @Override
    public BaseRecyclerAdapter<ActivityDetailResp, ActivityEntrepreneurAdapter.EntrepreneurViewHolder> createAdapter() {
        return new ActivityEntrepreneurAdapter(baseActivity);
    }

    @Override
    public ListPresenter<ActivityDetailResp> createPageProvider() {
        return new FinancingActivityPresenter(this);
    }

    @Override
    public void setPageSize(int pageSize) {
        // The base class updates first, then an OnDataChangedListener is notified if one is set.
        super.setPageSize(pageSize);
        if(listener!=null)
            listener.onDataChanged();
    }

    @Override
    public int getItemSpacing() {
        return SizeUtils.dip2px(8.0F);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs each show or hide change at warning level; no other behaviour is added.
        LogUtil.w("ActivityFinancingListFragment onHiddenChanged:" + hidden);
    }

    public interface OnDataChangedListener{
        void onDataChanged();
    }
}
