package org.jalvedex.selfui.dialog;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ali.fixHelper;

import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * 对话框基类，继承自{@link AppCompatDialogFragment}。
 */
public class BaseDialog extends AppCompatDialogFragment {
    /**
     * Defaults to true. Subclasses may override it from their arguments.
     */
    protected boolean cancelable = true;
    protected int positiveRes;
    protected int negativeRes;
    protected int messageRes;
    protected int titleRes;
    /**
     * Starts true for every new instance.
     */
    private boolean visible = true;

    private int mode;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{4531, 4532, 4533, 4534, 4535, 4536, 4537, 4538, 4539, 4540, 4541, 4542, 4543,
                4544, 4545, 4546});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    protected native void a(WindowManager.LayoutParams params);

    protected native void a(TextView view, String text);

    protected native void a(TextView view, int resId);


    @Override
    public native void onAttach(Activity activity);


    /**
     * Set through a(BaseDialog).
     */
    private BaseDialog parentDialog;

    public native void a(BaseDialog parentDialog);

    private native void e();

    protected native void a(Window window);

    protected native void a(Window window, WindowManager.LayoutParams params);

    @Override
    public native void onActivityCreated(Bundle savedInstanceState);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    public native void f();

    @Override
    public native void onDismiss(DialogInterface dialog);

    @Override
    public native void onCancel(DialogInterface dialog);

    /**
     * Public and mutable, so any caller can reassign it.
     */
    public CommonBaseActivity activity;


    protected native void c(int textId);

    protected native void b(String message);


    protected native void b(int textId);
}
