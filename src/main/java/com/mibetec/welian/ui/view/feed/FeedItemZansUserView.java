package com.mibetec.welian.ui.view.feed;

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
     * Every constructor hands off to the native a(Context), which exists only after the static
     * initializer has run. The JVM runs it before the first instance is created.
     */
    public FeedItemZansUserView(Context context) {
        super(context);
        a(context);
    }

    public FeedItemZansUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public FeedItemZansUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a(context);
    }

    private native void a(Context context);

    public native void a();

    /**
     * FeedItemZansView calls this before the no-argument a() each time it binds a user.
     */
    public native void a(UserEntity user, View.OnClickListener onClickListener);
}
