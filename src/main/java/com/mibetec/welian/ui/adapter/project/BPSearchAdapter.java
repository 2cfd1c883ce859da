/*
 * Shows project rows with ProjectItemView for a list of any DataItem type. ProjectEntity items are
 * used directly and BPInfo items are converted with toProject. The constructor's keyword reaches
 * the row view only while highlightEnabled is true, so the same adapter can also show plain rows.
 * Items of any other type are skipped when binding.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;

import com.common.net.model.DataItem;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.db.entity.BPInfo;
import com.mibetec.welian.ui.view.project.ProjectItemView;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Project rows (search results, similar projects, collections). A keyword, when given, is
 * highlighted in the name and intro. A display limit above 0 shows only the first rows.
 */
public class BPSearchAdapter<T extends DataItem> extends BaseRecyclerAdapter<T, BPSearchAdapter.BPSearchViewHolder> {

    /**
     * Stays null with the one-argument constructor, so no keyword reaches the row view.
     */
    private String keyword;
    /**
     * On by default. A change affects only rows bound afterwards, not rows already on screen.
     */
    private boolean highlightEnabled = true;

    public BPSearchAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    public BPSearchAdapter(CommonBaseActivity activity, String keyword) {
        super(activity);
        this.keyword = keyword;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BPSearchViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BPSearchViewHolder(inflater.inflate(R.layout.item_project_search, parent, false));
    }

    @Override
    public void bindItem(BPSearchViewHolder holder, int position) {
        T item = data.get(position);
        ProjectEntity project;
        if (item instanceof ProjectEntity) {
            project = (ProjectEntity) item;
        } else if (item instanceof BPInfo) {
            // BPInfo items are turned into a ProjectEntity through toProject on every bind.
            project = ((BPInfo) item).toProject();
        } else {
            // Other item types return without binding, so a recycled row keeps showing its
            // previous project.
            return;
        }
        // Both calls receive the same project. The keyword argument is null whenever highlighting
        // is off.
        holder.projectView.bind(project, highlightEnabled ? keyword : null);
        holder.projectView.bindProject(project);
    }

    public static class BPSearchViewHolder extends BaseViewHolder {
        public ProjectItemView projectView;

        public BPSearchViewHolder(View itemView) {
            super(itemView);
            // The inflated root itself is used as the row view, so the root of item_project_search
            // must be a ProjectItemView.
            projectView = (ProjectItemView) itemView;
        }
    }
}
