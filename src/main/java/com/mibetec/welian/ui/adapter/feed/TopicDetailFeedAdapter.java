/*
 * Binds one feed per row of a topic detail list into item_topic_detail_feed, a stack of custom
 * feed views. bindItem first works out what to show: the item's loaded feed, or a feed built from
 * its pending post. If there is neither, the row is hidden. Otherwise bindItem hands the feed, the
 * row position and the listeners to each sub-view in turn and asks it to draw. The four listeners
 * are set once in the constructor and shared by all rows, so callers tell rows apart only by the
 * position passed to the sub-views.
 */
package com.mibetec.welian.ui.adapter.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.FeedItem2;
import com.mibetec.welian.ui.view.feed.FeedItemCommentView;
import com.mibetec.welian.ui.view.feed.FeedItemRetweetUserView;
import com.mibetec.welian.ui.view.feed.FeedItemRetweetView;
import com.mibetec.welian.ui.view.feed.FeedItemTextView;
import com.mibetec.welian.ui.view.feed.FeedItemTitleView;
import com.mibetec.welian.ui.view.feed.FeedItemToolbarView;
import com.mibetec.welian.ui.view.feed.FeedItemZansView;
import com.mibetec.welian.ui.view.feed.FeedNineImagesView;
import com.mibetec.welian.ui.view.feed.FeedSingleImageView;
import com.pelroren.entity.feed.FeedEntity;

import org.jalvedex.selfui.adapter.BaseRecyclerAdapter;
import org.jalvedex.selfui.adapter.BaseViewHolder;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * Feed rows: author, text, pictures, the reposted feed, the like/comment/share bar, the likers and
 * the first comments. Every clickable part reports to the listeners given here, with the row
 * position as its R.id.tag_first tag.
 */
public class TopicDetailFeedAdapter extends BaseRecyclerAdapter<FeedItem2, TopicDetailFeedAdapter.TopicDetailFeedViewHolder> {
    /**
     * Shared by the title, text, single-image, retweet, toolbar, likers and comment views of every
     * row.
     */
    private final View.OnClickListener clickListener;
    private final FeedItemCommentView.CommentActionListener commentListener;
    private final FeedItemRetweetUserView.RetweetUserListener retweetUserListener;
    /**
     * Given both to the nine-image grid and to the retweet view for the reposted feed's pictures.
     */
    private final FeedNineImagesView.OnImageClickListener imageClickListener;
    private boolean loadMoreEnabled;

    public TopicDetailFeedAdapter(Context context, View.OnClickListener clickListener,
                                  FeedItemCommentView.CommentActionListener commentListener,
                                  FeedItemRetweetUserView.RetweetUserListener retweetUserListener,
                                  FeedNineImagesView.OnImageClickListener imageClickListener) {
        // The cast requires the context to be a CommonBaseActivity; any other Context throws
        // ClassCastException here.
        super((CommonBaseActivity) context);
        this.clickListener = clickListener;
        this.commentListener = commentListener;
        this.retweetUserListener = retweetUserListener;
        this.imageClickListener = imageClickListener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicDetailFeedViewHolder(inflater.inflate(R.layout.item_topic_detail_feed, parent, false));
    }

    @Override
    public void bindItem(TopicDetailFeedViewHolder holder, int position) {
        FeedItem2 item = getItem(position);
        // A loaded feed wins over a pending one. A null item, or an item with neither, gives null.
        FeedEntity feed = item == null ? null : item.feed != null ? item.feed : sending(item.pendingFeed);
        if (feed == null) {
            // An item with nothing to show is hidden but still counted in the list. The visibility
            // set below is needed because holders are reused.
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        holder.titleView.setData(feed, clickListener, position);
        holder.titleView.refresh();

        holder.textView.bindFeedWithClick(feed, position, clickListener);
        holder.textView.render();

        // Zero pictures hide both image views, exactly one uses the single-image view, and two or
        // more use the grid. For example, three pictures go to nineImagesView together with
        // imageClickListener.
        if (feed.images == null || feed.images.size() == 0) {
            holder.singleImageView.setVisibility(View.GONE);
            holder.nineImagesView.setVisibility(View.GONE);
        } else if (feed.images.size() == 1) {
            holder.nineImagesView.setVisibility(View.GONE);
            // A lone picture reports taps through clickListener, not imageClickListener.
            holder.singleImageView.setData(feed.images.get(0), clickListener);
            holder.singleImageView.isLoaded();
        } else {
            holder.singleImageView.setVisibility(View.GONE);
            holder.nineImagesView.setData(feed.images, imageClickListener);
            holder.nineImagesView.bindImages();
        }

        // The retweet view is used only for a repost that carries its original feed; a repost
        // without one is treated as no repost.
        if (feed.repost != null && feed.repost.originalFeed != null) {
            holder.retweetView.setData(feed.repost.originalFeed, position, clickListener, retweetUserListener, imageClickListener);
            holder.retweetView.refresh();
        } else {
            holder.retweetView.setVisibility(View.GONE);
        }

        // The toolbar also receives this row's zansView, which is then bound separately with the
        // same feed.
        holder.toolbarView.bindData(feed, clickListener, position, holder.zansView);
        holder.toolbarView.refresh();
        holder.zansView.bindData(feed, clickListener);
        holder.zansView.refresh();
        // The comment view gets the row position and both the comment listener and the shared
        // click listener.
        holder.commentView.setData(feed, position, commentListener, clickListener);
        holder.commentView.bindData();
    }

    /** A post being sent shows as it was written, under the user's name. */
    private static FeedEntity sending(com.mibetec.welian.datasource.db.cache.FeedEntity pending) {
        // No pending post means there is nothing to show, and bindItem then hides the row.
        if (pending == null) {
            return null;
        }
        // Only content and pictures are taken from the pending post, and the picture list is
        // shared, not copied. Every other field keeps what a new FeedEntity starts with.
        FeedEntity feed = new FeedEntity();
        feed.content = pending.content;
        feed.images = pending.pictures;
        // The author is the current user from MyApplication, read again on every bind.
        feed.user = MyApplication.getInstance().getUserDetail();
        return feed;
    }

    public static class TopicDetailFeedViewHolder extends BaseViewHolder {
        FeedItemTitleView titleView;
        FeedItemTextView textView;
        FeedSingleImageView singleImageView;
        FeedNineImagesView nineImagesView;
        FeedItemRetweetView retweetView;
        FeedItemToolbarView toolbarView;
        FeedItemZansView zansView;
        FeedItemCommentView commentView;

        /**
         * Each sub-view is looked up once per holder. The casts require these layout ids to hold
         * exactly these custom view types.
         */
        public TopicDetailFeedViewHolder(View itemView) {
            super(itemView);
            titleView = (FeedItemTitleView) itemView.findViewById(R.id.feed_item_title);
            textView = (FeedItemTextView) itemView.findViewById(R.id.feed_item_text);
            singleImageView = (FeedSingleImageView) itemView.findViewById(R.id.feed_single_image_view);
            nineImagesView = (FeedNineImagesView) itemView.findViewById(R.id.feed_item_nine_images);
            retweetView = (FeedItemRetweetView) itemView.findViewById(R.id.feed_item_retweet);
            toolbarView = (FeedItemToolbarView) itemView.findViewById(R.id.feed_item_toolbar);
            zansView = (FeedItemZansView) itemView.findViewById(R.id.feed_item_zans);
            commentView = (FeedItemCommentView) itemView.findViewById(R.id.feed_item_comments);
        }
    }
}
