/*
 * Shows ProjectInboxItem entries, each row being a ProjectItemView inflated from
 * item_project_search. The keyword given at construction (null with the one-argument constructor)
 * goes into every bind. refresh redraws all rows after the caller has changed the data.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ProjectInboxItem;
import com.mibetec.welian.ui.view.project.ProjectItemView;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Projects in the investor's project inbox, the search keyword (if any) highlighted.
 */
public class ProjectInboxAdapter extends BaseRecyclerAdapter<ProjectInboxItem, BaseViewHolder> {

    /**
     * Set only by the constructor, with no setter, so a different keyword needs a new adapter.
     */
    private String keyword;

    public ProjectInboxAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    public ProjectInboxAdapter(CommonBaseActivity activity, String keyword) {
        super(activity);
        this.keyword = keyword;
    }

    /**
     * Redraws every row, e.g. after one was deleted from the inbox.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new InboxViewHolder(inflater.inflate(R.layout.item_project_search, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        ProjectInboxItem item = data.get(position);
        // The cast holds because createItemViewHolder never makes any holder but InboxViewHolder.
        ProjectItemView projectView = ((InboxViewHolder) holder).projectView;
        // An entry with no project hides its row view instead of removing it, and the early return
        // skips binding. The VISIBLE set below restores rows recycled from such an entry.
        if (item.project == null) {
            projectView.setVisibility(View.GONE);
            return;
        }
        projectView.setVisibility(View.VISIBLE);
        // bind takes the project with the keyword, then bindProject takes the project alone; both
        // run on every bind, in this order.
        projectView.bind(item.project, keyword);
        projectView.bindProject(item.project);
    }

    public static class InboxViewHolder extends BaseViewHolder {
        public ProjectItemView projectView;

        public InboxViewHolder(View itemView) {
            super(itemView);
            projectView = (ProjectItemView) itemView;
        }
    }
}
