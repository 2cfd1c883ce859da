/*
 * Renders one comment as a single text line of the form author, reply tip, target and content,
 * with both names turned into tappable user spans. bindComment writes the line as HTML with each
 * name in an anchor, and two chained AsyncTasks finish it. HtmlParseTask parses the HTML off the
 * main thread and shows the result. SpanBuildTask then swaps the anchors for UserSpans and adds
 * emoticon and link parsing. Both tasks carry the requestId they started with and drop their
 * results unless it still matches and is not -1, which keeps a view rebound to a new comment from
 * showing an older one.
 */
package com.mibetec.welian.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.common.bean.ClientInfo;
import com.common.util.ApplicationUtils;
import com.common.util.SizeUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.popupwindow.CommentMenuPopup;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.welian.ui.span.UserSpan;
import com.pelroren.utility.StringUtils;

public class CommentItemView extends MyRelativeLayout {


    protected Context context;

    protected MyTextView contentView;

    /**
     * Set from the parsed HTML in applyHtml and read by SpanBuildTask as its source; content and
     * spannableContent hold the same text, one as a CharSequence and one cast to Spannable.
     */
    protected CharSequence content;
    protected Spannable spannableContent;

    /**
     * When false, bindComment leaves out the author name and SpanBuildTask maps the first anchor
     * to the reply target.
     */
    protected boolean showNamePrefix = true;

    /**
     * Generation token for the async chain; while it stays -1, neither task applies its result.
     */
    protected int requestId = -1;

    /**
     * Raw comment text without names or HTML, used by the copy menu.
     */
    String commentText;

    protected String linkColor = "#4093c6";

    public CommentItemView(Context context) {
        super(context);
        initView(context);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_comment, this, true);

