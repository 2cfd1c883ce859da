/*
 * Shows the friends shared with one given user as a pull-to-refresh list. newInstance stores that
 * user's id in the arguments. initData reads the id, gives it to CommonFriendListPagePresenter,
 * wires that presenter, an adapter and a click handler into a SwipeListViewHelper, and starts the
 * first load. The presenter's results come back through refreshComplete and loadMoreComplete.
 */
package com.mibetec.welian.activity.discovery;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.me.CommonFriendAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.calculate.manager.CalculateManager;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.presenter.ui.friend.CommonFriendListPagePresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.listviewhelper.imp.LoadViewFactory;

import java.util.List;

/**
 * Description : 共同好友展示界面
 */

public class CommonFriendListFragment extends BaseFragment2 implements IBaseRefreshListView<List<UserInfo>> {

    private SwipeRefreshLayout mRefreshListView;
    /**
     * Argument key for the other user's id; initData sets nothing up when it is absent.
     */
    public static final String FRIEND_ID = "friendId";
    private CommonFriendListPagePresenter iRefreshPresenter;
    private IListViewHelper<List<UserInfo>> listViewHelper;

    public static CommonFriendListFragment newInstance(int friendId) {
        CommonFriendListFragment fragment = new CommonFriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRIEND_ID, friendId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }


    @Override
    public void initViews(View rootView) {
        mRefreshListView = (SwipeRefreshLayout) rootView.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without this key the presenter and helper stay null, so refresh, refreshComplete and
        // loadMoreComplete must only be reached when the key was set, as newInstance does.
        if (null != getArguments() && getArguments().containsKey(FRIEND_ID)) {
            final int friendId = getArguments().getInt(FRIEND_ID);
            iRefreshPresenter = new CommonFriendListPagePresenter(this);
            // The id has to reach the presenter before the helper's refresh below asks it for
            // data.
            iRefreshPresenter.getDataFromFormalPage(friendId);
            // The first factory gets the text for having no common friends and a listener that
            // shows error messages as toasts.
            listViewHelper = new SwipeListViewHelper<>(mRefreshListView, new LoadViewFactory("你和对方没有共同好友",
                    new LoadViewFactory.OnTipErrorListener() {
                        @Override
                        public void onTipError(String errorMsg) {
                            showToast(errorMsg);
                        }
                    }), new DeFaultLoadViewFactory().madeLoadMoreView());
            listViewHelper.setRefreshPresenter(iRefreshPresenter);
            listViewHelper.setAdapter(new CommonFriendAdapter(getActivity()));
            listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is read back from the adapter by position; a null item opens
                    // nothing.
                    UserInfo userInfo = (UserInfo) parent.getAdapter().getItem(position);
                    if (null != userInfo) {
                        UIHelper.jumpToDataDetails(getContext(), userInfo.getUid(), "", false);
                    }
                }
            });
            listViewHelper.refresh();
        }
    }

    @Override
    public void refresh() {
        // Existing rows are cleared first, so a manual refresh starts from an empty list.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<UserInfo> t) {
        // Results can arrive after the fragment is detached; isAdded drops them so the helper is
        // not updated then.
        if (isAdded()) {
            listViewHelper.refreshComplete(t);
        }
    }

    @Override
    public void loadMoreComplete(List<UserInfo> t) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(t);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so page tracking covers the time the fragment is
        // resumed.
        CalculateManager.onPageStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CalculateManager.onPageEnd(this);
    }
}
