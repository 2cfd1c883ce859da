/*
 * Shows up to five of a feed item's comments as tappable rows, plus a button that opens all of
 * them. The caller first hands over the comment list, total count, listener and item position with
 * setData, then calls showComments to render them. Each row's text is built as HTML from the
 * commenter's name, an optional reply target and the comment body. That HTML is then rebuilt so
 * its links become UserClickSpans, and taps on those spans reach onUserClick. Row taps pass the
 * comment and its index to the listener, while a long press opens a CommentPopup whose copy
 * callback puts the text on the clipboard.
 */
package com.mibetec.view.dynamic;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.entity.DynamicCommentEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.popup.CommentPopup;
import com.mibetec.utility.ClipboardUtils;
import com.mibetec.utility.EmojiTextUtils;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.utility.UserClickSpan;
import com.mibetec.welian.ui.view.MyRelativeLayout;
import com.mibetec.welian.ui.view.MyTextView;
import com.mibetec.welian.R;

import java.util.ArrayList;

/**
 * The view registers itself as the listener for every child row, for the popup's copy action and
 * for the name spans, so every user action comes back through the callback methods below.
 */
public class DynamicItemCommentView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, CommentPopup.CopyListener, UserClickSpan.UserClickListener {
    private Context context;
    /**
     * 最新评论的评论人
     */
    private MyTextView commentText1, commentText2, commentText3, commentText4, commentText5, commentText6, commentText7, commentText8, commentText9, commentText10;
    private MyRelativeLayout commentLayout1, commentLayout2, commentLayout3, commentLayout4, commentLayout5, commentLayout6, commentLayout7, commentLayout8, commentLayout9, commentLayout10;
    /**
     * Entry i holds slot i+1 (commentText1 at index 0), so commentTexts[i] lines up with
     * comments.get(i) and with commentLayouts[i].
     */
    private MyTextView[] commentTexts;
    private MyRelativeLayout[] commentLayouts;

    /**
     * 全部评论
     */
    private TextView viewAllButton;
    /**
     * The listener stays null until setData runs, so every callback checks it before use.
     */
    private DynamicItemListener listener;
    /**
     * This position is passed back unchanged in each listener call, so the receiver can tell which
     * feed item the comment belongs to.
     */
    private int itemPosition;
    private ArrayList<DynamicCommentEntity> comments;
    /**
     * The total count can exceed comments.size(), and it alone decides the view-all button. For
     * example, 3 loaded comments with a total of 12 show three rows and the text "查看全部12条评论".
     */
    private int totalCount;

