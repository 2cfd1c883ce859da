/*
 * Turns plain text into a styled, clickable span string and routes link taps. setTextWithLinks
 * builds the text through buildLinkedText, which runs the emoji pass and then the link pass from
 * EmojiTextUtils. URLSpanNoUnderline draws links in a fixed colour without underline. On click it
 * opens event, project or circle screens in the app for matching h5.app.example links, and opens
 * every other link in the in-app web page.
 */
package com.mibetec.utility;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CircleEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.WebEntity;
import com.common.util.Base64;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.R;
import com.mibetec.welian.activity.circles.CircleDetailActivity;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;

/**
 * @desc：时间线的工具类
 *
 */
public class TimeLineUtility {
    /**
     * 文字链接URL前缀
     */
    public static String TEXT_URL_PREFIX = "http://h5.app.example/text/i/";


    private TimeLineUtility() {

    }


    /**
     * 通过textView 显示可点击和表情的
     *
     * @param textView     目标文本控件
     * @param text         目标字符串
     * @param accountCount 未使用
     */
    public static void setTextWithLinks(final TextView textView,
                                        CharSequence text, int accountCount) {
        // The context comes from the TextView itself, so span styling and link clicks use that
        // view's resources and screen.
        textView.setText(buildLinkedText(textView.getContext(),
                        text.toString(), accountCount)
        );

        // Spans only receive taps through LinkMovementMethod, so when links are disabled on the
        // view the text still shows styled links that do nothing.
        if (textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 生成可点击和表情的字符串
     */
    public static SpannableStringBuilder buildLinkedText(final Context context,
                                                          String text, int accountCount) {

        // Text wrapped entirely in square brackets gets a trailing space, so the emoji and link
        // passes see text that no longer ends in ']'.
        if (text.startsWith("[") && text.endsWith("]")) {
            text += " ";
        }

        // Starts empty and is filled by the emoji step. Empty text skips both passes and returns
        // this empty builder.
        SpannableStringBuilder spannable = new SpannableStringBuilder("");
        if (!TextUtils.isEmpty(text)) {
            // 加入表情
            EmojiTextUtils.insertEmojis(spannable, text , context);

            // linkify scans the builder's current text, so it must run after insertEmojis has
            // filled it. Swapping the order would linkify an empty string.
            EmojiTextUtils.linkify(spannable, spannable.toString(), context);
        }

        return spannable;
    }


    /**
     * 可点击无下划线的文字
     */
    public static class URLSpanNoUnderline extends URLSpan {
        /**
         * Needed in updateDrawState for the colour resource and in onClick to start screens.
         */
        private Context context;

        public URLSpanNoUnderline(Context context, String url) {
            super(url);
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colour and underline are set after the base URLSpan styling so they override its
            // default link colour and underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(context.getResources().getColor(R.color.color_04a6e9));
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            // Log label passed to the web page: generic link by default, ticket when the URL is an
            // h5.app.example ticket path.
            String logUrl = "网址";
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("h5.app.example") && url.contains("/ticket/i/")) {
                    logUrl = "电子票";
                }
                if (url.contains("h5.app.example")) {
                    // The query is appended before parsing, and the parser below drops everything
                    // from '?', so the suffix never affects the in-app matching. It is kept only
                    // in the URL handed to the web page.
                    url += "?from=app";
                }
            }

            try {
                if (!TextUtils.isEmpty(url) && url.startsWith("http://") && url.contains("h5.app.example")) {
                    String path = url.replace("http://", "");//去http
                    int index = path.indexOf("?");//去参数
                    if (-1 != index) {
                        path = path.substring(0, index);
                    }

                    String[] array = path.split("/");

                    if (array.length > 3 && array[0].contains("h5.app.example")) {
                        // The id segment is URL-decoded, then Base64-decoded. A null result leaves
                        // msg null, which fails every branch below and falls through to the web
                        // page.
                        byte[] msgByte = Base64.decode(Uri.decode(array[3]));

                        String msg = null;
                        if (null != msgByte) {
                            msg = new String(msgByte);
                        }

                        // The decoded id must be digits only. A digit string too large for int
                        // makes Integer.valueOf throw NumberFormatException, which is caught below
                        // and also falls back to the web page.
                        if ("event".equals(array[1]) && !TextUtils.isEmpty(msg) && TextUtils.isDigitsOnly(msg)) {
                            ActivityDetailEntity entity = new ActivityDetailEntity();
                            entity.setActiveid(Integer.valueOf(msg));
                            UIHelper.jumpToActivityDetail(context, entity, context.getString(R.string.dynamic));
                            return;
                        } else if ("project".equals(array[1]) && !TextUtils.isEmpty(msg) && TextUtils.isDigitsOnly(msg)) {
                            ProjectEntity entity = new ProjectEntity();
                            entity.setPid(Integer.valueOf(msg));
                            ProjectDetailActivity.start(context, entity, 3, 0);
                            return;
                        } else if ("social".equals(array[1]) && !TextUtils.isEmpty(msg) && TextUtils.isDigitsOnly(msg)) {
                            CircleDetailActivity.start(context, new CircleEntity(Integer.valueOf(msg)));
                            return;
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Reached for non-matching hosts, unknown kinds, bad ids and parse failures. It also
            // receives the URL with "?from=app" already appended.
            WebEntity webEntity = new WebEntity(url, logUrl);
            UIHelper.jumpToWebDetail(context, webEntity, "返回");
        }
    }
}
