/*
 * Turns message text into spannable text. Emoticon tags in square brackets become image spans. Web
 * links become the five-character label "#网页链接" with a link icon over its first character and a
 * URL span over the whole label. One parseSchema copies text into a builder and inserts labels as
 * it goes; the other rewrites the links already inside a builder. Resources and drawables all come
 * from BaseApplication.appContext.
 */
package com.mibetec.welian.ui.span;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.common.BaseApplication;
import com.common.util.SizeUtils;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.view.EmoView;
import com.pelroren.utility.TimeLineUtility;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class MessageParser {

    /**
     * 解析表情
     */
    public static CharSequence parseEmo(String text) {
        CharSequence result;
        if (TextUtils.isEmpty(text)) {
            // Empty or null input returns an empty string rather than a spannable.
            result = "";
        } else {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            result = spannable;
            // The spans are set on the same builder that is returned, so the result already holds
            // them.
            parseEmo(spannable, text);
        }
        return result;
    }

    /** The old version's form: the context is not needed to parse. */
    public static CharSequence parseEmo(String text, android.content.Context context) {
        return parseEmo(text);
    }
    /**
     * Matches are found in annotation but the spans are placed at the same offsets in spannable,
     * so both must hold the same characters at those positions.
     */
    public static void parseEmo(SpannableStringBuilder spannable, String annotation) {
        if (!TextUtils.isEmpty(annotation)) {
            // The lazy group stops at the first closing bracket, so "[a][b]" yields two matches
            // rather than one.
            Pattern pattern = Pattern.compile("\\[(.*?)\\]");
            int size = SizeUtils.dip2px(30);
            Matcher matcher =  pattern.matcher(annotation);
            Resources res = BaseApplication.appContext.getResources();
            while (matcher.find()) {
                // The key passed to EmoView keeps its brackets.
                String key = matcher.group();
                if (!TextUtils.isEmpty(key)) {
                    int resId = EmoView.getEmojiResId(key);
                    // A zero id means the tag is unknown, and its text is left as typed.
                    if (resId != 0) {
                        Drawable drawable = null;
                        // Context.getDrawable exists only from API 21; older devices go through
                        // Resources.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            drawable = BaseApplication.appContext.getDrawable(resId);
                        } else {
                            drawable = res.getDrawable(resId);
                        }
                        if (drawable != null) {
                            // Bounds of 30dp square; ImageSpanAlignCenter resizes the drawable
                            // again when it is first measured or drawn.
                            drawable.setBounds(0, 0, size, size);
                            spannable.setSpan(new ImageSpanAlignCenter(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
    }


    /**
     * 解析网页链接
     */
    public static void parseSchema(SpannableStringBuilder spannable, String text) {
        Pattern pattern = Pattern.compile("(http://|https://|www.)[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
        Matcher matcher =  pattern.matcher(text);
        // start tracks the end of the last link in text, so the text between links is copied
        // unchanged.
        int start = 0;
        while (matcher.find()) {
            try {
                int group = matcher.start();
                int end = matcher.end();
                String url = matcher.group();
                spannable.append(text.subSequence(start, group));
                spannable.append("#网页链接");
                Drawable drawable = VectorDrawableCompat.create(BaseApplication.appContext.getResources(), R.drawable.ic_hyperlink, BaseApplication.appContext.getTheme());
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The label is five characters long, so length()-5 is its '#': for a builder
                // holding "ab", the label spans 2..7 and the icon covers 2..3.
                spannable.setSpan(new ImageSpanAlignCenter(drawable, ImageSpan.ALIGN_BASELINE), spannable.length() - 5, spannable.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new TimeLineUtility.URLSpanNoUnderline(null, url), spannable.length() - 5, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // start advances only when the link was handled without a missing-resource error.
                start = end;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // Copies whatever follows the last link, or the whole text when no link matched.
        if (start < text.length()) {
            spannable.append(text.subSequence(start, text.length()));
        }
    }
    public static void parseSchema(SpannableStringBuilder spannable) {
        if (spannable != null && !TextUtils.isEmpty(spannable)) {
            // All matches are collected from a snapshot string before the builder changes, so the
            // offsets refer to the original text.
            ArrayList<UrlMatch> list = new ArrayList<>();
            String text = spannable.toString();
            Pattern pattern = Pattern.compile("(http://|https://|www.)[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");
            Matcher matcher =  pattern.matcher(text);
            while (matcher.find()) {
                try {
                    UrlMatch urlMatch = new UrlMatch();
                    urlMatch.start = matcher.start();
                    urlMatch.end = matcher.end();
                    urlMatch.text = matcher.group();
                    list.add(urlMatch);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (list.size() != 0) {
                // 从后往前替换，前面链接的位置不受影响
                for (int i = list.size() - 1; i >= 0; --i) {
                    spannable.replace(list.get(i).start, list.get(i).end, "#网页链接");
                    Drawable drawable = VectorDrawableCompat.create(BaseApplication.appContext.getResources(), R.drawable.ic_hyperlink, BaseApplication.appContext.getTheme());
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // After the replace, the label begins at the old match start: a link at 4..20
                    // becomes the label at 4..9, with the icon at 4..5.
                    spannable.setSpan(new ImageSpanAlignCenter(drawable, ImageSpan.ALIGN_BASELINE), list.get(i).start, list.get(i).start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new TimeLineUtility.URLSpanNoUnderline(null, list.get(i).text), list.get(i).start, list.get(i).start + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

}
