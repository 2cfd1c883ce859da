/*
 * Base refreshable list of users that opens a user's detail page when a row is tapped.
 */
package com.mibetec.welian.ui.fragment;

import android.view.View;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.adapter.UserListAdapter;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.pager.SwipeRefreshRecycleViewFragment;
import org.jalvedex.selfui.presenter.ListPresenter;

public class BaseUserListFragment extends SwipeRefreshRecycleViewFragment<UserEntity, UserListAdapter.ViewHolder> {


    @Override
    public BaseRecyclerAdapter<UserEntity, UserListAdapter.ViewHolder> createAdapter() {
        // Assigns the field as well as returning it, so subclasses can reach the adapter directly
        // through that field.
        return adapter = new UserListAdapter(baseActivity);
    }

    @Override
    public void onItemClick(View view, UserEntity item, int position) {
        // Passes the tapped row's uid to the person detail page.
        PersonDetailsActivity.jumpToCurrentPage(baseActivity, item.uid);
    }


    @Override
    protected ListPresenter<UserEntity> createPageProvider() {
        return null;
    }

    UserListAdapter adapter;
}
