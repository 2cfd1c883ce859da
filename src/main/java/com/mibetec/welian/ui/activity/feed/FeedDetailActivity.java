/*
 * Shows one feed with its comments and lets the user like it or comment on it, with
 * FeedDetailPresenter doing the network work. onCreate takes the feed from the intent, or builds a
 * bare one from an id, and shows what it already has through showFeed. Only then does it ask the
 * presenter for the full detail. showFeed redraws every part from the feed field and the comments
 * list, so code that changes either must call it again to be seen. onBackPressed hands the
 * comments list to the presenter as a Modify change.
 */
package com.mibetec.welian.ui.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.presenter.biz.feed.FeedDetailPresenter;
import com.mibetec.welian.ui.view.feed.FeedItemTextView;
import com.mibetec.welian.ui.view.feed.FeedItemTitleView;
import com.pelroren.entity.eventbus.DynamicChangedEventBusEntity;
import com.pelroren.entity.feed.FeedEntity;
import com.pelroren.entity.feed.FeedItemComment;

import java.util.ArrayList;

import org.jalvedex.selfui.actionbar.TitleToolBarActivity;

/**
 * One feed: its author and text, the like and comment counts, its comments and a box to comment.
 * Leaving the screen hands the changed feed back to the lists.
 */
public class FeedDetailActivity extends TitleToolBarActivity implements View.OnClickListener {
    /**
     * Intent keys: a whole FeedEntity or only a feed id, whether to focus the comment box, and a
     * comment to reply to.
     */
    public static final String EXTRA_FEED = "EXTRA_FEED";
    public static final String EXTRA_FEED_ID = "EXTRA_FEED_ID";
    public static final String EXTRA_SHOW_INPUT = "EXTRA_SHOW_INPUT";
    public static final String EXTRA_REPLY = "EXTRA_REPLY";

    public FeedEntity feed;
    public CommentPanel commentPanel;
    private FeedDetailPresenter presenter;
    /**
     * The activity's own copy of the comments shown. It is seeded from the feed's comment summary,
     * and comments sent from this screen are inserted at its front.
     */
    private final ArrayList<FeedItemComment> comments = new ArrayList<>();
    /**
     * The comment that a new comment answers, or null for a plain comment. It is cleared after
     * each sent comment.
     */
    private FeedItemComment replyComment;

    private FeedItemTitleView titleView;
    private FeedItemTextView textView;
    private TextView likeText;
    private TextView commentCountText;
    private LinearLayout commentsLayout;

    public static void jumpToCurrentPage(Context context, FeedEntity feed) {
        jumpToCurrentPage(context, feed, false, null);
    }

    public static void jumpToCurrentPage(Context context, FeedEntity feed, boolean showInput) {
        jumpToCurrentPage(context, feed, showInput, null);
    }

    /**
     * With showInput the comment box gets the focus; a reply comment is answered by the box.
     */
    public static void jumpToCurrentPage(Context context, FeedEntity feed, boolean showInput, FeedItemComment reply) {
        if (feed == null) {
            return;
        }
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra(EXTRA_FEED, feed);
        intent.putExtra(EXTRA_SHOW_INPUT, showInput);
        intent.putExtra(EXTRA_REPLY, reply);
        context.startActivity(intent);
    }

    /**
     * Opens by id only; onCreate then builds a stub feed that holds just that id.
     */
    public static void jumpToCurrentPage(Context context, int feedId) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra(EXTRA_FEED_ID, feedId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        setTitleText(getString(R.string.feed_detail_title));
        Intent intent = getIntent();
        feed = (FeedEntity) intent.getSerializableExtra(EXTRA_FEED);
        // Without a feed extra the id path is used, and a missing id reads as 0. An id of 0 or
        // less closes the page before any view or the presenter is set up, so nothing after this
        // point may run in that case.
        if (feed == null) {
            int feedId = intent.getIntExtra(EXTRA_FEED_ID, 0);
            if (feedId <= 0) {
                finish();
                return;
            }
            feed = new FeedEntity();
            feed.id = feedId;
        }
        replyComment = (FeedItemComment) intent.getSerializableExtra(EXTRA_REPLY);

        titleView = (FeedItemTitleView) findViewById(R.id.feed_detail_title);
        textView = (FeedItemTextView) findViewById(R.id.feed_detail_text);
        likeText = (TextView) findViewById(R.id.feed_detail_like);
        commentCountText = (TextView) findViewById(R.id.feed_detail_comment_count);
        commentsLayout = (LinearLayout) findViewById(R.id.feed_detail_comments);
        commentPanel = new CommentPanel((EditText) findViewById(R.id.feed_detail_input), findViewById(R.id.feed_detail_send));
        likeText.setOnClickListener(this);

        // Either level can be null, for example on a stub feed built from an id, and the list then
        // starts empty.
        if (feed.commentSummary != null && feed.commentSummary.comments != null) {
            comments.addAll(feed.commentSummary.comments);
        }
        presenter = new FeedDetailPresenter(this);
        presenter.setFeedInfo(feed);
        // Draws the feed as passed in, before the detail arrives. fetchDetail comes last, so the
        // presenter already holds the feed through setFeedInfo.
        showFeed();
        if (intent.getBooleanExtra(EXTRA_SHOW_INPUT, false)) {
            commentPanel.input.requestFocus();
        }
        presenter.fetchDetail();
    }

