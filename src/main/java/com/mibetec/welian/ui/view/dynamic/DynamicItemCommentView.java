/*
 * Renders the comment block under a dynamic: up to five comment rows, each showing the commenter's
 * name (and a reply target's name) as a tappable link followed by the comment text, plus a "view
 * all" line when the total count is above five. Callers hand over the dynamic, its comment list,
 * the total count and a listener through setData, then call updateComments to draw them. A tap on
 * a row reports the comment and its list index, a tap on a name reports that user, and a long
 * press opens a copy popup for the comment text. Ten rows are wired up, and updateComments makes
 * at most the first five visible.
 */
package com.mibetec.welian.ui.view.dynamic;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.bean.ClientInfo;
import com.common.util.ApplicationUtils;
import com.common.util.SizeUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ChatEntity;
import com.mibetec.welian.datasource.db.cache.Comment;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.popupwindow.CommentMenuPopup;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.welian.ui.span.UserSpan;
import com.mibetec.welian.ui.view.MyRelativeLayout;
import com.mibetec.welian.ui.view.MyTextView;
import com.pelroren.utility.StringUtils;

import java.util.ArrayList;

/**
 * @category 动态评论View
 */
public class DynamicItemCommentView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Callbacks for the hosting screen; each one is sent only when a listener was passed to
     * setData.
     */
    public interface CommentListener {
        /**
         * Sent for a tap on a row. The index is the comment's position in the list, which is the
         * row number minus one.
         */
        void onCommentClick(ChatEntity dynamic, Comment comment, int index);

        /**
         * Sent when a name link inside a comment is tapped: the commenter for the first link, the
         * reply target for the second.
         */
        void onUserClick(UserEntity user);

        /**
         * Sent when the "查看全部…条评论" line is tapped, provided a dynamic has been set.
         */
        void onViewAllClick(ChatEntity dynamic);
    }

    /**
     * Kept for building UserSpans and the copy popup, both of which need a Context after
     * construction.
     */
    private Context context;

    /**
     * 动态
     */
    private ChatEntity dynamic;
    /**
     * 评论集合
     */
    private ArrayList<Comment> comments;
    /**
     * 评论总数
     */
    private int commentCount;
    /**
     * Row containers and their text views, one pair per layout id item_comment1 … item_comment10.
     * Each row's click and long-click listener is this view.
     */
    private MyRelativeLayout commentItem1, commentItem2, commentItem3, commentItem4, commentItem5, commentItem6, commentItem7, commentItem8, commentItem9, commentItem10;
    private MyTextView commentText1, commentText2, commentText3, commentText4, commentText5, commentText6, commentText7, commentText8, commentText9, commentText10;
    /**
     * Index-aligned with commentTexts: slot i holds row i+1. Comment i is therefore drawn into
     * commentTexts[i] and shown by making commentItemLayouts[i] visible.
     */
    private MyRelativeLayout[] commentItemLayouts;
    private MyTextView[] commentTexts;
    /**
     * Made visible only when commentCount is above five.
     */
    private TextView viewAllText;
    // 监听器
    private CommentListener listener;

    /**
     * Every constructor runs initView, so the rows exist whether the view is inflated from XML or
     * built in code.
     */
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
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children directly under this
        // RelativeLayout, which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.dynamic_item_comment_layout, this);
        commentText1 = (MyTextView) findViewById(R.id.comment_text1);
        commentText2 = (MyTextView) findViewById(R.id.comment_text2);
        commentText3 = (MyTextView) findViewById(R.id.comment_text3);
        commentText4 = (MyTextView) findViewById(R.id.comment_text4);
        commentText5 = (MyTextView) findViewById(R.id.comment_text5);
        commentText6 = (MyTextView) findViewById(R.id.comment_text6);
        commentText7 = (MyTextView) findViewById(R.id.comment_text7);
        commentText8 = (MyTextView) findViewById(R.id.comment_text8);
        commentText9 = (MyTextView) findViewById(R.id.comment_text9);
        commentText10 = (MyTextView) findViewById(R.id.comment_text10);
        commentItem1 = (MyRelativeLayout) findViewById(R.id.item_comment1_layout);
        commentItem2 = (MyRelativeLayout) findViewById(R.id.item_comment2_layout);
        commentItem3 = (MyRelativeLayout) findViewById(R.id.item_comment3_layout);
        commentItem4 = (MyRelativeLayout) findViewById(R.id.item_comment4_layout);
        commentItem5 = (MyRelativeLayout) findViewById(R.id.item_comment5_layout);
        commentItem6 = (MyRelativeLayout) findViewById(R.id.item_comment6_layout);
        commentItem7 = (MyRelativeLayout) findViewById(R.id.item_comment7_layout);
        commentItem8 = (MyRelativeLayout) findViewById(R.id.item_comment8_layout);
        commentItem9 = (MyRelativeLayout) findViewById(R.id.item_comment9_layout);
        commentItem10 = (MyRelativeLayout) findViewById(R.id.item_comment10_layout);
        viewAllText = (TextView) findViewById(R.id.view_all_text);

        // 设置监听器
        viewAllText.setOnClickListener(this);
        // Each row gets both a long-click and a click listener. The shared handlers tell rows
        // apart only by view id.
        commentItem1.setOnLongClickListener(this);
        commentItem2.setOnLongClickListener(this);
        commentItem3.setOnLongClickListener(this);
        commentItem4.setOnLongClickListener(this);
        commentItem5.setOnLongClickListener(this);
        commentItem6.setOnLongClickListener(this);
        commentItem7.setOnLongClickListener(this);
        commentItem8.setOnLongClickListener(this);
        commentItem9.setOnLongClickListener(this);
        commentItem10.setOnLongClickListener(this);
        commentItem1.setOnClickListener(this);
        commentItem2.setOnClickListener(this);
        commentItem3.setOnClickListener(this);
        commentItem4.setOnClickListener(this);
        commentItem5.setOnClickListener(this);
        commentItem6.setOnClickListener(this);
        commentItem7.setOnClickListener(this);
        commentItem8.setOnClickListener(this);
        commentItem9.setOnClickListener(this);
        commentItem10.setOnClickListener(this);

        // Built after every lookup so the arrays hold the found views in row order. updateComments
        // and hideAllItems rely on that order.
        commentTexts = new MyTextView[]{commentText1, commentText2, commentText3, commentText4, commentText5,
                commentText6, commentText7, commentText8, commentText9, commentText10};
        commentItemLayouts = new MyRelativeLayout[]{commentItem1, commentItem2, commentItem3, commentItem4, commentItem5,
                commentItem6, commentItem7, commentItem8, commentItem9, commentItem10};
    }

    /**
     * 设置数据
     *
     * @param dynamic
     * @param comments
     * @param commentCount
     * @param listener
     */
    public void setData(ChatEntity dynamic, ArrayList<Comment> comments, int commentCount, CommentListener listener) {
        // Only stores the values; nothing is drawn until updateComments runs. commentCount is kept
        // apart from comments.size() and decides only the view-all line. The listener is read at
        // tap time, so later taps go to whatever setData supplied last.
        this.dynamic = dynamic;
        this.comments = comments;
        this.commentCount = commentCount;
        this.listener = listener;
    }

    /**
     * 绑定评论
     *
     * @param comment
     * @param text
     */
    private void bindComment(Comment comment, MyTextView text) {
        // A comment counts as a reply when replyUser is present and not empty. Both branches read
        // comment.user.name, so user must be set. Example: user "Li", reply user "Wang" and text
        // "ok" give "Li回复Wang:  ok", with both names as links.
        if (comment.replyUser != null && !comment.replyUser.isEmpty()) {
            setNameClickable(text,
                    "<a href='1'><u>" + StringUtils.addHtmlStyleToString(comment.user.name, "#75bfde") + "</u></a>回复"
                            + "<a href='1'><u>" + StringUtils.addHtmlStyleToString(comment.replyUser.name + ":  ", "#75bfde") + "</u></a>"
                            + comment.comment, comment);
        }
        // 没有回复对象的评论
        else {
            // With no reply target the text is "name:  comment", for example "Li:  ok". It has a
            // single link, so setNameClickable attaches only the commenter.
            setNameClickable(text,
                    "<a href='1'><u>" + StringUtils.addHtmlStyleToString(comment.user.name + ":  ", "#75bfde")
                            + "</u></a>" + comment.comment, comment);
        }
    }

    /**
     * 隐藏所有评论item
     */
    private void hideAllItems() {
        // Resets every row, including rows bound on an earlier call. A reused view that showed
        // five comments and now gets two therefore shows exactly two.
        int length = commentItemLayouts.length;
        for (int index = 0; index < length; index++) {
            commentItemLayouts[index].setVisibility(View.GONE);
        }
    }

    /**
     * 更新评论
     */
    public boolean updateComments() {
        // A null or empty list hides the whole view. The rows and the view-all text keep their old
        // state but are hidden along with it.
        if (comments != null && comments.size() > 0) {
            setVisibility(View.VISIBLE);
            // 隐藏所有
            hideAllItems();
            // 最多显示5条
            int length = comments.size() > 5 ? 5 : comments.size();
            // Example: seven comments give a length of 5, so comments 0–4 go into rows 1–5. Two
            // comments fill only rows 1 and 2; the rest stay hidden after hideAllItems.
            for (int index = 0; index < length; index++) {
                bindComment(comments.get(index), commentTexts[index]);
                commentItemLayouts[index].setVisibility(View.VISIBLE);
            }
            // 显示全部文本
            if (commentCount > 5) {
                // The decision uses commentCount, not the list size. A list of three with
                // commentCount 12 shows three rows and "查看全部12条评论". Eight comments with
                // commentCount 5 show five rows and no view-all line.
                viewAllText.setVisibility(View.VISIBLE);
                viewAllText.setText("查看全部" + commentCount + "条评论");
            } else {
                viewAllText.setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
        // Returns true on both paths, so the result does not say whether anything is shown.
        return true;
    }

    @Override
    public void onClick(View v) {
        // 动态实体不为空
        if (dynamic != null) {
            // Rows are matched by id. Each case also checks that the list reaches that row, so a
            // shorter list is never read out of range. For example, row 3 reports only when size >
            // 2, passing comments.get(2) and index 2.
            switch (v.getId()) {
                case R.id.item_comment1_layout:
                    if (listener != null && comments != null && comments.size() > 0) {
                        listener.onCommentClick(dynamic, comments.get(0), 0);
                    }
                    break;
                case R.id.item_comment2_layout:
                    if (listener != null && comments != null && comments.size() > 1) {
                        listener.onCommentClick(dynamic, comments.get(1), 1);
                    }
                    break;
                case R.id.item_comment3_layout:
                    if (listener != null && comments != null && comments.size() > 2) {
                        listener.onCommentClick(dynamic, comments.get(2), 2);
                    }
                    break;
                case R.id.item_comment4_layout:
                    if (listener != null && comments != null && comments.size() > 3) {
                        listener.onCommentClick(dynamic, comments.get(3), 3);
                    }
                    break;
                case R.id.item_comment5_layout:
                    if (listener != null && comments != null && comments.size() > 4) {
                        listener.onCommentClick(dynamic, comments.get(4), 4);
                    }
                    break;
                case R.id.item_comment6_layout:
                    if (listener != null && comments != null && comments.size() > 5) {
                        listener.onCommentClick(dynamic, comments.get(5), 5);
                    }
                    break;
                case R.id.item_comment7_layout:
                    if (listener != null && comments != null && comments.size() > 6) {
                        listener.onCommentClick(dynamic, comments.get(6), 6);
                    }
                    break;
                case R.id.item_comment8_layout:
                    if (listener != null && comments != null && comments.size() > 7) {
                        listener.onCommentClick(dynamic, comments.get(7), 7);
                    }
                    break;
                case R.id.item_comment9_layout:
                    if (listener != null && comments != null && comments.size() > 8) {
                        listener.onCommentClick(dynamic, comments.get(8), 8);
                    }
                    break;
                case R.id.item_comment10_layout:
                    if (listener != null && comments != null && comments.size() > 9) {
                        listener.onCommentClick(dynamic, comments.get(9), 9);
                    }
                    break;
                case R.id.view_all_text:
                    // The view-all tap needs only a listener, not a comment list.
                    if (listener != null) {
                        listener.onViewAllClick(dynamic);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置名字点击事件
     *
     * @param text
     */
    public void setNameClickable(TextView text, String htmlText, Comment comment) {
        // The commenter and the reply target are read once and each is handed to its own UserSpan
        // below.
        final UserEntity postUser = comment.user;
        final UserEntity replyUser = comment.replyUser;
        // Html.fromHtml turns each <a> tag into a URLSpan, and LinkMovementMethod makes the spans
        // in this TextView respond to taps.
        text.setText(Html.fromHtml(htmlText));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence charSequence = text.getText();
        // A copy of the parsed text. Spans are cleared on the copy while offsets are read from the
        // original; the offsets still line up because the characters are identical.
        SpannableStringBuilder ssb = new SpannableStringBuilder(charSequence);
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable spannableSend = (Spannable) text.getText();
            URLSpan[] urls = spannableSend.getSpans(0, end, URLSpan.class);

            // Removes every span fromHtml produced from the copy (links, underline and any other
            // styling). Only the UserSpans set below and whatever parseEmo adds remain.
            ssb.clearSpans();
            for (int i = 0, length = urls.length; i < length; i++) {
                URLSpan span = urls[i];
                // The first link is taken as the commenter's name and the second as the reply
                // target's, matching the order bindComment writes them. Any link after the second
                // gets no span.
                if (i == 0) {
                    ssb.setSpan(new UserSpan(context, new UserSpan.OnNameClickListener() {

                        @Override
                        public void onNameClick(UserEntity user) {
                            // The listener field is read when the name is tapped, not when the
                            // span is created.
                            if (listener != null) {
                                listener.onUserClick(user);
                            }
                        }
                    }, postUser), spannableSend.getSpanStart(span), spannableSend.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                // A plain comment has only one link, so this branch does not run and replyUser is
                // not passed to a span.
                if (i == 1) {
                    ssb.setSpan(new UserSpan(context, new UserSpan.OnNameClickListener() {

                        @Override
                        public void onNameClick(UserEntity user) {
                            if (listener != null) {
                                listener.onUserClick(user);
                            }
                        }
                    }, replyUser), spannableSend.getSpanStart(span), spannableSend.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // 设置表情
        MessageParser.parseEmo(ssb, charSequence.toString());
        // Replaces the text set above with the rebuilt spans. The movement method set earlier
        // stays in effect.
        text.setText(ssb);
    }

    /**
     * 显示复制框
     *
     * @param view
     * @param content
     */
    public void showCopyPopup(View view, String content) {
        // The popup gets the raw comment text, without the names, and its copy callback puts the
        // chosen string on the clipboard through ApplicationUtils.
        CommentMenuPopup commentMenuPopup = new CommentMenuPopup(context, content);
        commentMenuPopup.setCopyListener(new CommentMenuPopup.CopyListener() {

            @Override
            public void onCopy(String content) {
                ApplicationUtils.setTextToClipBoard(context, content);
            }
        });
        int locations[] = new int[2];
        // locations[1] is the top of the anchor view on screen, in pixels.
        view.getLocationOnScreen(locations);
        // x is half the screen width and y sits 25dp above the anchor's top. Example: a
        // 1080-pixel-wide screen and a row top at 600 give x 540 and y = 600 minus 25dp converted
        // by SizeUtils.dip2px. With NO_GRAVITY these are measured from the window's top-left
        // corner.
        commentMenuPopup.showAtLocation(view, Gravity.NO_GRAVITY, ClientInfo.getInstance().screenWidth / 2, locations[1] - SizeUtils.dip2px(25.0F));
    }

    @Override
    public boolean onLongClick(View v) {
        // A popup appears only when a listener is set and the list reaches that row; it is
        // anchored at that row's text view. Otherwise nothing is shown, but the press is still
        // consumed.
        switch (v.getId()) {
            case R.id.item_comment1_layout:
                if (listener != null && comments != null && comments.size() > 0) {
                    showCopyPopup(commentText1, comments.get(0).comment);
                }
                break;
            case R.id.item_comment2_layout:
                if (listener != null && comments != null && comments.size() > 1) {
                    showCopyPopup(commentText2, comments.get(1).comment);
                }
                break;
            case R.id.item_comment3_layout:
                if (listener != null && comments != null && comments.size() > 2) {
                    showCopyPopup(commentText3, comments.get(2).comment);
                }
                break;
            case R.id.item_comment4_layout:
                if (listener != null && comments != null && comments.size() > 3) {
                    showCopyPopup(commentText4, comments.get(3).comment);
                }
                break;
            case R.id.item_comment5_layout:
                if (listener != null && comments != null && comments.size() > 4) {
                    showCopyPopup(commentText5, comments.get(4).comment);
                }
                break;
            case R.id.item_comment6_layout:
                if (listener != null && comments != null && comments.size() > 5) {
                    showCopyPopup(commentText6, comments.get(5).comment);
                }
                break;
            case R.id.item_comment7_layout:
                if (listener != null && comments != null && comments.size() > 6) {
                    showCopyPopup(commentText7, comments.get(6).comment);
                }
                break;
            case R.id.item_comment8_layout:
                if (listener != null && comments != null && comments.size() > 7) {
                    showCopyPopup(commentText8, comments.get(7).comment);
                }
                break;
            case R.id.item_comment9_layout:
                if (listener != null && comments != null && comments.size() > 8) {
                    showCopyPopup(commentText9, comments.get(8).comment);
                }
                break;
            case R.id.item_comment10_layout:
                if (listener != null && comments != null && comments.size() > 9) {
                    showCopyPopup(commentText10, comments.get(9).comment);
                }
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so the framework does not call onClick for the
        // same row when the finger lifts.
        return true;
    }
}
