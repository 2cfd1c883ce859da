/*
 * Runs a project search for one keyword, using the shared history-search screen. newInstance
 * stores the keyword, and both the BPSearchAdapter and the ProjectSearchPresenter are built from
 * it. A tap or a long press on a result opens that project's url in WebDetailActivity.
 */
package com.mibetec.welian.ui.fragment.project;

import android.os.Bundle;
import android.view.View;

import com.common.net.model.DataItem;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.presenter.biz.project.ProjectSearchPresenter;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.adapter.project.BPSearchAdapter;
import com.mibetec.welian.ui.fragment.BaseHistorySearchFragment;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.presenter.ListPresenter;

public class ProjectSearchFragment extends BaseHistorySearchFragment {

    /**
     * createAdapter and createPageProvider both read the keyword back under "keyword", so the
     * adapter and the presenter always work with the same search term.
     */
    public static BaseHistorySearchFragment newInstance(String keyword) {
        BaseHistorySearchFragment project = new ProjectSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        project.setArguments(bundle);
        return project;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Items are cast to ProjectEntity to match the adapter's element type; a long press is
        // handled exactly like a tap.
        onResultClick(view, (ProjectEntity) item, position);
    }

    @Override
    public void onItemLongClick(View view, DataItem item, int position) {
        onResultClick(view, (ProjectEntity) item, position);
    }

    @Override
    public BaseRecyclerAdapter<ProjectEntity, BPSearchAdapter.BPSearchViewHolder> createAdapter() {
        return new BPSearchAdapter(baseActivity, getArguments().getString("keyword"));
    }

    public void onResultClick(View view, ProjectEntity project, int position) {
        // Opens the project's url in WebDetailActivity with the hosting activity as context.
        WebDetailActivity.jumpToCurrentPage(baseActivity, project.url);
    }

    @Override
    protected ListPresenter<ProjectEntity> createPageProvider() {
        return new ProjectSearchPresenter(this, getArguments().getString("keyword"));
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }
}
