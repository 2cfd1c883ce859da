/*
 * A LinearLayout that lines its children up horizontally and centres them vertically. All three
 * constructors call initView, which sets only orientation and gravity and does not read the
 * attributes passed to it. The static block hands a fixed array of ints to fixHelper.fixfunchotfix
 * when the class is loaded.
 */
package com.mibetec.welian.ui.view;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ali.fixHelper;

/**
 * 某一步
 */
public class StepView extends LinearLayout {
    // 由热修复框架注册本地方法的实现
    static {
        fixHelper.fixfunchotfix(new int[]{1224, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public StepView(Context context) {
        super(context);
        initView(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * A step row: its children (the step marks) stand side by side, centred on one line.
     */
    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

}