    public DynamicItemCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DynamicItemCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicItemCommentView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The layout is inflated into this view, so findViewById below looks through its children; the
     * arrays are built last because they need every row already found.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_dynamic_comment,
                this);
        commentText1 = (MyTextView) findViewById(R.id.mDynamicCommenter1);
        commentText2 = (MyTextView) findViewById(R.id.mDynamicCommenter2);
        commentText3 = (MyTextView) findViewById(R.id.mDynamicCommenter3);
        commentText4 = (MyTextView) findViewById(R.id.mDynamicCommenter4);
        commentText5 = (MyTextView) findViewById(R.id.mDynamicCommenter5);
        commentText6 = (MyTextView) findViewById(R.id.mDynamicCommenter6);
        commentText7 = (MyTextView) findViewById(R.id.mDynamicCommenter7);
        commentText8 = (MyTextView) findViewById(R.id.mDynamicCommenter8);
        commentText9 = (MyTextView) findViewById(R.id.mDynamicCommenter9);
        commentText10 = (MyTextView) findViewById(R.id.mDynamicCommenter10);
        commentLayout1 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout1);
        commentLayout2 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout2);
        commentLayout3 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout3);
        commentLayout4 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout4);
        commentLayout5 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout5);
        commentLayout6 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout6);
        commentLayout7 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout7);
        commentLayout8 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout8);
        commentLayout9 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout9);
        commentLayout10 = (MyRelativeLayout) findViewById(R.id.mDynamicCommenterLayout10);
        viewAllButton = (TextView) findViewById(R.id.mDynamicCommentAll);
        viewAllButton.setOnClickListener(this);
        commentLayout1.setOnLongClickListener(this);
        commentLayout2.setOnLongClickListener(this);
        commentLayout3.setOnLongClickListener(this);
        commentLayout4.setOnLongClickListener(this);
        commentLayout5.setOnLongClickListener(this);
        commentLayout6.setOnLongClickListener(this);
        commentLayout7.setOnLongClickListener(this);
        commentLayout8.setOnLongClickListener(this);
        commentLayout9.setOnLongClickListener(this);
        commentLayout10.setOnLongClickListener(this);
        commentLayout1.setOnClickListener(this);
        commentLayout2.setOnClickListener(this);
        commentLayout3.setOnClickListener(this);
        commentLayout4.setOnClickListener(this);
        commentLayout5.setOnClickListener(this);
        commentLayout6.setOnClickListener(this);
        commentLayout7.setOnClickListener(this);
        commentLayout8.setOnClickListener(this);
        commentLayout9.setOnClickListener(this);
        commentLayout10.setOnClickListener(this);

        // The order here must match the id-to-index mapping in onClick and onLongClick, where
        // mDynamicCommenterLayout(n) stands for comments.get(n-1).
        commentTexts = new MyTextView[]{commentText1, commentText2, commentText3, commentText4, commentText5, commentText6, commentText7, commentText8, commentText9, commentText10};
        commentLayouts = new MyRelativeLayout[]{commentLayout1, commentLayout2, commentLayout3, commentLayout4, commentLayout5, commentLayout6, commentLayout7, commentLayout8, commentLayout9, commentLayout10};
    }

    /**
     * This only stores references and draws nothing, so showComments must be called afterwards for
     * the new data to appear.
     */
    public void setData(ArrayList<DynamicCommentEntity> comments, int totalCount, DynamicItemListener listener, int itemPosition) {
        this.comments = comments;
        this.totalCount = totalCount;
        this.listener = listener;
        this.itemPosition = itemPosition;
    }

    /**
     * A comment with a reply target becomes "name回复target:  body" with two links; any other
     * comment becomes "name:  body" with one link. Each link is only a marker: setCommentHtml
     * reads its start and end offsets and swaps it for a UserClickSpan, so the link's target is
     * never used.
     */
    private void bindComment(DynamicCommentEntity comment, MyTextView textView, int index) {
        if (comment.getTouser() != null && !comment.getTouser().isEmpty()) {
            String content = "<a href='1'><u>" + StringUtils.toColorHtml(htmlText(comment.getUser().getName()), "#75bfde") + "</u></a>回复<a href='1'><u>"
                    + StringUtils.toColorHtml(htmlText(comment.getTouser().getName()) + ":  ", "#75bfde") + "</u></a>" + htmlText(comment.getComment());
            setCommentHtml(textView, content, comment, index);
        } else {
            String content = "<a href='1'><u>" + StringUtils.toColorHtml(htmlText(comment.getUser().getName()) + ":  ", "#75bfde")
                    + "</u></a>" + htmlText(comment.getComment());
            setCommentHtml(textView, content, comment, index);
        }
    }

    /**
     * String.valueOf turns a null into the text "null" instead of throwing. htmlEncode then
     * escapes characters such as < and &, so names and comment text cannot add tags or links to
     * the markup.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * All ten rows are hidden first, so rows left from an earlier, longer binding do not stay on
     * screen when the view is reused.
     */
    private void hideCommentLayouts() {
        for (MyRelativeLayout layout : commentLayouts) {
            layout.setVisibility(GONE);
        }
    }

    /**
     * Both paths return true. A null or empty list hides the whole view. Otherwise the first five
     * comments are bound; for example, 7 comments with totalCount 7 give five visible rows plus
     * the button "查看全部7条评论".
     */
    public boolean showComments() {
        if (comments == null || comments.size() <= 0) {
            this.setVisibility(GONE);
            return true;
        }
        this.setVisibility(VISIBLE);
        hideCommentLayouts();
        // At most five rows are filled, so slots six to ten stay hidden after this method runs.
        int commentSize = comments.size() > 5 ? 5 : comments.size();
        for (int i = 0; i < commentSize; i++) {
            bindComment(comments.get(i), commentTexts[i], i);
            commentLayouts[i].setVisibility(VISIBLE);
        }
        // The button depends on the server-side total, not on how many comments were loaded into
        // the list.
        if (totalCount > 5) {
            viewAllButton.setVisibility(VISIBLE);
            viewAllButton.setText("查看全部" + totalCount + "条评论");
        } else {
            viewAllButton.setVisibility(GONE);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to a fixed index. The size check skips the call when that index has no
        // comment, for example if the list shrank after the rows were bound.
        switch (v.getId()) {
            case R.id.mDynamicCommenterLayout1:
                if (listener != null && comments != null && comments.size() > 0) {
                    listener.onCommentClick(comments.get(0), itemPosition, 0);
                }
                break;
            case R.id.mDynamicCommenterLayout2:
                if (listener != null && comments != null && comments.size() > 1) {
                    listener.onCommentClick(comments.get(1), itemPosition, 1);
                }
                break;
            case R.id.mDynamicCommenterLayout3:
                if (listener != null && comments != null && comments.size() > 2) {
                    listener.onCommentClick(comments.get(2), itemPosition, 2);
                }
                break;
            case R.id.mDynamicCommenterLayout4:
                if (listener != null && comments != null && comments.size() > 3) {
                    listener.onCommentClick(comments.get(3), itemPosition, 3);
                }
                break;
            case R.id.mDynamicCommenterLayout5:
                if (listener != null && comments != null && comments.size() > 4) {
                    listener.onCommentClick(comments.get(4), itemPosition, 4);
                }
                break;
            case R.id.mDynamicCommenterLayout6:
                if (listener != null && comments != null && comments.size() > 5) {
                    listener.onCommentClick(comments.get(5), itemPosition, 5);
                }
                break;
            case R.id.mDynamicCommenterLayout7:
                if (listener != null && comments != null && comments.size() > 6) {
                    listener.onCommentClick(comments.get(6), itemPosition, 6);
                }
                break;
            case R.id.mDynamicCommenterLayout8:
                if (listener != null && comments != null && comments.size() > 7) {
                    listener.onCommentClick(comments.get(7), itemPosition, 7);
                }
                break;
            case R.id.mDynamicCommenterLayout9:
                if (listener != null && comments != null && comments.size() > 8) {
                    listener.onCommentClick(comments.get(8), itemPosition, 8);
                }
                break;
            case R.id.mDynamicCommenterLayout10:
                if (listener != null && comments != null && comments.size() > 9) {
                    listener.onCommentClick(comments.get(9), itemPosition, 9);
                }
                break;
            case R.id.mDynamicCommentAll:
                if (listener != null) {
                    listener.onAllCommentsClick(itemPosition);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Html.fromHtml turns each anchor into a URLSpan. The text is then copied into a builder, and
     * all spans are cleared from the copy, which also drops the colour and underline spans from
     * the markup. Index 0 of the URLSpans is tied to the commenter and index 1 to the reply
     * target; any further spans are ignored.
     */
    public void setCommentHtml(TextView tv, String htmlContent, DynamicCommentEntity comment, int commentPosition) {
        UserInfo user = comment.getUser();
        UserInfo touser = comment.getTouser();

        tv.setText(Html.fromHtml(htmlContent));
        // LinkMovementMethod is needed so that taps on the clickable spans reach them rather than
        // only the row.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // 创建可供编辑的内容
        CharSequence content = tv.getText();
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        // If the stored text is not Spannable, no spans are replaced and only emoji parsing is
        // applied to the copied text.
        if (content instanceof Spannable) {
            int length = content.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urlSpans = sp.getSpans(0, length, URLSpan.class);
            ssb.clearSpans();

            // Each new span uses the old URLSpan's start and end. Because the builder holds the
            // same characters as the original text, those offsets stay valid.
            for (int i = 0; i < urlSpans.length; i++) {
                URLSpan urlSpan = urlSpans[i];
                if (i == 0) {
                    UserClickSpan myURLSpan = new UserClickSpan(context, this, user);
                    ssb.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.getSpanEnd(urlSpan);
                }

                if (i == 1) {
                    UserClickSpan myURLSpan = new UserClickSpan(context, this, touser);
                    ssb.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.getSpanEnd(urlSpan);
                }
            }
        }
        // The builder's characters equal content.toString(), so emoji found in that string line up
        // with positions in ssb.
        EmojiTextUtils.parseEmoji(ssb, content.toString(), context);
        tv.setText(ssb);
    }

    /**
     * 显示PopupWindow
     */
    public void showCommentPopup(View view, String content) {
        // The popup is placed at half the screen width, 25dp above the top of the anchor view on
        // screen. The cast needs the view to have been created with an Activity context, or a
        // ClassCastException is thrown.
        CommentPopup mCopyPopup = new CommentPopup(context, content);
        mCopyPopup.setCopyListener(DynamicItemCommentView.this);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mCopyPopup.showAtLocation(view, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth((Activity) context) / 2, location[1] - ScreenUtils.dipToPx(context, 25.0F));
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.mDynamicCommenterLayout1:
                if (listener != null && comments != null && comments.size() > 0) {
                    showCommentPopup(commentText1, comments.get(0).getComment());
                }
                break;
            case R.id.mDynamicCommenterLayout2:
                if (listener != null && comments != null && comments.size() > 1) {
                    showCommentPopup(commentText2, comments.get(1).getComment());
                }
                break;
            case R.id.mDynamicCommenterLayout3:
                if (listener != null && comments != null && comments.size() > 2) {
                    showCommentPopup(commentText3, comments.get(2).getComment());
                }
                break;
            case R.id.mDynamicCommenterLayout4:
                if (listener != null && comments != null && comments.size() > 3) {
                    showCommentPopup(commentText4, comments.get(3).getComment());
                }
                break;
            case R.id.mDynamicCommenterLayout5:
                if (listener != null && comments != null && comments.size() > 4) {
                    showCommentPopup(commentText5, comments.get(4).getComment());
                }
                break;
            case R.id.mDynamicCommenterLayout6:
                if (listener != null && comments != null && comments.size() > 5) {
                    showCommentPopup(commentText6, comments.get(5).getComment());
                }
                break;
            case R.id.mDynamicCommenterLayout7:
                if (listener != null && comments != null && comments.size() > 6) {
                    showCommentPopup(commentText7, comments.get(6).getComment());
                }
                break;
            case R.id.mDynamicCommenterLayout8:
                if (listener != null && comments != null && comments.size() > 7) {
                    showCommentPopup(commentText8, comments.get(7).getComment());
                }
                break;
            case R.id.mDynamicCommenterLayout9:
                if (listener != null && comments != null && comments.size() > 8) {
                    showCommentPopup(commentText9, comments.get(8).getComment());
                }
                break;
            case R.id.mDynamicCommenterLayout10:
                if (listener != null && comments != null && comments.size() > 9) {
                    showCommentPopup(commentText10, comments.get(9).getComment());
                }
                break;
            default:
                break;
        }
        // Returns true, so the same touch does not also reach onClick after the popup appears.
        return true;
    }

    @Override
    public void onCopy(String content) {
        // CommentPopup calls this with the content it was created with, so the copied text is
        // exactly the comment passed to showCommentPopup.
        ClipboardUtils.copyText(context, content);
    }

    @Override
    public void onUserClick(UserInfo user) {
        // This is reached only through spans built in setCommentHtml, which may happen before
        // setData has given a listener.
        if (listener != null) {
            listener.onCommentUserClick(user);
        }
    }
}
