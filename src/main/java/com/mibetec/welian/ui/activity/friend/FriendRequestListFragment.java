/*
 * Shows received friend requests in a pull-to-refresh list, fed by FriendRequestMsgListPresenter
 * and drawn by FriendRequestAdapter. Both are kept in fields when the base class asks for them.
 * That lets the action button call acceptRequest, and lets the result methods update the adapter
 * in place without a reload.
 */
package com.mibetec.welian.ui.activity.friend;

import android.view.View;

import com.mibetec.welian.datasource.db.cache.FriendRequestEntity;
import com.mibetec.welian.presenter.biz.chat.FriendRequestMsgListPresenter;
import com.mibetec.welian.ui.adapter.chat.FriendRequestAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

/**
 * The friend requests received. A pending request (status 0) is accepted with its button; a tap
 * on the row opens the requester's page.
 */
public class FriendRequestListFragment extends SwipeRefreshRecycleViewFragment<FriendRequestEntity, FriendRequestAdapter.FriendRequestViewHolder> {

    private FriendRequestMsgListPresenter presenter;
    private FriendRequestAdapter adapter;

    public static FriendRequestListFragment newInstance() {
        return new FriendRequestListFragment();
    }

    @Override
    protected ListPresenter<FriendRequestEntity> createPageProvider() {
        presenter = new FriendRequestMsgListPresenter(this);
        return presenter;
    }

    @Override
    public BaseRecyclerAdapter<FriendRequestEntity, FriendRequestAdapter.FriendRequestViewHolder> createAdapter() {
        // The adapter is given the hosting activity cast to CommonBaseActivity, so this fragment
        // must sit in such an activity.
        adapter = new FriendRequestAdapter((CommonBaseActivity) getActivity());
        adapter.setOnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as its row's request; a view without one does
                // nothing.
                FriendRequestEntity request = (FriendRequestEntity) v.getTag();
                // Only status 0 counts as pending, so tapping an already handled request sends
                // nothing.
                if (request != null && request.status == 0) {
                    presenter.acceptRequest(request.friendUid, request.requestId);
                }
            }
        });
        return adapter;
    }

    @Override
    public void onItemClick(View view, FriendRequestEntity request, int position) {
        PersonDetailsActivity.jumpToCurrentPage(getActivity(), request.friendUid);
    }

    /**
     * Updates the accepted row, found by request id, without reloading the list.
     */
    public void onRequestAccepted(int requestId) {
        adapter.acceptRequest(requestId);
    }

    /**
     * Drops the row with the matching request id from the adapter.
     */
    public void onRequestIgnored(int uid, int requestId) {
        adapter.removeRequest(requestId);
    }

    public void dismissLoadingDialog() {
        hideLoadingDialog();
    }
}
