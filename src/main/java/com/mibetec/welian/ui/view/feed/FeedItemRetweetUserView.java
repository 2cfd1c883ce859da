/*
 * Shows the reposted item's author as one clickable line: name, a separator, position and company,
 * underlined and coloured through HTML. setData stores the feed entity and listener. refresh hides
 * the view when there is no entity or author, or else builds an HTML anchor and turns it into
 * styled text. It then replaces the anchor's URL span with a UserSpan that reports taps to the
 * listener. Emoji markup is parsed into the same text before it is shown.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.welian.ui.span.TagSpan;
import com.mibetec.welian.ui.span.UserSpan;
import com.mibetec.welian.ui.view.MyTextView;
import com.pelroren.entity.feed.FeedEntity;
import com.pelroren.utility.StringUtils;

/**
 * Feed内容转发部分用户信息View
 */
public class FeedItemRetweetUserView extends MyTextView{

    Context context;
    FeedEntity entity;
    RetweetUserListener listener;

    public FeedItemRetweetUserView(Context context) {
        super(context);
        initResources(context);
    }

    public FeedItemRetweetUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    private void initResources(Context context) {
        this.context = context;
        // Keeps name, position and company on a single row.
        setSingleLine();
    }

    /**
     * 设置数据
     */
    public void setData(FeedEntity entity, RetweetUserListener listener) {
        this.entity = entity;
        this.listener = listener;
    }

    /**
     * 刷新视图
     */
    public void refresh() {
        if ((null == entity) || (null == entity.user)) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        UserEntity user = entity.user;
        setTexts(user);
    }

    private void setTexts(UserEntity user) {
        StringBuilder builder = new StringBuilder();
        // For name A, position P and company C this builds "A|  P C".
        builder.append(user.name).append("|").append("  ");
        builder.append(StringUtils.getText(user.position)).append(" ");
        builder.append(StringUtils.getText(user.company));
        String oriText = builder.toString();
        // The whole line is one anchor; its href value is not used, only the span's range, which
        // becomes the clickable area.
        String destText = "<a href='1'><u>" +
                StringUtils.addHtmlStyleToString(oriText, "#333333") +
                "</u></a>";
        /**
         * 昵称、公司、职位变为一行
         */
        setNameClickable(destText, null);
    }

    public void setNameClickable(String result, TopicBean topic) {
        // Reads entity.user directly, so it must run only after setData with an entity that has a
        // user, as refresh checks.
        UserEntity user = entity.user;
        setText(Html.fromHtml(result));
        // LinkMovementMethod is what lets the ClickableSpans set below receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = getText();
        final SpannableStringBuilder style = new SpannableStringBuilder(text);
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            // clearSpans drops every span Html.fromHtml produced on style, the URL span and
            // underline included, so only the spans added below remain; sp still holds the
            // originals and supplies their ranges.
            style.clearSpans();// should clear old spans

            for (int i = 0; i < urls.length; i++) {
                URLSpan url = urls[i];
                // The first anchor maps to the author, and a second one, if present, maps to the
                // topic argument. setTexts builds only one anchor and passes a null topic, so
                // coming from refresh only the author span is set.
                if (i == 0) {// 昵称，必须放在第一
                    ClickableSpan clickSpan = new UserSpan(context, new UserSpan.OnNameClickListener() {
                        @Override
                        public void onNameClick(UserEntity user) {
                            if (null != listener) {
                                listener.onUserClick(user);
                            }
                        }
                    }, user);
                    style.setSpan(clickSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (i == 1) {// 话题
                    ClickableSpan tagSpan = new TagSpan(context, new TagSpan.TagClickListener() {
                        @Override
                        public void onTagClick(TopicBean topic) {
                            if (null != listener) {
                                listener.onTagClick(topic);
                            }
                        }
                    }, topic);
                    style.setSpan(tagSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Emoji parsing works on the rebuilt span builder, with the plain text alongside, before
        // it replaces the view's text.
        MessageParser.parseEmo(style, text.toString());
        setText(style);
    }

    /**
     * 提供回调接口
     */
    public interface RetweetUserListener {
        /**
         * 当用户点击话题后的回调处理
         */
        void onTagClick(TopicBean topic);

        /**
         * 当用户点击用户后的回调处理
         */
        void onUserClick(UserEntity user);
    }
}
