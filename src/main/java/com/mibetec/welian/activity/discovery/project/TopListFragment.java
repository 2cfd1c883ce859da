/*
 * Shows one top project list, week or month by its type argument, in a refreshable list, and opens
 * a project's detail on tap. Loading belongs to a presenter built with this fragment and the type.
 * The presenter calls back refresh, refreshComplete, loadMoreComplete and updateList here, and
 * each of these drives the list helper.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.base.IListView;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.presenter.impl.ProjectTopListPresenter;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;

import java.util.List;

/**
 * One page of the older top projects (type 1 the week, 2 the month); a project opens its detail.
 */
public class TopListFragment extends BaseFragment2 implements IListView, AdapterView.OnItemClickListener {

    private static final String TYPE = "type";

    private SwipeRefreshLayout refreshLayout;
    private SwipeListViewHelper<List<ProjectEntity>> listViewHelper;

    public static TopListFragment newInstance(int type) {
        TopListFragment fragment = new TopListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        listViewHelper = new SwipeListViewHelper<List<ProjectEntity>>(refreshLayout);
        listViewHelper.setAdapter(new ProjectAdapter(getActivity()));
        // The type argument goes to the presenter, which alone decides which ranking is loaded.
        listViewHelper.setRefreshPresenter(new ProjectTopListPresenter(this, getArguments().getInt(TYPE)));
        listViewHelper.setOnItemClickListener(this);
        // The first load uses refreshWithCache, unlike the plain refresh that the presenter
        // requests later.
        listViewHelper.refreshWithCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectEntity project = (ProjectEntity) parent.getAdapter().getItem(position);
        if (project != null) {
            UIHelper.jumpToProjectDetails(getActivity(), project);
        }
    }

    @Override
    public void refresh() {
        if (isAdded()) {
            // Clears the rows before reloading. It is skipped when the fragment is detached, so no
            // views are touched.
            listViewHelper.clearData();
            listViewHelper.refresh();
        }
    }

    @Override
    public void refreshComplete(List<ProjectEntity> projects) {
        // Results arriving after the fragment is detached are dropped.
        if (isAdded()) {
            listViewHelper.refreshComplete(projects);
        }
    }

    @Override
    public void loadMoreComplete(List<ProjectEntity> projects) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(projects);
        }
    }

    @Override
    public void updateList() {
        // Redraws the current rows without loading anything.
        listViewHelper.updateList();
    }
}
