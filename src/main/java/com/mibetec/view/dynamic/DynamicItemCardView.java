/*
 * Shows a shared card inside a feed item (activity, project, user or web page) with title, intro
 * and an icon, and on tap turns it into an entity for the matching DynamicItemListener callback.
 * setData stores the card, user and listener; updateView then fills the widgets. A cid of 0 on
 * activity and project cards gets the deleted icon and a gray border, and taps on those cards do
 * nothing. Card types not handled show an upgrade prompt.
 */
package com.mibetec.view.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.CardEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.UserInfo;
import com.mibetec.entity.WebEntity;
import com.mibetec.utility.ScreenUtils;
import com.mibetec.utility.StringUtils;
import com.mibetec.welian.ImageUrlHelper;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 
 * @category 名片
 *
 */
public class DynamicItemCardView extends RelativeLayout implements View.OnClickListener {

    /**
     * Read by both updateView and onClick; when null, updateView hides the view and onClick should
     * not be reached.
     */
    private CardEntity entity;
    /**
     * Used only when a user card is tapped.
     */
    private UserInfo user;

    private LinearLayout shareLayout;
    private ImageView cardImg;
    private TextView titleText;
    private TextView descriptorText;

    // 监听器
    private DynamicItemListener listener;

    /**
     * A corner radius of 0 gives square activity logos; both option sets show the loading image
     * while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions logoOptions;
    /**
     * Project logos get a 3 dp radius, converted to pixels for the current screen.
     */
    private DisplayImageOptions roundedOptions;

