package org.jalvedex.selfui.dialog;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * 包含确定按钮的标准对话框
 */
public class ConfirmDialog extends NormalDialog {
    /**
     * Title and content are both centred by default.
     */
    protected String message;
    protected Object[] args;
    protected int titleGravity = Gravity.CENTER;
    protected int contentGravity = Gravity.CENTER;
    private TextView titleView;
    private TextView contentView;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{3675, 3676});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native View a(LayoutInflater inflater, ViewGroup parent);

    @Override
    public native void onCreate(Bundle savedInstanceState);
}