        contentView = (MyTextView) findViewById(R.id.content);

        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
    }

    public void showCopyMenu(View referenceView, final String content) {
        CommentMenuPopup popup = new CommentMenuPopup(context, content);
        popup.setCopyListener(new CommentMenuPopup.CopyListener() {
            @Override
            public void onCopy(String content) {
                ApplicationUtils.setTextToClipBoard(context, content);
            }
        });
        int[] location = new int[2];
        referenceView.getLocationOnScreen(location);
        // Places the popup at half the screen width and 25dp above the reference view's top on
        // screen.
        popup.showAtLocation(referenceView, Gravity.NO_GRAVITY, ClientInfo.getInstance().screenWidth / 2, location[1] - SizeUtils.dip2px(25));
    }

    UserEntity author;
    UserEntity replyTo;

    /**
     * With the prefix on and a reply target, the builder ends up as the author anchor, a space,
     * the reply tip text, the target anchor, ": " and the content. With no reply target it is the
     * author anchor, ": " and the content. A null author returns before any field changes, so the
     * previous comment stays.
     */
    protected void bindComment(UserEntity author, UserEntity replyTo, String content) {
        if (author == null) {
            return;
        }
        this.author = author;
        this.replyTo = replyTo;
        commentText = content;
        // Blanks the old text at once, since the parsed text arrives only after the background
        // task finishes.
        contentView.setText("");
        StringBuilder sb = new StringBuilder();
        // Both anchors use href '1', so SpanBuildTask can tell them apart only by their order in
        // the parsed text.
        String authorStr = "<a href='1'><u>" + StringUtils.addHtmlStyleToString(author.name, linkColor) + "</u></a>";
        if (replyTo != null && !replyTo.isEmpty()) {
            if (showNamePrefix) {
                sb.append(authorStr);
                sb.append(" ");
            }
            sb.append(context.getText(R.string.reply_tip) + "<a href='1'><u>" + StringUtils.addHtmlStyleToString(replyTo.name, linkColor) + "</u></a>: ");
        } else {
            if (showNamePrefix) {
                sb.append(authorStr);
                sb.append(": ");
            }
        }
        sb.append(StringUtils.getText(content));
        setNameClickable(sb.toString());
    }

    private void setNameClickable(String text) {

        // Stamps the task with the current requestId so its result can be discarded if the view is
        // rebound first.
        HtmlParseTask task = new HtmlParseTask();
        task.setTaskId(requestId);
        task.execute(text);
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies commentText, not the displayed line with the names.
        showCopyMenu(contentView, commentText);
        return super.onLongClick(v);
    }

    /**
     * Empty hook called when a name span is tapped; subclasses override it to react to that user.
     */
    protected void onUserClick(UserEntity user) {

    }

    class HtmlParseTask extends AsyncTask<String, Void, Spanned> {

        int taskId = -1;

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        @Override
        protected Spanned doInBackground(String... contents) {
            return parseHtml(contents);
        }

        protected Spanned parseHtml(String... contents) {
            return Html.fromHtml(contents[0]);
        }

        @Override
        protected void onPostExecute(Spanned result) {
            applyHtml(result);
        }

        protected void applyHtml(Spanned result) {
            super.onPostExecute(result);
            // Skips results from an older bind, or from any run while the id is -1.
            if (taskId != requestId || -1 == taskId) {
                return;
            }
            contentView.setText(result);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            content = contentView.getText();
            // The movement method is set before the text is read back, and this cast assumes the
            // stored text is then a Spannable.
            spannableContent = (Spannable) contentView.getText();

            SpanBuildTask spanTask = new SpanBuildTask();
            spanTask.setTaskId(taskId);
            spanTask.execute();
        }
    }

    class SpanBuildTask extends AsyncTask<Void, Void, SpannableStringBuilder> {

        int taskId = -1;

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        @Override
        protected SpannableStringBuilder doInBackground(Void... voids) {
            return buildSpannable(voids);
        }

        protected SpannableStringBuilder buildSpannable(Void... voids) {
            // Takes the author and target as they are when the background run starts.
            UserEntity authorUser = author;
            UserEntity replyToUser = replyTo;

            SpannableStringBuilder style = new SpannableStringBuilder(content);

            // Checked after the copy, so a stale task still returns a builder, which applyResult
            // then discards.
            if (taskId != requestId || -1 == taskId) {
                return style;
            }

            if (content instanceof Spannable) {
                int length = content.length();
                URLSpan[] spans = spannableContent.getSpans(0, length, URLSpan.class);
                // Removes every span copied from the parsed HTML, including the URLSpans, so the
                // names respond only to the UserSpans placed below; anchor positions are still
                // read from spannableContent.
                style.clearSpans();
                for (int i = 0, size = spans.length; i < size; i++) {
                    URLSpan urlspan = spans[i];
                    // With the name prefix shown, the first anchor is bound to the author and the
                    // second to the reply target; without it, the first anchor is the reply target,
                    // matching the order bindComment writes.
                    if (i == 0 && showNamePrefix) {
                        applyUserSpan(context, authorUser, style, urlspan);
                    }
                    if (i == (showNamePrefix ? 1 : 0) && replyToUser != null) {
                        applyUserSpan(context, replyToUser, style, urlspan);
                    }
                }
            }

            //解析表情
            MessageParser.parseEmo(style, content.toString());
            //解析href
            MessageParser.parseSchema(style);
            return style;
        }

        private void applyUserSpan(Context context, UserEntity userEntity, SpannableStringBuilder style, URLSpan urlspan) {
            UserSpan userSpan = new UserSpan(context, new UserSpan.OnNameClickListener() {
                @Override
                public void onNameClick(UserEntity user) {
                    onUserClick(user);
                }
            }, userEntity, R.color.private_link_color);
            int start = spannableContent.getSpanStart(urlspan);
            int end = spannableContent.getSpanEnd(urlspan);
            // A negative start means the anchor is not attached to spannableContent; that name
            // then stays plain text.
            if (start < 0 || start > end) {
                return;
            }
            style.setSpan(userSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        @Override
        protected void onPostExecute(SpannableStringBuilder result) {
            applyResult(result);
        }

        protected void applyResult(SpannableStringBuilder result) {
            super.onPostExecute(result);
            // Same staleness check as in applyHtml, repeated because the view may have been
            // rebound while the spans were being built.
            if (taskId != requestId || -1 == taskId) {
                return;
            }
            contentView.setText(result);
        }
    }


}
