/*
 * Shows a feed item's text body in a list row, folding long text behind an expand button. One of
 * the bind methods stores either a feed or a plain string, with a click listener, row position and
 * highlight flag; render() then prefers the feed's content over the string, passes the fold limits
 * to FeedLimitedTextView, tags the views and starts TextLinkTask to build linked spans off the
 * main thread. A long press on the text opens a CommentMenuPopup, and its copy action comes back
 * through onCopy to the clipboard. A bind call must come before render(), which only reads the
 * stored fields.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.bean.ClientInfo;
import com.common.util.ApplicationUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.popupwindow.CommentMenuPopup;
import com.pelroren.entity.feed.FeedEntity;
import com.pelroren.utility.TimeLineUtility;

/**
 * Feed项文字
 */
public class FeedItemTextView extends LinearLayout implements CommentMenuPopup.CopyListener {
    /**
     * Kept for the long-press popup and for the clipboard call in onCopy.
     */
    private Context context;
    /**
     * 折叠状态/展开状态内容的视图
     */
    private FeedLimitedTextView contentView;
    /**
     * Shown or hidden only by the expand listener set in setContent.
     */
    private TextView expandButton;

    /**
     * Created on the first long press and reused after that, with its content swapped each time.
     */
    CommentMenuPopup popupWindow;

    private FeedEntity feedData;
    /**
     * Used only when there is no feed or the feed's content is empty.
     */
    String text;
    /**
     * Passed to FeedLimitedTextView as the initial fold state.
     */
    private boolean expanded;
    private View.OnClickListener clickListener;
    /**
     * -1 means no row position, as set by bindFeed and bindText.
     */
    private int position = -1;
    private boolean highlighted;

    public FeedItemTextView(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.feed_item_content, this, true);
        contentView = (FeedLimitedTextView) findViewById(R.id.feedItemContent);
        expandButton = (TextView) findViewById(R.id.feedItemExpand);
    }

    /**
     * 绑定数据
     */
    public void bindFeed(FeedEntity feed, boolean expanded) {
        feedData = feed;
        this.expanded = expanded;
        // Clearing the listener, position, highlight and string keeps a reused row from carrying
        // the previous item's values into render().
        this.clickListener = null;
        this.position = -1;
        this.highlighted = false;
        text = null;
    }

    /**
     * 绑定数据，带点击监听
     */
    public void bindFeedWithClick(FeedEntity feed, int position, View.OnClickListener listener) {
        feedData = feed;
        // Always expanded, so the full text shows; the expand button can still appear, because the
        // limit listener reports whether the text passes 15 lines, not whether it is folded.
        this.expanded = true;
        this.clickListener = listener;
        this.position = position;
        this.highlighted = false;
        text = null;
    }

    /**
     * 绑定数据，带点击监听和高亮标记
     */
    public void bindFeedWithFlag(FeedEntity feed, int position, View.OnClickListener listener,
                                 boolean highlighted) {
        feedData = feed;
        this.expanded = true;
        this.clickListener = listener;
        this.position = position;
        this.highlighted = highlighted;
        text = null;
    }

    /**
     * 绑定数据
     */
    public void bindText(String text) {
        // Clearing the feed makes render() fall through to this string.
        feedData = null;
        this.expanded = true;
        clickListener = null;
        position = -1;
        highlighted = false;
        this.text = text;
    }

    /**
     * 显示数据，无内容时隐藏
     */
    public boolean render() {
        // Hides the whole row and returns false only when both sources are absent; for example, a
        // null feed with text "" gives GONE and false.
        if (feedData == null && TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return false;
        }

        // The listener may be null, which removes any listener left from an earlier bind.
        expandButton.setOnClickListener(clickListener);
        contentView.setOnClickListener(clickListener);
        String content = null;
        // A feed with empty content falls back to text, which is null after the feed binds;
        // setContent then hides only the text view, and the row stays visible.
        if (feedData != null && !TextUtils.isEmpty(feedData.content)) {
            content = feedData.content;
        } else {
            content = text;
        }

        setContent(content);
        return true;
    }

    private void setContent(final String content) {
        // Hidden first; the expand listener shows it again once the new text has been laid out and
        // found longer than the limit.
        expandButton.setVisibility(View.GONE);
        // More than 15 laid-out lines count as expandable, and a folded text shows 10 lines. The
        // listener's argument is whether the text is expandable.
        contentView.setLimitWithExpandListener(15, 10, expanded,
                new FeedLimitedTextView.OnExpandListener() {
                    @Override
                    public void onExpandChanged(boolean expanded) {
                        expandButton.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    }
                });
        setVisibility(View.VISIBLE);
        // Position and highlight go on all three views, so a shared listener can read them from
        // whichever view was clicked.
        contentView.setTag(R.id.view_tag_is_background_highlighted, highlighted);
        expandButton.setTag(R.id.view_tag_is_background_highlighted, highlighted);
        setTag(R.id.view_tag_is_background_highlighted, highlighted);
        contentView.setTag(R.id.view_tag_item_position, position);
        expandButton.setTag(R.id.view_tag_item_position, position);
        setTag(R.id.view_tag_item_position, position);
        if (TextUtils.isEmpty(content)) {
            contentView.setText("");
            contentView.setVisibility(View.GONE);
        } else {
            // A reused view may still be scrolled from earlier text; the link movement method lets
            // the TextView scroll, so the offset is reset to the top.
            contentView.scrollTo(0, 0);
            contentView.setText(content);
            // Makes the link spans added later by TextLinkTask respond to taps.
            contentView.setMovementMethod(LinkMovementMethodOverride.getInstance());
            contentView.setVerticalScrollBarEnabled(false);
            contentView.setVisibility(View.VISIBLE);
            //长按复制动态文本内容
            contentView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    //创建弹出式菜单对象
                    if (popupWindow==null) {
                        popupWindow =new CommentMenuPopup(context,content);
                    }else {
                        popupWindow.setContent(content);
                    }
                    popupWindow.setCopyListener(FeedItemTextView.this);//设置回调
                    //菜单出现的位置
                    int[] location = new int[2] ;
                    //取得本视图左上角的屏幕坐标
                    FeedItemTextView.this.getLocationOnScreen(location);
                    // Horizontal position is half the screen width; vertical is 50 px above this
                    // view's top on screen, so a top at 800 gives 750.
                    popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, ClientInfo.getInstance().screenWidth/2
                            , location[1]-50);
                    return true;
                }
            });
            // Each render starts its own task; the spans are built in doInBackground and applied
            // to contentView on the main thread in onPostExecute.
            new TextLinkTask().execute(content);
        }

    }

    @Override
    public void onCopy(String copyText) {
        // Called back by the popup's copy action with the text to place on the clipboard.
        ApplicationUtils.setTextToClipBoard(context, copyText);
    }

    class TextLinkTask extends AsyncTask<String, Void, SpannableStringBuilder> {

        @Override
        protected SpannableStringBuilder doInBackground(String... params) {
            return convertText(params);
        }

        @Override
        protected void onPostExecute(SpannableStringBuilder text) {
            applyLinks(text);
        }

        /**
         * Only the first parameter is converted; execute is always called with one string.
         */
        protected SpannableStringBuilder convertText(String... params) {
            return TimeLineUtility.convertNormalStringToSpannableString(params[0]);
        }

        protected void applyLinks(SpannableStringBuilder linkSSB) {
            super.onPostExecute(linkSSB);
            TimeLineUtility.addLinks(contentView, linkSSB);
        }
    }
}
