/*
 * Shows the project-inbox results for one keyword. The keyword is stored in the fragment arguments
 * under "keyword", and both the presenter and the adapter read it from there. An item click goes
 * through handleStarClick, so what a click does is decided by that override.
 */
package com.mibetec.welian.ui.activity.chat;

import android.os.Bundle;
import android.view.View;

import com.common.net.model.DataItem;
import com.mibetec.welian.datasource.net.bean.resp.ProjectInboxItem;
import com.mibetec.welian.presenter.biz.work.ProjectInboxSearchPresenter;
import com.mibetec.welian.ui.adapter.project.ProjectInboxAdapter;

import net.sourceforge.zbar.android.CameraTest.R;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.presenter.ListPresenter;

public class ProjectInboxSearchListFragment extends ProjectInboxBaseListFragment{

    @Override
    public void onItemClick(View view, ProjectInboxItem dataItem, int position) {
        handleStarClick(view, dataItem, position);
    }

    public ProjectInboxSearchListFragment(){
    }

    /**
     * Use this factory rather than the bare constructor: createPageProvider and createAdapter read
     * getArguments(), which would be null without the bundle set here.
     */
    public static ProjectInboxSearchListFragment newInstance(String keyword){
        ProjectInboxSearchListFragment fragment = new ProjectInboxSearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ListPresenter<ProjectInboxItem> createPageProvider() {
        return new ProjectInboxSearchPresenter(this, getArguments().getString("keyword"));
    }

    @Override
    public BaseRecyclerAdapter<ProjectInboxItem, BaseViewHolder> createAdapter() {
        // Also stored in the inherited adapter2 field, which other code in the base class
        // hierarchy refreshes.
        adapter2 = new ProjectInboxAdapter(baseActivity, getArguments().getString("keyword"));
        return adapter2;
    }

    @Override
    public void handleStarClick(View view, ProjectInboxItem item, int position) {
    }

    @Override
    protected String getErrorText() {
        // Text shown when a search finds nothing.
        return getString(R.string.search_no_content);
    }

}