    /**
     * Shows the feed as it is now: author, text, the like state and count, the comment count and
     * the comments.
     */
    public void showFeed() {
        titleView.setData(feed, null, 0);
        titleView.refresh();
        textView.bindFeed(feed, true);
        textView.render();
        // Counts as liked only when zanState is exactly 1. No like info means not liked, with a
        // count of 0.
        boolean liked = feed.zanInfo != null && feed.zanInfo.zanState == 1;
        int likeCount = feed.zanInfo == null ? 0 : feed.zanInfo.count;
        likeText.setText(getString(liked ? R.string.feed_detail_liked : R.string.feed_detail_like, likeCount));
        likeText.setSelected(liked);
        // The count from commentInfo wins; without it the plain commentCount field is shown. For
        // example, with commentInfo null and commentCount 5, the text shows 5.
        int commentCount = feed.commentInfo != null ? feed.commentInfo.count : feed.commentCount;
        commentCountText.setText(getString(R.string.feed_detail_comment_count, commentCount));
        // Comment rows are rebuilt from scratch on each call, so repeated calls don't stack
        // duplicate rows.
        commentsLayout.removeAllViews();
        for (FeedItemComment comment : comments) {
            TextView line = (TextView) getLayoutInflater().inflate(R.layout.item_feed_detail_comment, commentsLayout, false);
            // A comment without a user shows an empty name.
            String name = comment.user == null ? "" : comment.user.name;
            line.setText(getString(R.string.feed_detail_comment_line, name, comment.content));
            commentsLayout.addView(line);
        }
    }

    /**
     * A comment the server took: it heads the list, the box empties and the screen counts as
     * changed.
     */
    public void onCommentSent(FeedItemComment comment) {
        // Index 0 puts the new comment at the top of the shown list.
        comments.add(0, comment);
        commentPanel.state.changed = true;
        commentPanel.input.setText("");
        // Clearing the reply target makes the next comment a plain one rather than a reply.
        replyComment = null;
        showFeed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feed_detail_like) {
            // A liked feed is unliked (type 3), any other is liked (type 4).
            int type = feed.zanInfo != null && feed.zanInfo.zanState == 1 ? 3 : 4;
            presenter.favoriteFeed(feed, type);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports the feed as modified through the presenter, passing the current comments list,
        // including any sent from here.
        presenter.onDynamicChanged(DynamicChangedEventBusEntity.ChangeType.Modify, comments);
    }

    /**
     * The comment box and its send button.
     */
    public class CommentPanel implements View.OnClickListener {
        final EditText input;
        final CommentState state = new CommentState();

        CommentPanel(EditText input, View sendButton) {
            this.input = input;
            sendButton.setOnClickListener(this);
        }

        public CommentState getCommentState() {
            return state;
        }

        /**
         * Sends the text of the box; an empty box sends nothing.
         */
        @Override
        public void onClick(View v) {
            // Because of the trim, a box holding only spaces also sends nothing.
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // The count sent along is picked the same way showFeed picks it: commentInfo's count
            // when present, otherwise commentCount.
            int count = feed.commentInfo != null ? feed.commentInfo.count : feed.commentCount;
            presenter.sendComment(content, replyComment, count);
        }
    }

    /**
     * Whether comments were sent from this screen.
     */
    public static class CommentState {
        /**
         * Set to true by onCommentSent and not reset anywhere in this class.
         */
        public boolean changed;
    }
}
