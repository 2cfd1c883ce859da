/*
 * Placeholder shown for a deleted feed entry: bind puts a message in the text view and makes the
 * view visible.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.R;

public class FeedItemDeletedView extends RelativeLayout {

    Context context;
    TextView textView;
    String text;

    /**
     * String used by bind whenever text is empty. setDefaultStrId replaces it, and the new value
     * takes effect on the next bind.
     */
    int defaultStrId = R.string.feed_item_deleted;

    public FeedItemDeletedView(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemDeletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemDeletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_feed_item_deleted, this, true);
        textView = (TextView) findViewById(R.id.message2);
    }

    public void setDefaultStrId(int defaultStrId) {
        this.defaultStrId = defaultStrId;
    }

    public void bind() {
        // The text field is used when TextUtils.isEmpty reports it non-empty; otherwise the string
        // resource is shown.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(defaultStrId);
        }
        setVisibility(VISIBLE);
    }
}
