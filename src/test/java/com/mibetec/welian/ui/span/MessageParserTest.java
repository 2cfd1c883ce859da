/*
 * Checks the two static jobs of MessageParser. parseEmo turns null into empty text and leaves
 * bracketed codes as written, since the emoji table is unavailable here. parseSchema replaces
 * every link in a builder with the label #网页链接, attaches a URLSpan holding the original address
 * and adds an ImageSpan for each link. The two-argument form appends the parsed text to the
 * builder it is given.
 */
package com.mibetec.welian.ui.span;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import com.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageParserTest {

    @Test
    public void linksBecomeLabelsAndTextKeepsItsCodes() {
        // MessageParser code reads these statics, so they must be set before the first call.
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        BaseApplication.application = RuntimeEnvironment.getApplication();
        assertEquals("", MessageParser.parseEmo(null).toString());

        Spanned text = (Spanned) MessageParser.parseEmo("好[微笑]的[没有这个][微笑]");
        // The emoji table of EmoView is hidden in this build, so codes stay as text.
        assertEquals("好[微笑]的[没有这个][微笑]", text.toString());

        // Both an http address with a query string and a bare www host must be recognised.
        SpannableStringBuilder links = new SpannableStringBuilder("看 http://a.example/x?y=1 和 www.b.example");
        MessageParser.parseSchema(links);
        assertEquals("看 #网页链接 和 #网页链接", links.toString());
        URLSpan[] urls = links.getSpans(0, links.length(), URLSpan.class);
        assertEquals(2, urls.length);
        // getSpans gives no fixed order, so either span may hold the first address.
        assertTrue(urls[0].getURL().equals("http://a.example/x?y=1") || urls[1].getURL().equals("http://a.example/x?y=1"));
        assertEquals(2, links.getSpans(0, links.length(), ImageSpan.class).length);

        // The existing "前:" must stay in front of the appended text.
        SpannableStringBuilder appended = new SpannableStringBuilder("前:");
        MessageParser.parseSchema(appended, "去 https://c.example 看");
        assertEquals("前:去 #网页链接 看", appended.toString());
        SpannableStringBuilder plain = new SpannableStringBuilder();
        // Text without links is appended unchanged to an empty builder.
        MessageParser.parseSchema(plain, "没有链接");
        assertEquals("没有链接", plain.toString());
    }
}
