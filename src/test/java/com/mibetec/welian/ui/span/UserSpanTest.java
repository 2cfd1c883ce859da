package com.mibetec.welian.ui.span;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSpanTest {

    @Test
    public void nameAndTagSpansHandTheirItemToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        final ArrayList<Object> clicked = new ArrayList<>();
        UserEntity user = new UserEntity();
        user.uid = 7;
        UserSpan userSpan = new UserSpan(app, new UserSpan.OnNameClickListener() {
            @Override
            public void onNameClick(UserEntity u) {
                clicked.add(u);
            }
        }, user);
        TopicBean topic = new TopicBean();
        TagSpan tagSpan = new TagSpan(app, new TagSpan.TagClickListener() {
            @Override
            public void onTagClick(TopicBean t) {
                clicked.add(t);
            }
        }, topic);
        TextView text = new TextView(app);
        SpannableString content = new SpannableString("Tom #topic");
        content.setSpan(userSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(tagSpan, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(content, TextView.BufferType.SPANNABLE);
        userSpan.onClick(text);
        tagSpan.onClick(text);
        assertSame(user, clicked.get(0));
        assertSame(topic, clicked.get(1));

        // Drawn in the link colour, or in the given one, never underlined.
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        userSpan.updateDrawState(paint);
        assertEquals(app.getResources().getColor(R.color.private_link_color), paint.getColor());
        assertFalse(paint.isUnderlineText());
        new UserSpan(app, null, user, R.color.button_red).updateDrawState(paint);
        assertEquals(app.getResources().getColor(R.color.button_red), paint.getColor());
        // Without a listener a tap does nothing.
        new UserSpan(app, null, user).onClick(text);
        assertEquals(2, clicked.size());
    }
}
