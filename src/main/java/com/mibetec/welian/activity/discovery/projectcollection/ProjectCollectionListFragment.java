/*
 * Lists all project collections in a pull-to-refresh list and opens the detail screen of a tapped
 * one. initData ties a ProjectCollectionListPagePresenter to a SwipeListViewHelper, which starts
 * the first load with refreshWithCache. The presenter answers through refreshComplete and
 * loadMoreComplete, and each result goes to the helper only while the fragment is attached.
 */
package com.mibetec.welian.activity.discovery.projectcollection;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectCollectionListAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.ProjectCollectionEntity;
import com.mibetec.entity.iview.IBaseRefreshListView;
import com.mibetec.entity.presenter.impl.ProjectCollectionListPagePresenter;
import com.mibetec.welian.R;
import com.belbebex.view.IRefreshPresenter;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;

import java.util.List;

/**
 * 项目集锦列表
 */
public class ProjectCollectionListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, IBaseRefreshListView<List<ProjectCollectionEntity>> {


    private SwipeRefreshLayout mRefreshListView;

    private IRefreshPresenter iRefreshPresenter;
    private IListViewHelper<List<ProjectCollectionEntity>> listViewHelper;


    /**
     * No arguments are set; unlike the detail fragment, this list takes no input to filter by.
     */
    public static ProjectCollectionListFragment newInstance() {
        ProjectCollectionListFragment fragment = new ProjectCollectionListFragment();
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View contentView) {
        mRefreshListView=(SwipeRefreshLayout)contentView.findViewById(R.id.mRefreshListView);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // initData uses mRefreshListView, so initViews must already have run.
        iRefreshPresenter = new ProjectCollectionListPagePresenter(this);

        listViewHelper = new SwipeListViewHelper<List<ProjectCollectionEntity>>(mRefreshListView);
        listViewHelper.setDivider(0);
        listViewHelper.setRefreshPresenter(iRefreshPresenter);
        listViewHelper.setAdapter(new ProjectCollectionListAdapter(getActivity()));
        listViewHelper.setOnItemClickListener(this);
        // The first load goes through refreshWithCache, while a later refresh() clears the rows
        // and then calls the plain refresh.
        listViewHelper.refreshWithCache();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter attached to the list; a position that yields null is
        // skipped.
        ProjectCollectionEntity projectCollectionEntity=(ProjectCollectionEntity)parent.getAdapter().getItem(position);
        if (projectCollectionEntity != null) {
            ProjectCollectionDetailListActivity.start(getActivity(), projectCollectionEntity);
        }
    }


    @Override
    public void refresh() {
        // Clearing before reloading keeps the reloaded page from being appended to the rows
        // already shown.
        listViewHelper.clearData();
        listViewHelper.refresh();
    }

    @Override
    public void refreshComplete(List<ProjectCollectionEntity> t) {
        if (isAdded()) {
            listViewHelper.refreshComplete(t);
        }
    }

    @Override
    public void loadMoreComplete(List<ProjectCollectionEntity> t) {
        if (isAdded()){
            listViewHelper.loadMoreDataComplete(t);
        }
    }
}
