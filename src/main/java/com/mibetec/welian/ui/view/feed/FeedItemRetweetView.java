/*
 * Lays out reposted content inside a feed item: an author line, then optional text, either one
 * image or an image grid, and at most one card. Each content part sits in a ViewStub that is
 * inflated the first time it is needed and reused after that. Parts the current entity does not
 * need are hidden, not removed. setData stores the entity and listeners, and refresh must be
 * called afterwards to apply them; a null entity hides the whole view.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.common.util.TextUtils;
import com.mibetec.welian.R;
import com.pelroren.entity.feed.FeedEntity;

/**
 * Feed转发内容视图
 */
public class FeedItemRetweetView extends LinearLayout {

    Context context;
    FeedEntity entity;
    FeedItemRetweetUserView.RetweetUserListener userListener;
    FeedNineImagesView.OnImageClickListener imageClickListener;
    /**
     * One listener shared by this view, the text, the single image and every card view.
     */
    View.OnClickListener clickListener;
    //	内容数据，可能是文本、链接、九宫格图片
    FeedItemTextView textView;
    FeedSingleImageView singleImageView;
    FeedNineImagesView nineImagesView;
    FeedItemBigCardView bigCardView;
    FeedItemSmallCardView smallCardView;
    FeedItemSmallCardUnknowView unknownCardView;
    FeedItemRetweetUserView userView;
    ViewStub textStub;
    ViewStub singleImageStub;
    ViewStub nineImagesStub;
    ViewStub bigCardStub;
    ViewStub smallCardStub;
    ViewStub unknownCardStub;
    /**
     * Passed on to the text view; stays -1 until setData supplies the item's position.
     */
    int position = -1;

    public FeedItemRetweetView(Context context) {
        super(context);
        init(context);
    }

    public FeedItemRetweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedItemRetweetView(Context context,
                               AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // Stubs take no layout space until inflated, so content types a given item does not use
        // cost nothing to lay out.
        LayoutInflater.from(context).inflate(R.layout.layout_feed_item_retweet, this, true);
        userView = (FeedItemRetweetUserView) findViewById(R.id.user_view);
        textStub = (ViewStub) findViewById(R.id.text_view_stub);
        singleImageStub = (ViewStub) findViewById(R.id.single_image_view_stub);
        nineImagesStub = (ViewStub) findViewById(R.id.nine_images_view_stub);
        bigCardStub = (ViewStub) findViewById(R.id.big_card_view_stub);
        smallCardStub = (ViewStub) findViewById(R.id.small_card_view_stub);
        unknownCardStub = (ViewStub) findViewById(R.id.unknown_view_stub);
    }

    /**
     * 设置数据
     */
    public void setData(FeedEntity entity, int position, View.OnClickListener clickListener,
                        FeedItemRetweetUserView.RetweetUserListener userListener,
                        FeedNineImagesView.OnImageClickListener imageClickListener) {
        this.entity = entity;
        this.clickListener = clickListener;
        this.userListener = userListener;
        this.imageClickListener = imageClickListener;
        this.position = position;
    }

    /**
     * 刷新视图
     */
    public void refresh() {
        if (entity == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        //设置监听事件
        setOnClickListener(clickListener);

        //设置用户信息
        userView.setData(entity, userListener);
        // The author line hides itself when the entity has no user.
        userView.refresh();

        //设置文本内容信息
        if (!TextUtils.isEmpty(entity.text)) {//转发的文本有内容
            // A non-null textView marks the stub as used. A ViewStub removes itself from its
            // parent when inflated and cannot be inflated twice, so this check must come first.
            if ((null == textView) && (null != textStub)) {
                textView = (FeedItemTextView) textStub.inflate();
            }

            if (null != textView) {
                textView.bindFeedWithFlag(entity, position, clickListener, true);
                textView.render();
            }
        } else {
            // With no text, an already-inflated text view is hidden; a stub that was never
            // inflated takes no space.
            if (null != textView) {
                textView.setVisibility(View.GONE);
            }
        }

        //转发的内容有图片
        if ((entity.images == null) || (entity.images.size() == 0)) {
            if (null != singleImageView) {
                singleImageView.setVisibility(View.GONE);
            }
            if (null != nineImagesView) {
                nineImagesView.setVisibility(View.GONE);
            }
        } else if (1 == entity.images.size()) {
            // Exactly one image uses the single-image view, and the grid, if it was ever inflated,
            // is hidden.
            if ((null == singleImageView) && (null != singleImageStub)) {
                singleImageView = (FeedSingleImageView) singleImageStub.inflate();
            }
            if (null != singleImageView) {
                singleImageView.setData(entity.images.get(0), clickListener);
                singleImageView.isLoaded();
            }
            if (null != nineImagesView) {
                nineImagesView.setVisibility(View.GONE);
            }
        } else {
            if (null != singleImageView) {
                singleImageView.setVisibility(View.GONE);
            }
            // Two or more images, e.g. 3 or 9, go to the grid, and the single-image view is
            // hidden.
            if ((null == nineImagesView) && (null != nineImagesStub)) {
                nineImagesView = (FeedNineImagesView) nineImagesStub.inflate();
            }
            if (null != nineImagesView) {
                nineImagesView.setData(entity.images, imageClickListener);
                nineImagesView.bindImages();
            }
        }

        /**
         * 卡片信息
         */
        if (null == entity.card) {//没有卡片信息
            // No card: every card view inflated so far is hidden.
            if (null != bigCardView) {
                bigCardView.setVisibility(View.GONE);
            }
            if (null != smallCardView) {
                smallCardView.setVisibility(View.GONE);
            }
            if (null != unknownCardView) {
                unknownCardView.setVisibility(View.GONE);
            }
        } else {
            // Types 1 and 2 use the small card, 3 the big card, and any other value, negative ones
            // included, the unknown-card view; each branch hides the other two.
            switch (entity.card.type) {
                case 1://小卡片
                case 2:
                    if (null != bigCardView) {
                        bigCardView.setVisibility(View.GONE);
                    }
                    if ((null == smallCardView) && (null != smallCardStub)) {
                        smallCardView = (FeedItemSmallCardView) smallCardStub.inflate();
                    }
                    if (null != smallCardView) {
                        // The small card gets the whole entity and reads the card from it, while
                        // the unknown view below gets only the card.
                        smallCardView.setData(entity, clickListener);
                        smallCardView.refresh();
                    }
                    if (null != unknownCardView) {
                        unknownCardView.setVisibility(View.GONE);
                    }
                    break;
                case 3://大卡片
                    if ((null == bigCardView) && (null != bigCardStub)) {
                        bigCardView = (FeedItemBigCardView) bigCardStub.inflate();
                    }
                    if (null != bigCardView) {
                        bigCardView.setData(entity, clickListener);
                        bigCardView.bind();
                    }
                    if (null != smallCardView) {
                        smallCardView.setVisibility(View.GONE);
                    }
                    if (null != unknownCardView) {
                        unknownCardView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    if (null != bigCardView) {
                        bigCardView.setVisibility(View.GONE);
                    }
                    if (null != smallCardView) {
                        smallCardView.setVisibility(View.GONE);
                    }
                    if ((null == unknownCardView) && (null != unknownCardStub)) {
                        unknownCardView = (FeedItemSmallCardUnknowView) unknownCardStub.inflate();
                    }
                    if (null != unknownCardView) {
                        unknownCardView.setData(entity.card, clickListener);
                        unknownCardView.refresh();
                    }
                    break;
            }
        }
    }
}
