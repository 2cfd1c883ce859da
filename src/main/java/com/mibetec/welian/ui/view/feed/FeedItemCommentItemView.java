/*
 * One comment row in a feed entry. setData selects the comment by index from the entry's comment
 * list, while setComment takes a comment directly and also sets the prefix flag and line limit.
 * initListeners then shows or hides the row, and clicks are forwarded to a CommentActionListener.
 * requestId, showNamePrefix, contentView and bindComment come from CommentItemView.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.view.CommentItemView;
import com.pelroren.entity.feed.FeedItemComment;
import com.pelroren.entity.feed.FeedEntity;

public class FeedItemCommentItemView extends CommentItemView {

    FeedEntity feedItem;
    FeedItemComment comment;
    FeedItemCommentView.CommentActionListener listener;

    int commentIndex = -1;
    int itemIndex = -1;

    public FeedItemCommentItemView(Context context) {
        super(context);
    }

    public FeedItemCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 通过index获取实际Comment item
    public void setData(FeedEntity data, OnClickListener onCLickListener,
            FeedItemCommentView.CommentActionListener actionListener, int commentIndex, int itemIndex) {

        this.feedItem = data;
        this.listener = actionListener;
        this.commentIndex = commentIndex;
        this.itemIndex = itemIndex;

        // A comment is picked only when the list is non-empty and commentIndex is not -1. The
        // index must also be below the list size, or get throws IndexOutOfBoundsException.
        if (feedItem != null && feedItem.commentInfo != null && feedItem.commentInfo.list != null && feedItem.commentInfo.list.size() != 0 && -1 != this.commentIndex) {
            comment = feedItem.commentInfo.list.get(this.commentIndex);
        }

        if (comment != null) {
            requestId = comment.id;
        }
    }

    public void setComment(
            FeedItemComment comment,
            FeedItemCommentView.CommentActionListener actionListener,
            int index,
            boolean showPrefix,
            int maxLines) {
        this.comment = comment;
        this.listener = actionListener;
        this.commentIndex = index;
        this.showNamePrefix = showPrefix;

        if (comment != null) {
            requestId = comment.id;
        }

        // A maxLines of zero or less means no limit, expressed as Integer.MAX_VALUE.
        if (maxLines > 0) {
            contentView.setMaxLines(maxLines);
        } else {
            contentView.setMaxLines(Integer.MAX_VALUE);
        }
        contentView.setTextSize(14f);
    }

    public void initListeners() {
        // An index of -1 marks a row with no assigned comment, so the row stays hidden whatever
        // comment holds.
        if (-1 == commentIndex) {
            this.setVisibility(GONE);
        } else if (comment != null && comment.user != null) {
            this.setVisibility(VISIBLE);
            bindComment(comment.user, comment.replyUser, comment.content);
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null && comment != null) {
            // The listener is told first, with the entry, the comment and both indexes, before the
            // inherited click handling runs.
            listener.onReplyClick(feedItem, comment, commentIndex, itemIndex);
        }
        super.onClick(v);
    }

    @Override
    protected void onUserClick(UserEntity user) {
        if (listener != null) {
            listener.onUserClick2(user);
        }
    }
}
