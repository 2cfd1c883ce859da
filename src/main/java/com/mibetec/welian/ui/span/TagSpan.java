/*
 * Span placed over a topic tag in a TextView. It carries the TopicBean and listener given to its
 * constructor and only reads them. Drawing and clicks work the same way as in UserSpan, but with
 * one fixed colour.
 */
package com.mibetec.welian.ui.span;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.TopicBean;

/**
 * Clickable topic tag: drawn in the link colour without underline; a tap hands the topic to the
 * listener.
 */
public class TagSpan extends ClickableSpan {

    private Context context;
    private TagSpan.TagClickListener listener;
    private TopicBean topic;

    public TagSpan(Context context, TagSpan.TagClickListener listener, TopicBean topic) {
        this.context = context;
        this.listener = listener;
        this.topic = topic;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour resource is resolved from the context each time the span is drawn.
        ds.setColor(context.getResources().getColor(R.color.private_link_color));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // The selection is cleared only when the widget's text is a Spannable; any other text is
        // left as is.
        if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) ((TextView) widget).getText());
        }
        if (listener != null) {
            listener.onTagClick(topic);
        }
    }

    public interface TagClickListener {
        void onTagClick(TopicBean topic);
    }
}
