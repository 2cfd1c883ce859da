/*
 * Lists the users signed up for one activity, loading pages through SignUperListPresenter for the
 * activity id passed to getInstance. onCreate copies that id from the arguments, so it must run
 * before createPageProvider for the presenter to get the right id. Tapping a row that has a user
 * id opens that person's detail page.
 */
package com.mibetec.welian.ui.fragment.activity;

import android.os.Bundle;
import android.view.View;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.SignUperResp;
import com.mibetec.welian.presenter.biz.activity.SignUperListPresenter;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.adapter.active.ActivitySignUperListAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;

/**
 * 报名列表
 */
public class ActivitySignUperListFragment extends SwipeRefreshRecycleViewFragment<SignUperResp, ActivitySignUperListAdapter.SignUperViewHolder> {

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int activityId;

    public static ActivitySignUperListFragment getInstance(int activityId) {
        ActivitySignUperListFragment fragment = new ActivitySignUperListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // Delegates to newAdapter, which is public and can be overridden to supply a different
        // adapter.
        return newAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            activityId = bundle.getInt("activityId");
    }

    @Override
    public ListPresenter<SignUperResp> createPageProvider() {
        return new SignUperListPresenter(this, activityId);
    }

    @Override
    public void onItemClick(View v, SignUperResp entity, int position) {
        // Rows with no entity or a uid of 0 are ignored, since there is no user id to open.
        if (entity == null || entity.uid == 0)
            return;
        UserEntity userEntity = new UserEntity();
        userEntity.uid = entity.uid;
        userEntity.name = entity.name;
        userEntity.avatar = entity.avatar;
        userEntity.investorauth = entity.investorauth;
        userEntity.position = entity.position;
        userEntity.company = entity.company;
        // Only the uid is passed to PersonDetailsActivity.
        PersonDetailsActivity.jumpToCurrentPage(baseActivity, userEntity.uid);

    }

    public ActivitySignUperListAdapter newAdapter() {
        return new ActivitySignUperListAdapter(baseActivity);
    }
}
