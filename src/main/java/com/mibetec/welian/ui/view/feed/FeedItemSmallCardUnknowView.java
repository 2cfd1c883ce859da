/*
 * Placeholder card for card types the feed cannot display, showing one hint line. setData stores
 * the card and click listener. refresh shows R.string.product_update_hint for type -1 and
 * R.string.product_none_hint for every other type, and hides the view when there is no card.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.pelroren.entity.feed.CardEntity;

/**
 * Feed生意圈—未知卡片展示
 */
public class FeedItemSmallCardUnknowView extends LinearLayout {

    Context context;
    CardEntity card;
    View.OnClickListener clickListener;
    TextView titleView;

    public FeedItemSmallCardUnknowView(Context context) {
        super(context);
        init(context);
    }

    public FeedItemSmallCardUnknowView(Context context,
                                       AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FeedItemSmallCardUnknowView(Context context,
                                       AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_feed_item_small_card_unknow, this, true);
        titleView = (TextView) findViewById(R.id.title_text_view);
    }

    public void setData(CardEntity card, View.OnClickListener clickListener) {
        this.card = card;
        this.clickListener = clickListener;
    }

    public void refresh() {
        // The listener is attached even when the card is null and the view ends up hidden.
        setOnClickListener(clickListener);
        if (null != card) {
            switch (card.type) {
                case -1:
                    titleView.setText(R.string.product_update_hint);
                    break;
                default:
                    titleView.setText(R.string.product_none_hint);
                    break;
            }
            // Made visible again here because a reused view may have been hidden for an earlier
            // null card.
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
