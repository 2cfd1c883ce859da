/*
 * Lists entrepreneur activities in one of three modes. The factory methods choose the mode by
 * storing 1, 2 or 3 under the "type" argument. shouldLoad copies that argument into listType, and
 * createPageProvider passes listType to EntrepreneurActivityPresenter. The presenter therefore
 * sees the argument only if shouldLoad ran first.
 */
package com.mibetec.welian.ui.fragment.activity;

import android.os.Bundle;

import com.common.util.SizeUtils;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;
import com.mibetec.welian.presenter.biz.activity.EntrepreneurActivityPresenter;
import com.mibetec.welian.ui.adapter.active.ActivityEntrepreneurAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;

public class MyEntrepreneureActivityFragment extends BaseEntrepreneureActivityFragment<ActivityEntrepreneurAdapter.EntrepreneurViewHolder> {

    /**
     * Starts at 1, the value the presenter gets if it is built before shouldLoad runs.
     */
    private int listType=1;

    public static MyEntrepreneureActivityFragment newCollectionFragment() {
        return newInstance(1);
    }

    public static MyEntrepreneureActivityFragment  newJoinFragment() {
        return newInstance(2);
    }

    public static  MyEntrepreneureActivityFragment newCreatedFragment() {
        return newInstance(3);
    }

    private static  MyEntrepreneureActivityFragment newInstance(int type) {
        MyEntrepreneureActivityFragment fragment=new MyEntrepreneureActivityFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean shouldLoad() {
        // Bundle.getInt returns 0 for a missing key, so a fragment without a "type" argument loads
        // nothing.
        listType=getArguments().getInt("type");
        return listType!=0;
    }


    @Override
    public BaseRecyclerAdapter<ActivityDetailResp, ActivityEntrepreneurAdapter.EntrepreneurViewHolder> createAdapter() {
        return new ActivityEntrepreneurAdapter(activity);
    }

    @Override
    public int getItemSpacing() {
        return SizeUtils.dip2px(5);
    }

    @Override
    public ListPresenter<ActivityDetailResp> createPageProvider() {
        return new EntrepreneurActivityPresenter(this,listType);
    }
}
