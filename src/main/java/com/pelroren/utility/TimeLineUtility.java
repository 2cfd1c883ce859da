/*
 * Turns plain message text into styled spans and puts them on a TextView.
 * convertNormalStringToSpannableString runs MessageParser's schema pass and then its emoticon
 * pass, and addTextColor can tint the first occurrence of a phrase. Each addLinks overload sets
 * the result and installs LinkMovementMethodOverride when the view's links are clickable. The
 * static linkClickInProgress flag is shared by all callers and is cleared when a
 * ResetLinkClickTask runs. URLSpanNoUnderline draws a link without an underline and does nothing
 * when clicked.
 */
package com.pelroren.utility;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.R;
import com.mibetec.welian.ui.span.MessageParser;
import com.mibetec.welian.ui.view.feed.LinkMovementMethodOverride;

import org.jalvedex.selfui.base.CommonBaseActivity;

@Deprecated
public class TimeLineUtility {

    public static boolean linkClickInProgress = false;

    public static void addLinks(TextView textView, CharSequence str, int defaultTitleLength) {
        SpannableStringBuilder ssb = convertNormalStringToSpannableString(str.toString());
        textView.setText(ssb);
        // The movement method is installed only when getLinksClickable() is true; views whose
        // links are not clickable keep their current movement method.
        if (textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethodOverride.getInstance());
        }

    }

    public static void addLinks(TextView textView, SpannableStringBuilder ssb) {
        textView.setText(ssb);
        if (textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethodOverride.getInstance());
        }
    }

    public static void addLinks(TextView textView, CharSequence str, String otherText) {
        SpannableStringBuilder ssb = convertNormalStringToSpannableString(str.toString());
        ssb = addTextColor(ssb, otherText);
        textView.setText(ssb);
        if (textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethodOverride.getInstance());
        }
    }

    public static class URLSpanNoUnderline extends URLSpan {
        private CommonBaseActivity activity;

        public URLSpanNoUnderline(CommonBaseActivity activity, String url) {
            super(url);
            this.activity = activity;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the paint's link colour and turns the underline on; this line removes
            // the underline and keeps the colour.
            ds.setUnderlineText(false); //去掉下划线
        }

        @Override
        public void onClick(View widget) {
        }
    }

    public static SpannableStringBuilder convertNormalStringToSpannableString(String str) {
        // str must be non-null, because startsWith is called before any empty check. Text that
        // both starts with "[" and ends with "]" gets a trailing space before parsing.
        if (str.startsWith("[") && str.endsWith("]")) {
            str += " ";
        }
        SpannableStringBuilder hackTxt = new SpannableStringBuilder("");
        if (!TextUtils.isEmpty(str)) {
            // 解析URL
            MessageParser.parseSchema(hackTxt, str);
            // The emoticon pass reads the builder's text after the schema pass has filled it, so
            // it sees the schema output rather than the raw input. An empty string skips both
            // passes and returns an empty builder.
            MessageParser.parseEmo(hackTxt, hackTxt.toString());
        }
        return hackTxt;
    }

    public static SpannableStringBuilder addTextColor(SpannableStringBuilder hackTxt, String otherText) {
        String text = hackTxt.toString();
        // Only the first occurrence is tinted: "hello world" with "world" gets the span over 6 to
        // 11. When the whole text equals otherText, both branches run with the same span object,
        // and the second setSpan places it on the same range again.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(otherText)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.color_04a6e9));
            if (text.equals(otherText)) {
                hackTxt.setSpan(colorSpan, 0, otherText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (text.contains(otherText)) {
                int indexOf = text.indexOf(otherText);
                hackTxt.setSpan(colorSpan, indexOf, indexOf + otherText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return hackTxt;
    }

    static class ResetLinkClickTask implements Runnable
    {
      ResetLinkClickTask(TimeLineUtility.URLSpanNoUnderline paramURLSpanNoUnderline)
      {
      }

      @Override
      public void run()
      {
        // Running the task only clears the shared flag; the span handed to the constructor plays
        // no part.
        TimeLineUtility.linkClickInProgress = false;
      }
    }
}
