/*
 * Draws a compact card with an image, optional play icon, title and description, and a bottom
 * icon, from one of two sources: a feed entity's card or a stored CardInfo. setData and setDbCard
 * each clear the other source, so only the last one set is used. refresh binds feed cards of type
 * 1 as text promotion cards and type 2 as link cards, hides other types, and binds a stored card
 * through bindDbCard. Since views are reused, each bind path sets the play icon, text block, extra
 * text and bottom icon visibility itself.
 */
package com.mibetec.welian.ui.view.feed;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.LogUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.CardInfo;
import com.mibetec.welian.ui.activity.feed.BaseFeedPublishActivity;
import com.mibetec.welian.util.ImagesUtils;
import com.pelroren.entity.feed.FeedEntity;

import org.jalvedex.selfui.view.XRoundImageView;

/**
 * 小卡片展示
 */
public class FeedItemSmallCardView extends FrameLayout {

    //	上下文
    Context context;
    //	数据
    FeedEntity entity;
    //	数据
    CardInfo dbCard;
    //	事件监听
    OnClickListener clickListener;
    //	卡片容器
    RelativeLayout container;
    //	图片
    XRoundImageView image;
    //	播放按钮
    ImageView playIcon;
    //	文本部分（标题、简介）
    RelativeLayout contentLayout;
    TextView titleView;
    TextView descriptionView;
    //	文字宣传卡内容部分
    ViewStub spareStub;
    /**
     * Stays null until the first text promotion card inflates extraStub.
     */
    TextView extraText;
    ViewStub extraStub;
    //	底部图标
    ImageView bottomIcon;

    public FeedItemSmallCardView(Context context) {
        super(context);
        init(context);
    }

