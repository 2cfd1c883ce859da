/*
 * Shows one liker's avatar in the likes strip. setData stores a user and a listener; refresh()
 * then loads the user's icon, shows the badge when investorauth is 1, and stores the user as the
 * avatar's tag for the shared click listener. A null user hides the view.
 */
package com.mibetec.welian.ui.view.feed;

import com.mibetec.welian.util.ImagesUtils;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import android.view.LayoutInflater;
import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.UserEntity;

import org.jalvedex.selfui.view.XRoundImageView;

/**
 * 赞的用户头像
 */
public class FeedItemZansUserView extends RelativeLayout {
    Context context;

    UserEntity user;
    View.OnClickListener clickListener;

    /**
     * The only clickable part; its tag is the bound user.
     */
    XRoundImageView avatar;
    ImageView badge;

    static {
        // 本地方法的实现由 fixHelper 注册
        fixHelper.fixfunchotfix(new int[]{2903, 2904, 2905});
        // 永不成立的分支，仅保留对 Exists2 的引用
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Every constructor hands off to initView(Context).
     */
    public FeedItemZansUserView(Context context) {
        super(context);
        initView(context);
    }

    public FeedItemZansUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedItemZansUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.feed_item_zans_user, this, true);
        avatar = (XRoundImageView) findViewById(R.id.zans_user_avatar);
        badge = (ImageView) findViewById(R.id.zans_user_badge);
    }

    /**
     * Shows the user's avatar, with the badge for an investor; the avatar carries the user as its
     * tag for the click listener.
     */
    public void refresh() {
        // FeedItemZansView only binds users from its list, but a null user here still hides the
        // view instead of failing.
        if (user == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImagesUtils.load(ALiYunPictureSizeUtil.getIcon(user.avatar), avatar, ImagesUtils.defaultAvatar);
        // Only an investorauth of exactly 1 shows the badge; every other value hides it.
        badge.setVisibility(1 == user.investorauth ? VISIBLE : GONE);
        // The tag is set before the listener, so a click always finds the current user on the
        // clicked view.
        avatar.setTag(user);
        avatar.setOnClickListener(clickListener);
    }

    /**
     * FeedItemZansView calls this before refresh() each time it binds a user.
     */
    public void setData(UserEntity user, View.OnClickListener onClickListener) {
        this.user = user;
        this.clickListener = onClickListener;
    }
}
