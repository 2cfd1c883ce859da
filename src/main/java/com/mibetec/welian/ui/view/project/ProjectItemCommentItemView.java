package com.mibetec.welian.ui.view.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.ProjectComment;
import com.mibetec.welian.ui.view.CommentItemView;

/**
 * Comment row for a project. Position -1 means no setData yet, so the row stays hidden.
 */
public class ProjectItemCommentItemView extends CommentItemView {
	OnCommentActionListener listener;
	int position = -1;
	ProjectComment comment;

	public interface OnCommentActionListener {
		void onItemClick(ProjectComment comment, int position);

		void onReply(UserEntity user);
	}

	/**
	 * Constructor for creating a view dynamically
	 */
	public ProjectItemCommentItemView(Context context) {
		super(context);
	}

	/**
	 * Constructor for instantiation a view from a layout.
	 */
	public ProjectItemCommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Binds a comment and its listener to the view.
	 * @param comment Comment shown by this view.
	 * @param listener Listener notified on item clicks and user clicks.
	 * @param position Position relative to the data set.
	 * @param maxLines Maximum lines of the content; 0 or less means no limit.
	 */
	public void setData(ProjectComment comment, OnCommentActionListener listener, int position, boolean showNamePrefix, int maxLines) {
		this.comment = comment;
		this.listener = listener;
		this.position = position;
		this.showNamePrefix = showNamePrefix;

		// A null comment leaves requestId at its previous value.
		if (comment != null)
			this.requestId = comment.requestId;

		// Setting Integer.MAX_VALUE stops a limit from an earlier setData from carrying over.
		if (maxLines > 0)
			contentView.setMaxLines(maxLines);
		else
			contentView.setMaxLines(Integer.MAX_VALUE);

		// The size is 14 in scaled pixels and is set again on every bind.
		contentView.setTextSize(14);
	}

	public void updateView() {
		// Hidden until setData gives a position other than -1.
		if (-1 == position) {
			setVisibility(View.GONE);
			return ;
		}

		if (comment == null || comment.user == null) {
			setVisibility(View.GONE);
			return ;
		}

        setVisibility(View.VISIBLE);
        bindComment(comment.user, comment.replyUser, comment.content);
	}

	@Override
	public void onClick(View v) {
		// The item callback runs before the superclass click handling.
		if (listener != null && comment != null)
			listener.onItemClick(comment, position);

		super.onClick(v);
	}

	@Override
	protected void onUserClick(UserEntity user) {
		// A tap on a user inside the comment is reported as a reply target.
		if (listener != null)
			listener.onReply(user);
	}
}
