/*
 * Shows a feed entry's card as a large picture with a title, a subtitle and an optional badge
 * icon. Callers store the entry and click listener with setData and then call bind, which decides
 * visibility. Only cards of type 3 reach bindContent, which calls bindBadge last. Every other case
 * leaves the view GONE.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.entity.feed.FeedEntity;

public class FeedItemBigCardView extends FrameLayout {

    ImageView image;

    TextView title;
    TextView subtitle;
    ImageView badge;

    Context context;

    FeedEntity data;
    View.OnClickListener clickListener;

    public FeedItemBigCardView(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemBigCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * All three constructors call this. It inflates the layout into this view itself (attachToRoot
     * true), so the four child lookups below find their views.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_feed_item_simple_ad, this, true);
        setBackgroundResource(R.drawable.bg_feed_item_card);
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        subtitle = (TextView) findViewById(R.id.subtitle);
        badge = (ImageView) findViewById(R.id.badge);
    }

    public FeedItemBigCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only stores the values; nothing is shown until bind is called.
     */
    public void setData(FeedEntity data, OnClickListener onCLickListener) {
        this.data = data;
        this.clickListener = onCLickListener;
    }

    public void bind() {
        if (data == null) {
            this.setVisibility(GONE);
        } else if (data.card == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.setOnClickListener(clickListener);
            // The card itself becomes the view's tag, so the shared click listener can read which
            // card was tapped from the view it receives.
            this.setTag(data.card);
            switch (data.card.type) {
                case 3:
                    bindContent();
                    break;
                default:
                    this.setVisibility(GONE);
                    break;
            }
        }
    }

    private void bindContent() {
        if (data.card == null || data.card.content == null) {
            this.setVisibility(GONE);
        } else {
            // The image URL is first passed through ALiYunPictureSizeUtil.getImageFeedBg before
            // loading, with the default image resource as placeholder.
            ImagesUtils.load(ALiYunPictureSizeUtil.getImageFeedBg(data.card.content.imageUrl), image, ImagesUtils.defaultImageResId);
            title.setText(com.common.util.TextUtils.getStrFromStrArray(data.card.content.titles));
            subtitle.setText(com.common.util.TextUtils.getStrFromStrArray(data.card.content.descriptions));
            bindBadge();
        }
    }

    private void bindBadge() {
        // The icon load runs before the visibility check, with R.drawable.img_offcial_user as
        // placeholder; an empty iconUrl then hides the badge.
        ImagesUtils.load(data.card.content.iconUrl, badge, R.drawable.img_offcial_user);
        badge.setVisibility(TextUtils.isEmpty(data.card.content.iconUrl) ? GONE : VISIBLE);
    }
}
