/*
 * Lists up to three comments of a feed entry plus a "more" line. The first comment row comes from
 * the layout; the others are ViewStubs inflated on first need and cached in itemViews, so each
 * stub is inflated at most once and later binds reuse the row. Callers call setData and then
 * bindData. bindData hides the block when there are no comments; otherwise it hides rows past the
 * total, fills the first rows and shows or hides the "more" text.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.SizeUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.pelroren.entity.feed.FeedItemComment;
import com.pelroren.entity.feed.FeedEntity;

public class FeedItemCommentView extends LinearLayout {

    private Context context;

    /**
     * Stub for the "more" line; once it is inflated, the result is kept in moreText.
     */
    private ViewStub moreStub;

    private ViewStub itemStub1, itemStub2, itemStub3, itemStub4, itemStub5;
    private ViewStub itemStub6, itemStub7, itemStub8, itemStub9;
    /**
     * Index-aligned with itemViews: slot 0 is null because row 0 is never a stub, and slots 1 to 9
     * hold the stubs for rows 2 to 10.
     */
    private ViewStub[] itemStubs;

    private FeedItemCommentItemView firstItemView;
    /**
     * Ten row slots; a slot stays null until its stub is inflated.
     */
    private FeedItemCommentItemView[] itemViews = new FeedItemCommentItemView[10];
    private TextView moreText;

    private FeedEntity feedItem;
    private CommentActionListener listener;
    private OnClickListener clickListener;

    private int position = -1;
    private int padding = 0;

    public FeedItemCommentView(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // 8 dp, converted to pixels, used as padding on all four sides.
        padding = SizeUtils.dip2px(8f);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_feed_item_comment, this, true);
        setBackgroundResource(R.drawable.selector_bg_list_item);
        setPadding(padding, padding, padding, padding);

        firstItemView = (FeedItemCommentItemView) findViewById(R.id.feed_item_comment_1st);
        itemViews[0] = firstItemView;

        itemStub1 = (ViewStub) findViewById(R.id.feed_item_comment_2nd);
        itemStub2 = (ViewStub) findViewById(R.id.feed_item_comment_3rd);
        itemStub3 = (ViewStub) findViewById(R.id.feed_item_comment_4th);
        itemStub4 = (ViewStub) findViewById(R.id.feed_item_comment_5th);
        itemStub5 = (ViewStub) findViewById(R.id.feed_item_comment_6th);
        itemStub6 = (ViewStub) findViewById(R.id.feed_item_comment_7th);
        itemStub7 = (ViewStub) findViewById(R.id.feed_item_comment_8th);
        itemStub8 = (ViewStub) findViewById(R.id.feed_item_comment_9th);
        itemStub9 = (ViewStub) findViewById(R.id.feed_item_comment_10th);

        moreStub = (ViewStub) findViewById(R.id.feed_item_comment_more);
        itemStubs = new ViewStub[]{
                null,
                itemStub1, itemStub2, itemStub3, itemStub4, itemStub5,
                itemStub6, itemStub7, itemStub8, itemStub9
        };
    }

    public void setData(FeedEntity data, int position, CommentActionListener actionListener, OnClickListener onCLickListener) {
        this.feedItem = data;
        this.listener = actionListener;
        this.clickListener = onCLickListener;
        this.position = position;
    }

    /**
     * Walks i from 10 down to 1 and hides row i-1 while i is above startIndex, so every row at
     * index startIndex or higher is hidden. For example, startIndex 2 hides rows 2 to 9, 0 or less
     * hides all ten, and 10 or more hides none. Rows never inflated are skipped.
     */
    private void hideItemsFrom(int startIndex) {
        for (int i = 10; i > 0; i--) {
            if (startIndex >= i) {
                break;
            }
            if (itemViews[i - 1] != null) {
                itemViews[i - 1].setVisibility(GONE);
            }
        }
    }

    public boolean bindData() {
        System.currentTimeMillis();
        if (feedItem == null || feedItem.commentInfo == null || feedItem.commentInfo.list == null || feedItem.commentInfo.list.size() == 0) {
            this.setVisibility(GONE);
            return false;
        }

        this.setVisibility(VISIBLE);

        // 隐藏在数据之后的子comment view
        hideItemsFrom(feedItem.commentInfo.total);

        // At most three rows are bound: a list of 5 gives 3, and a list of 2 gives 2.
        int count = feedItem.commentInfo.list.size() > 3 ? 3 : feedItem.commentInfo.list.size();

        for (int i = 0; i < count; i++) {
            if (itemViews[i] == null) {
                if (itemStubs[i] != null) {
                    itemViews[i] = (FeedItemCommentItemView) itemStubs[i].inflate();
                }
            }
            if (itemViews[i] != null) {
                // The row gets its own index i and this view's position, which the row passes back
                // as itemIndex on reply clicks.
                itemViews[i].setData(feedItem, clickListener, listener, i, position);
                itemViews[i].initListeners();
            }
        }

        // This depends on the total count, not on the list size: total 5 with three listed
        // comments shows three rows plus the "more" text.
        if (feedItem.commentInfo.total > 3) {
            if (moreText == null) {
                if (moreStub != null) {
                    moreText = (TextView) moreStub.inflate();
                }
            }
            if (moreText != null) {
                moreText.setVisibility(VISIBLE);
                moreText.setText(R.string.feed_comment_item_more);
            }
        } else {
            if (moreText != null) {
                moreText.setVisibility(GONE);
            }
        }
        return true;
    }

    public interface CommentActionListener {
        void onUserClick2(UserEntity user);

        void onReplyClick(FeedEntity feedEntity, FeedItemComment comment, int commentIndex, int itemIndex);
    }
}
