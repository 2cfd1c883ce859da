/*
 * Shows a list of team members passed in through the fragment arguments. newInstance stores the
 * list under "userInfos", and initData reads it back, puts the rows straight into a
 * SwipeListViewHelper's data and redraws. Pull-to-refresh is switched off in initViews.
 * ProjectMemberPresenter is attached to the helper and answers through refresh, refreshComplete
 * and loadMoreComplete. Tapping a member with a non-zero uid opens that user's details.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectMemberListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.iview.ui.project.IProjectMemberView;
import com.mibetec.entity.presenter.impl.ProjectMemberPresenter;
import com.mibetec.entity.presenter.ui.project.IProjectMemberPresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.listviewhelper.imp.LoadViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目团队成员列表
 */
public class ProjectMembersListFragment extends BaseFragment2 implements IProjectMemberView {
    private SwipeRefreshLayout mRefreshListView;

    private IListViewHelper<List<UserInfo>> listViewHelper;

    private IProjectMemberPresenter iProjectMemberPresenter;

    public static ProjectMembersListFragment newInstance(ArrayList<UserInfo> userInfos) {
        Bundle args = new Bundle();
        // The key must match the one initData reads; ArrayList is stored as a Serializable value.
        args.putSerializable("userInfos", userInfos);
        ProjectMembersListFragment fragment = new ProjectMembersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
        // Turns off the pull-to-refresh gesture; the first rows come from the arguments instead.
        mRefreshListView.setEnabled(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without the argument, nothing is set up: the presenter and helper stay null and no list
        // content is shown.
        if (getArguments() == null || !getArguments().containsKey("userInfos")) {
            return;
        }
        List<UserInfo> userInfos = (List<UserInfo>) getArguments().getSerializable("userInfos");
        iProjectMemberPresenter = new ProjectMemberPresenter(this);
        ProjectMemberListAdapter mAdapter = new ProjectMemberListAdapter(getActivity());
        // The load-view factory carries the empty-list text and shows any error message as a
        // toast; load-more uses the default view.
        listViewHelper = new SwipeListViewHelper<>(mRefreshListView, new LoadViewFactory("暂无团队成员，点击底部添加", new LoadViewFactory.OnTipErrorListener() {
            @Override
            public void onTipError(String errorMsg) {
                showToast(errorMsg);
            }
        }), new DeFaultLoadViewFactory().madeLoadMoreView());
        listViewHelper.setRefreshPresenter(iProjectMemberPresenter);
        listViewHelper.setAdapter(mAdapter);
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo userInfo = (UserInfo) parent.getAdapter().getItem(position);
                // A uid of 0 is skipped, so entries without a user id open no details page.
                if (userInfo != null && userInfo.getUid() != 0) {
                    UIHelper.jumpToDataDetails(getContext(), userInfo.getUid(), "", false);
                }
            }
        });
        // The helper's data is cleared and then filled with the passed members; a null or empty
        // list leaves the new helper's data as it was.
        if (userInfos != null && !userInfos.isEmpty()) {
            listViewHelper.clearData();
            listViewHelper.getData().addAll(userInfos);
        }

        // Runs in every case, so the list view reflects whatever the helper now holds without
        // calling the presenter.
        listViewHelper.updateList();
    }


    @Override
    public void refresh() {
        // Calls that arrive while the fragment is not attached to an activity are dropped, here
        // and in the two callbacks below.
        if (!isAdded()) {
            return;
        }
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<UserInfo> t) {
        if (!isAdded()) {
            return;
        }
        listViewHelper.refreshComplete(t);
    }

    @Override
    public void loadMoreComplete(List<UserInfo> t) {
        if (!isAdded()) {
            return;
        }
        listViewHelper.loadMoreDataComplete(t);
    }

}
