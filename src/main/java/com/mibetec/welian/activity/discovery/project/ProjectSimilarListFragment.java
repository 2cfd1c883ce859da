/*
 * Loads and shows projects similar to one project, whose id comes from the fragment arguments.
 * initData gives the id to a presenter, builds a SwipeListViewHelper with its own empty-state
 * text, and sets a ProjectAdapter and a click handler that opens project details. It then starts a
 * refresh, and the presenter sends results back through refreshComplete and loadMoreComplete.
 */
package com.mibetec.welian.activity.discovery.project;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.mibetec.adapter.ProjectAdapter;
import com.mibetec.base.BaseFragment2;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.iview.ui.project.IProjectSimilarListView;
import com.mibetec.entity.presenter.impl.ProjectSimilarPresenter;
import com.mibetec.entity.presenter.ui.project.IProjectSimilarPresenter;
import com.mibetec.welian.R;
import com.belbebex.view.listviewhelper.IListViewHelper;
import com.belbebex.view.listviewhelper.SwipeListViewHelper;
import com.belbebex.view.listviewhelper.imp.DeFaultLoadViewFactory;
import com.belbebex.view.listviewhelper.imp.LoadViewFactory;

import java.util.List;

/**
 * 同类项目列表
 */
public class ProjectSimilarListFragment extends BaseFragment2 implements IProjectSimilarListView {

    /**
     * Argument key for the project id, written by newInstance and read in initData.
     */
    public static final String EXTRA_PID = "EXTRA_PID";

    private SwipeRefreshLayout mRefreshListView;
    private IListViewHelper<List<ProjectEntity>> listViewHelper;

    private IProjectSimilarPresenter iProjectSimilarPresenter;

    public static ProjectSimilarListFragment newInstance(int pid) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_PID, pid);
        ProjectSimilarListFragment projectSimilarListFragment = new ProjectSimilarListFragment();
        projectSimilarListFragment.setArguments(args);
        return projectSimilarListFragment;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_single_refresh_listview;
    }

    @Override
    public void initViews(View view) {
        mRefreshListView = (SwipeRefreshLayout) view.findViewById(R.id.mRefreshListView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing id or an id of 0 stops setup, so no presenter or helper is created and nothing
        // loads.
        if (getArguments() == null || !getArguments().containsKey(EXTRA_PID) || getArguments().getInt(EXTRA_PID) == 0) {
            return;
        }

        iProjectSimilarPresenter = new ProjectSimilarPresenter(this);
        // The id reaches the presenter before the helper exists, so the presenter has it when the
        // refresh at the end asks for data.
        iProjectSimilarPresenter.getDataFromArgs(getArguments().getInt(EXTRA_PID));
        // Uses a custom empty-state view with its own tip text, and shows load errors as a toast.
        listViewHelper = new
                SwipeListViewHelper<List<ProjectEntity>>(mRefreshListView, new LoadViewFactory("暂无同类项目", new LoadViewFactory.OnTipErrorListener() {
            @Override
            public void onTipError(String errorMsg) {
                showToast(errorMsg);
            }
        }), new DeFaultLoadViewFactory().madeLoadMoreView());

        listViewHelper.setRefreshPresenter(iProjectSimilarPresenter);
        listViewHelper.setAdapter(new ProjectAdapter(getActivity()));
        listViewHelper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ProjectEntity projectEntity = (ProjectEntity) parent.getAdapter().getItem(position);
                if (projectEntity != null) {
                    ProjectDetailActivity.jumpToCurrentPage(getActivity(), projectEntity, 3, 0);
                }
            }
        });

        // The first load starts only after the presenter, adapter and click listener are attached.
        listViewHelper.refresh();
    }

    @Override
    public void refresh() {
        // Skipped when detached; otherwise the old rows are cleared, so the reload replaces rather
        // than appends.
        if (isAdded()) {
            listViewHelper.clearData();
            listViewHelper.refresh();
        }
    }

    @Override
    public void refreshComplete(List<ProjectEntity> projectEntities) {
        if (isAdded()) {
            listViewHelper.refreshComplete(projectEntities);
        }
    }

    @Override
    public void loadMoreComplete(List<ProjectEntity> projectEntities) {
        if (isAdded()) {
            listViewHelper.loadMoreDataComplete(projectEntities);
        }
    }
}