    public FeedItemSmallCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedItemSmallCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化视图
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_feed_item_small_card_view, this, true);
        setBackgroundResource(R.drawable.feed_item_card_background);
        container = (RelativeLayout) findViewById(R.id.card_view_container);
        image = (XRoundImageView) findViewById(R.id.card_view_image);
        playIcon = (ImageView) findViewById(R.id.card_view_play_icon);
        contentLayout = (RelativeLayout) findViewById(R.id.card_view_text_container);
        titleView = (TextView) findViewById(R.id.card_view_title);
        spareStub = (ViewStub) findViewById(R.id.card_view_description_spare);
        descriptionView = (TextView) findViewById(R.id.card_view_description);
        extraStub = (ViewStub) findViewById(R.id.card_view_description_extra);
        bottomIcon = (ImageView) findViewById(R.id.card_view_bottom_icon);
    }

    /**
     * 设置数据
     */
    public void setData(FeedEntity entity, OnClickListener clickListener) {
        this.entity = entity;
        this.clickListener = clickListener;
        // Clearing dbCard makes the feed entity the only source refresh will use.
        this.dbCard = null;
    }

    /**
     * 设置数据
     */
    public void setDbCard(CardInfo card) {
        this.dbCard = card;
        this.entity = null;
        // The listener is cleared too, so refresh attaches a null click listener for a stored
        // card.
        this.clickListener = null;
    }

    /**
     * 刷新卡片
     */
    public void refresh() {
        if ((null == entity) && (null == dbCard)) {//数据为空,隐藏视图并直接返回
            setVisibility(View.GONE);
            return;
        } else if ((null != entity) && (null == entity.card)) {//没有卡片信息,隐藏视图
            // A feed entity without a card is hidden; a stored card needs no such check.
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setOnClickListener(clickListener);

        if (null != entity) {
            // The tag carries the card object, so a click listener that reads the view's tag gets
            // the card that was tapped.
            setTag(entity.card);
        } else {
            setTag(dbCard);
        }

        if (null != entity) {
            switch (entity.card.type) {
                case 1://文字宣传卡
                    bindTextCard();
                    break;
                case 2://链接卡片
                    bindLinkCard();
                    break;
                default:
                    // Types other than 1 and 2 are hidden even though the view was made visible
                    // above.
                    setVisibility(View.GONE);
                    break;
            }
        } else if (null != dbCard) {
            bindDbCard();
        }
    }

    /**
     * 处理新的卡片数据
     */
    private void bindDbCard() {
        //播放按钮与底部图标都设置消失
        playIcon.setVisibility(GONE);

        //设置可见
        contentLayout.setVisibility(View.VISIBLE);
        bottomIcon.setVisibility(GONE);
        if (null != extraText) {
            extraText.setVisibility(View.GONE);
        }
        //设置摘要
        if (!TextUtils.isEmpty(dbCard.intro)) {
            // The intro is rendered as HTML; an empty intro only sets a hint, which shows only
            // while the view's text is empty.
            descriptionView.setText(Html.fromHtml(dbCard.intro));
        } else {
            descriptionView.setHint("暂无");
        }
        //判断卡片类型
        switch (dbCard.type) {
            // Types 3 and 22 share one layout: one title line, description shown, and the logo
            // loaded through get80WLogo only when present.
            case 3:
            case 22:
                titleView.setText(dbCard.title);
                if (!TextUtils.isEmpty(dbCard.logo)) {
                    ImagesUtils.load(ALiYunPictureSizeUtil.get80WLogo(dbCard.logo),
                            image, R.drawable.card_default_logo);
                }
                descriptionView.setVisibility(View.VISIBLE);
                titleView.setMaxLines(1);
                break;
            case 10:
                titleView.setText(dbCard.title);
                if (!TextUtils.isEmpty(dbCard.logo)) {
                    // Type 10 loads the logo cropped to a circle, with its own default image.
                    ImagesUtils.loadCircle(ALiYunPictureSizeUtil.get150HLogo(dbCard.logo),
                            image, R.drawable.card_default_activity_logo);
                }
                descriptionView.setVisibility(View.VISIBLE);
                titleView.setMaxLines(1);
                break;
            case 11:
                // Type 11 first sets a default picked by whether the URL contains "/toutiao", then
                // loads the logo over it when there is one; the title gets two lines and the
                // description is hidden.
                if (android.text.TextUtils.isEmpty(dbCard.url) || !dbCard.url.contains("/toutiao")) {
                    image.setImageResource(R.drawable.card_default_project_logo);
                } else {// 头条需要显示特殊LOGO
                    image.setImageResource(R.drawable.card_default_fullmedia_logo);
                }
                if (!TextUtils.isEmpty(dbCard.logo)) {
                    ImagesUtils.load(ALiYunPictureSizeUtil.getTopicListImg(dbCard.logo),
                            image, ImagesUtils.defaultPlaceholder);
                }
                titleView.setText(dbCard.title);
                descriptionView.setVisibility(GONE);
                titleView.setMaxLines(2);
                break;
            case 20:
                titleView.setText(dbCard.title);
                if (!TextUtils.isEmpty(dbCard.logo)) {
                    ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(dbCard.logo),
                            image, ImagesUtils.defaultPlaceholder);
                }
                descriptionView.setVisibility(View.VISIBLE);
                titleView.setMaxLines(1);
                break;
            case 21:
                titleView.setText(dbCard.title);
                if (!TextUtils.isEmpty(dbCard.logo)) {
                    ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(dbCard.logo),
                            image, ImagesUtils.defaultAvatar);
                }
                descriptionView.setVisibility(View.VISIBLE);
                titleView.setMaxLines(1);
                break;
            default:
                // Unknown stored types are only logged; the view stays visible with the shared
                // fields set above.
                LogUtil.e(BaseFeedPublishActivity.class.getSimpleName() + ", cardtype is unknow");
                break;
        }
    }

    /**
     * 处理链接卡片
     */
    private void bindLinkCard() {
        // A link card without content is hidden.
        if (null == entity.card.content) {
            setVisibility(GONE);
        } else {
            //设置图片
            ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(entity.card.content.imageUrl),
                    image, ImagesUtils.defaultPlaceholder);
            //设置播放按钮
            playIcon.setVisibility(TextUtils.isEmpty(entity.card.content.videoUrl) ? GONE : View.VISIBLE);
            //设置文本
            contentLayout.setVisibility(View.VISIBLE);
            // Titles and descriptions arrive as string arrays and are turned into one string each
            // by getStrFromStrArray.
            titleView.setText(TextUtils.getStrFromStrArray(entity.card.content.titles));
            descriptionView.setText(TextUtils.getStrFromStrArray(entity.card.content.descriptions));
            //隐藏文字宣传卡
            if (null != extraText) {
                extraText.setVisibility(GONE);
            }
            //加载底部图标
            loadBottomIcon();
        }
    }

    /**
     * 处理文字宣传卡
     */
    private void bindTextCard() {
        if (null == entity.card.content) {
            setVisibility(GONE);
        } else {
            //设置图片
            if (!TextUtils.isEmpty(entity.card.content.imageUrl)) {
                ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(entity.card.content.imageUrl),
                        image, R.drawable.card_default_word_image);
            } else {
                image.setImageResource(R.drawable.card_default_word_image);
            }
            //播放按钮消失
            playIcon.setVisibility(GONE);
            //文本部分消失
            contentLayout.setVisibility(GONE);
            //延时加载文字宣传卡内容
            if ((null == extraText) && (null != extraStub)) {
                extraText = (TextView) extraStub.inflate();
            }
            if (null != extraText) {
                extraText.setText(TextUtils.getStrFromStrArray(entity.card.content.titles));
                extraText.setVisibility(View.VISIBLE);
            }
            //加载底部图标
            loadBottomIcon();
        }
    }

    /**
     * 加载底部图标
     */
    private void loadBottomIcon() {
        // Callers have already checked that entity.card.content is not null. Loading runs even for
        // an empty URL, falling back to the default, but the icon is then hidden, so it shows only
        // when the content names an icon.
        ImagesUtils.load(entity.card.content.iconUrl, bottomIcon, R.mipmap.card_bottom_default);
        bottomIcon.setVisibility(TextUtils.isEmpty(entity.card.content.iconUrl) ? GONE : View.VISIBLE);
    }
}
