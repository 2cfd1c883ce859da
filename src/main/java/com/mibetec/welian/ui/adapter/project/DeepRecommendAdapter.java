/*
 * Lists recommended ProjectEntity items with the same item_project_search row and ProjectItemView
 * as the search list, but with no keyword and no type checks. Creation goes through
 * createItemViewHolder, and bindItem only calls bindProject.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.ui.view.project.ProjectItemView;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Rows of the recommended projects list.
 */
public class DeepRecommendAdapter extends BaseRecyclerAdapter<ProjectEntity, DeepRecommendAdapter.ViewHolder> {

    public DeepRecommendAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_project_search, parent, false));
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        // Indexes the base class's data list directly. Unlike BPSearchAdapter, there is no type
        // check and no keyword call before bindProject.
        holder.projectView.bindProject(data.get(position));
    }

    public static class ViewHolder extends BaseViewHolder {
        public ProjectItemView projectView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The root of item_project_search must be a ProjectItemView for this cast to succeed.
            projectView = (ProjectItemView) itemView;
        }
    }
}
