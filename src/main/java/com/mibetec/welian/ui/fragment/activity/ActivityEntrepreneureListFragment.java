/*
 * Lists activities for one city in a paged recycler list. newInstance stores the city id in the
 * arguments, shouldLoad copies it into cityId, and createPageProvider hands cityId to
 * ActivityEntrepreneurPresenter. The presenter gets the intended city only if shouldLoad has run
 * before createPageProvider; otherwise cityId is still 0.
 */
package com.mibetec.welian.ui.fragment.activity;

import android.os.Bundle;

import com.common.util.SizeUtils;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.presenter.biz.activity.ActivityEntrepreneurPresenter;
import com.mibetec.welian.ui.adapter.active.ActivityEntrepreneurAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;

public class ActivityEntrepreneureListFragment extends BaseEntrepreneureActivityFragment<ActivityEntrepreneurAdapter.EntrepreneurViewHolder> {
    private int cityId;
    private RefreshListener listener;

    public static ActivityEntrepreneureListFragment newInstance(int cityId) {
        ActivityEntrepreneureListFragment fragment = new ActivityEntrepreneureListFragment();

        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean shouldLoad() {
        // Throws if the fragment was created without arguments, because newInstance is the only
        // place shown that sets them.
        cityId = getArguments().getInt("cityId");
        return true;
    }

    @Override
    public BaseRecyclerAdapter<ActivityDetailResp, ActivityEntrepreneurAdapter.EntrepreneurViewHolder> createAdapter() {
        return new ActivityEntrepreneurAdapter(baseActivity);
    }

    @Override
    public ListPresenter<ActivityDetailResp> createPageProvider() {
        return new ActivityEntrepreneurPresenter(this, cityId);
    }

    @Override
    public void setPageSize(int pageSize) {
        // The base class takes the new page size first, then a RefreshListener is notified if one
        // is set.
        super.setPageSize(pageSize);
        if(listener!=null)
            listener.onRefresh();
    }

    @Override
    public int getItemSpacing() {
        // Sets an 8dp gap between rows, converted to pixels for the screen density.
        return SizeUtils.dip2px(8.0F);
    }

    public interface RefreshListener{
        void onRefresh();
    }
}
