/*
 * Lists ProjectComment objects, each row being a ProjectItemCommentItemView inflated from
 * item_project_comment. The listener set through setCommentActionListener is handed to every row
 * at bind time. indexOf and positionOf let callers find a comment's row, so it can be updated
 * after the server answers.
 */
package com.mibetec.welian.ui.adapter.project;

import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.ProjectComment;
import com.mibetec.welian.ui.view.project.ProjectItemCommentItemView;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * A project's comments, each drawn by ProjectItemCommentItemView.
 */
public class ProjectCommentAdapter extends BaseRecyclerAdapter<ProjectComment, ProjectCommentAdapter.ViewHolder> {

    /**
     * Null until setCommentActionListener is called. Rows already bound keep the listener they
     * were given until they are bound again.
     */
    private ProjectItemCommentItemView.OnCommentActionListener commentActionListener;

    public ProjectCommentAdapter(CommonBaseActivity activity) {
        super(activity);
    }

    public void setCommentActionListener(ProjectItemCommentItemView.OnCommentActionListener listener) {
        this.commentActionListener = listener;
    }

    public int indexOf(ProjectComment comment) {
        return data.indexOf(comment);
    }

    /**
     * The row of the given comment; a comment saved on the server is matched to the local copy
     * still waiting for its id (same content, no id yet).
     */
    public int positionOf(ProjectComment comment) {
        // Tries plain List.indexOf first, which matches through ProjectComment.equals.
        int index = data.indexOf(comment);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < data.size(); i++) {
            ProjectComment item = data.get(i);
            // Fallback: the first stored item with commentId 0 and equal content. Example: a
            // pending item at index 2 with commentId 0 and content "ok" matches a saved comment
            // whose content is "ok", giving 2. When two pending items share that content, the
            // earlier one wins. A stored item with null content never matches, and -1 means no row
            // fits.
            if (item.commentId == 0 && item.content != null && item.content.equals(comment.content)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_project_comment, parent, false));
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        // Passes the comment, the listener, the row's position, true and 0 to the view, then
        // updateView redraws it from that data.
        holder.commentView.setData(data.get(position), commentActionListener, position, true, 0);
        holder.commentView.updateView();
    }

    public static class ViewHolder extends BaseViewHolder {
        public ProjectItemCommentItemView commentView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated root is the comment view itself, so item_project_comment's root must be
            // a ProjectItemCommentItemView or this cast fails.
            commentView = (ProjectItemCommentItemView) itemView;
        }
    }
}
