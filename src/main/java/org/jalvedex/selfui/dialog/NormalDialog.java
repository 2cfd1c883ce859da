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
 * 标准对话框<br />
 */
public abstract class NormalDialog extends BaseDialog {

    protected TextView messageView;
    protected int gravity = Gravity.CENTER;
    protected ButtonListener listener;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{4027, 4028, 4029, 4030});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Each subclass supplies its content view here. All other view wiring stays in this class.
     */
    protected abstract View a(final LayoutInflater inflater, final ViewGroup parent);


    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    protected native void e();

    protected native boolean g();

    protected native void h();

    /**
     * The confirm and cancel actions a caller can attach to the dialog.
     */
    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }
}
