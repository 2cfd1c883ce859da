package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.mibetec.welian.datasource.net.bean.resp.ActivityDetailResp;

/**
 * Its behaviour lives in the native methods below. The Java side holds only the fields and the
 * constructors.
 */
public class ActivityDetailTitleView extends LinearLayout implements View.OnClickListener {

    private TextView dateText;
    public TextView titleText;
    public TextView subtitleText;
    private RelativeLayout joinedLayout;
    private RelativeLayout signUpLayout;
    private TextView countText;
    private TextView hintText;
    private NineAvatarsView avatarsView;
    private ImageView coverImage;
    private View divider;

    /**
     * Package-visible so the avatar listener can read activityId from it.
     */
    protected ActivityDetailResp detail;
    private RelativeLayout headerLayout;
    private LinearLayout infoLayout;
    protected TextView infoText;
    private int viewType;

    // 方法体由热修复框架在本地代码中注册
    static {
        fixHelper.fixfunchotfix(new int[]{604, 605, 606, 607, 608, 609});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ActivityDetailTitleView(Context context) {
        super(context);
        // viewType is set to 1 before a(context) runs in every constructor.
        this.viewType = 1;
        this.a(context);
    }

    public ActivityDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewType = 1;
        this.a(context);
    }

    public ActivityDetailTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.viewType = 1;
        this.a(context);
    }

    private native void a(Context context);

    private native boolean a();

    public native void a(ActivityDetailResp detail);

    @Override
    public native void onClick(View v);

    public native void setJoined(int state);

    public native void setType(int type);

}