    public DynamicItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DynamicItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicItemCardView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     * 
     * @param context
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_dynamic_card, this);

        shareLayout = (LinearLayout) findViewById(R.id.mCardShareLayout);
        cardImg = (ImageView) findViewById(R.id.mCardImg);
        titleText = (TextView) findViewById(R.id.mCardTitle);
        descriptorText = (TextView) findViewById(R.id.mCardDescriptor);

        shareLayout.setOnClickListener(this);

        logoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_loading_image).showImageForEmptyUri(R.drawable.bg_loading_image)
                .showImageOnFail(R.drawable.bg_loading_image).considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(0, 0)).build();
        // 圆角
        roundedOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_loading_image).showImageForEmptyUri(R.drawable.bg_loading_image)
                .showImageOnFail(R.drawable.bg_loading_image).considerExifParams(true).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(ScreenUtils.dip2px(context, 3.0F))).build();
    }

    /**
     * 设置数据
     * @param companyCard
     * @param user
     * @param listener
     */
    public void setData(CardEntity companyCard, UserInfo user, DynamicItemListener listener) {
        // Only stores the values; updateView must be called to redraw.
        entity = companyCard;
        this.user = user;
        this.listener = listener;
    }

    /**
     * 更新视图
     */
    public boolean updateView() {
        // Hides both this view and the share layout, and returns false.
        if (entity == null) {
            setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            return false;
        }

        setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        // The background is reset on each update because the deleted and unsupported branches
        // switch it to a gray border, and a reused view would otherwise keep it.
        shareLayout.setBackgroundResource(R.drawable.card_item_bg);
        // Empty titles and intros are hidden instead of shown as blank lines.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            titleText.setText(entity.getTitle());
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getIntro())) {
            descriptorText.setText(entity.getIntro());
            descriptorText.setVisibility(View.VISIBLE);
        } else {
            descriptorText.setVisibility(View.GONE);
        }

        switch (entity.getType()) {
        // 活动
        case 3:
        case 5:
            // A cid of 0 gets the deleted icon and a gray border; the onClick check on the same
            // field keeps such cards from opening.
            if (entity.getCid() != 0) {
                cardImg.setImageResource(R.drawable.home_repost_huodong);
            } else {
                cardImg.setImageResource(R.drawable.home_repost_huodong_delete);
                shareLayout.setBackgroundResource(R.drawable.rectangle_border_gray_normal);
            }
            // With a logo, the type icon is replaced by the loading image and then by the loaded
            // logo, so the icon remains only when there is no logo.
            if (!StringUtils.isEmpty(entity.getLogo())) {
                ImageLoader.getInstance().displayImage(ImageUrlHelper.activityLogoUrl(entity.getLogo()), cardImg, logoOptions);
            }
            break;

        // 项目
        case 10:
        case 12:
            if (entity.getCid() != 0) {
                cardImg.setImageResource(R.drawable.home_repost_xiangmu);
            } else {
                cardImg.setImageResource(R.drawable.home_repost_project_delete);
                shareLayout.setBackgroundResource(R.drawable.rectangle_border_gray_normal);
            }
            if (!StringUtils.isEmpty(entity.getLogo())) {
                // Same as activities, but with the project URL helper and rounded corners.
                ImageLoader.getInstance().displayImage(ImageUrlHelper.projectLogoUrl(entity.getLogo()), cardImg, roundedOptions);
            }
            break;

        // 用户
        case 4:
        case 6:
            // User cards always show a fixed icon and never load a logo.
            cardImg.setImageResource(R.drawable.home_repost_beijing);
            break;

        // 网页
        case 11:
            // URLs containing "/toutiao" get their own icon; all other links and empty URLs get
            // the link icon.
            if (!TextUtils.isEmpty(entity.getUrl()) && entity.getUrl().contains("/toutiao")) {
                cardImg.setImageResource(R.drawable.home_repost_toutiao);
            } else {
                cardImg.setImageResource(R.drawable.home_repost_link);
            }
            if (!StringUtils.isEmpty(entity.getLogo())) {
                ImageLoader.getInstance().displayImage(ImageUrlHelper.webLogoUrl(entity.getLogo()), cardImg, MyApplication.defaultDisplayOptions);
            }
            break;

        default:
            // Unknown types replace the title with an upgrade prompt and hide the intro, whatever
            // the card holds.
            cardImg.setImageResource(R.drawable.home_repost_default);
            titleText.setText("当前版本不支持,请升级");
            titleText.setVisibility(View.VISIBLE);
            descriptorText.setVisibility(View.GONE);
            shareLayout.setBackgroundResource(R.drawable.rectangle_border_gray_normal);
            break;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mCardShareLayout:
            // Each case builds a small entity from the card fields and passes it to the listener;
            // unknown types do nothing.
            switch (entity.getType()) {
            // 活动
            case 3:
            case 5:
                // Activity and project cards open only with a listener and a non-zero cid.
                if (listener != null && entity.getCid() != 0) {
                    ActivityDetailEntity activity = new ActivityDetailEntity();
                    activity.setActiveid(entity.getCid());
                    activity.setName(entity.getTitle());
                    listener.onActivityClick(activity);
                }
                break;

            // 项目
            case 10:
            case 12:
                if (listener != null && entity.getCid() != 0) {
                    ProjectEntity project = new ProjectEntity();
                    project.setPid(entity.getCid());
                    project.setName(entity.getTitle());
                    project.setIntro(entity.getIntro());
                    listener.onProjectClick(project);
                }
                break;

            // 用户
            case 4:
            case 6:
                if (listener != null) {
                    // Passes the user given to setData, not a user built from the card.
                    listener.onCardUserClick(user);
                }
                break;

            // 网页
            case 11:
                if (listener != null) {
                    WebEntity web = new WebEntity();
                    // The card's cid is stored as the web entity's toutiao id, and the logo as its
                    // image.
                    web.setToutiaoId(entity.getCid());
                    web.setImageUrl(entity.getLogo());
                    web.setDisplayName("网页链接");
                    // A fixed from parameter is added to the card URL before it is opened.
                    web.setWebSiteUrl(entity.getUrl() + "?from=exampleapp");
                    listener.onWebClick(web);
                }
                break;

            default:
                break;
            }
            break;
        }
    }

}
