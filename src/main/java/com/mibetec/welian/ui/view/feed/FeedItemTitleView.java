package com.mibetec.welian.ui.view.feed;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.db.cache.UserEntity;
import com.mibetec.welian.ui.view.CircleImageView;
import com.pelroren.entity.feed.FeedEntity;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Feed项标题（用户头像等信息）
 */
public class FeedItemTitleView extends PercentRelativeLayout {
    Context context;

    FeedEntity feedData;
    View.OnClickListener clickListener;

    RelativeLayout root;
    CircleImageView avatar;
    ImageView image;
    TextView nameText;
    TextView timeText;

    int position;
    UserEntity user;

    static {
        // 本地方法的实现由 fixHelper 注册
        fixHelper.fixfunchotfix(new int[]{3087, 3088, 3089, 3090, 3091});
        // 永不成立的分支，仅保留对 Exists2 的引用
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * All three constructors hand off to the same native a(Context), so shared setup belongs there
     * and not in any one constructor.
     */
    public FeedItemTitleView(Context context) {
        super(context);
        a(context);
    }

    public FeedItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    public FeedItemTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a(context);
    }

    /**
     * These methods have no Java body. They exist only once the static initializer has run, which
     * the JVM guarantees before the first instance is created.
     */
    private native void a(Context context);

    private native void a(UserEntity user);

    public native void a();

    public native void a(FeedEntity feed, View.OnClickListener onClickListener, int position);

    public native boolean b();
}
