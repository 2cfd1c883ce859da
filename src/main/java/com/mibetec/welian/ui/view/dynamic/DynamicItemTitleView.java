/*
 * Shows a dynamic's header: avatar, name, gender icon, tags, time, company, job, a follow control
 * and a more icon. setData stores the dynamic and a TitleClickListener. Taps on the avatar, the
 * more icon and the follow icon or layout reach onClick, which routes them by id to the matching
 * callback.
 */
package com.mibetec.welian.ui.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.db.cache.ChatEntity;
import com.mibetec.welian.datasource.db.cache.UserEntity;

/**
 * @category 动态标题部分view：头像，名字……
 */
public class DynamicItemTitleView extends RelativeLayout implements View.OnClickListener {
    /**
     * Callbacks for header taps. Avatar and follow pass the dynamic's user; more passes the whole
     * dynamic.
     */
    public interface TitleClickListener {
        /**
         * 点击头像事件
         *
         * @param user
         */

        public void onAvatarClick(UserEntity user);

        /**
         * 点击更多事件
         *
         * @param dynamic
         */

        public void onMoreClick(ChatEntity dynamic);

        /**
         * 点击关注事件
         *
         * @param user
         */

        void onFollowClick(UserEntity user);

    }

    /**
     * 全布局
     */
    private RelativeLayout rootLayout;

    /**
     * 用户布局
     */
    private RelativeLayout userLayout;

    /**
     * 头像
     */
    private ImageView avatarImage;

    /**
     * 性别标识
     */
    private ImageView genderIcon;

    /**
     * 用户名
     */
    private TextView nameText;

    /**
     * 标签布局
     */
    private LinearLayout tagLayout;

    /**
     * 时间
     */
    private TextView timeText;

    /**
     * 公司
     */
    private TextView companyText;

    /**
     * 职位
     */
    private TextView jobText;

    /**
     * 关注布局
     */
    private RelativeLayout followLayout;

    /**
     * 关注图标
     */
    private ImageView followIcon;

    /**
     * 关注文本
     */
    private TextView followText;

    /**
     * 更多图标
     */
    private ImageView moreIcon;
    /**
     * Set by setData. onClick reads its user and isFriendAdded, so a non-null dynamic must be
     * supplied before the avatar or follow views are tapped.
     */
    private ChatEntity dynamic;
    // 事件监听器
    private TitleClickListener clickListener;

    /**
     * Every constructor runs initView, so the header views are looked up and wired however the
     * view is created.
     */
    public DynamicItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DynamicItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicItemTitleView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflated with this as root, so the lookups below search the attached children.
        LayoutInflater.from(context).inflate(R.layout.dynamic_item_title_layout, this);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        userLayout = (RelativeLayout) findViewById(R.id.user_layout);
        avatarImage = (ImageView) findViewById(R.id.avatar_icon);
        nameText = (TextView) findViewById(R.id.name_text);
        moreIcon = (ImageView) findViewById(R.id.more_icon);
        genderIcon = (ImageView) findViewById(R.id.gender_icon);
        tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
        timeText = (TextView) findViewById(R.id.time_text);
        jobText = (TextView) findViewById(R.id.job_text);
        companyText = (TextView) findViewById(R.id.company_text);
        followText = (TextView) findViewById(R.id.follow_text);
        followLayout = (RelativeLayout) findViewById(R.id.follow_layout);
        followIcon = (ImageView) findViewById(R.id.follow_icon); //关注图标

        // 设置监听器
        avatarImage.setOnClickListener(this);
        // The follow icon and the follow layout both share one case in onClick, so tapping either
        // gives the same result.
        followIcon.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
    }

    /**
     * Only stores the dynamic and the listener that the header's taps report to.
     */
    public void setData(ChatEntity dynamic, TitleClickListener listener) {
        this.dynamic = dynamic;
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the four views given this listener reach here.
        switch (v.getId()) {
            case R.id.avatar_icon:
                if (clickListener != null) {
                    clickListener.onAvatarClick(dynamic.user);
                }
                break;
            case R.id.more_icon:
                if (clickListener != null) {
                    // Unlike avatar and follow, this passes the dynamic itself and does not read
                    // its user.
                    clickListener.onMoreClick(dynamic);
                }
                break;
            case R.id.follow_icon:
            case R.id.follow_layout:
                // For a dynamic whose isFriendAdded is true, tapping the follow icon or layout
                // sends no callback.
                if (clickListener != null && !dynamic.isFriendAdded) {
                    clickListener.onFollowClick(dynamic.user);
                }
                break;
            default:
                break;
        }
    }
}
