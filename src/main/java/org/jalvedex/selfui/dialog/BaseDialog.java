/*
 * Base for the app's dialog fragments. onCreate reads CANCELABLE and THEME from the arguments and
 * sets a no-title style. onActivityCreated then sizes the window through applyWindowParams, which
 * subclasses override. The host is kept in activity when it is a CommonBaseActivity, and a dismiss
 * also closes any parent dialog. setTextOrHide hides a TextView whose text is empty, so a missing
 * title or message takes no space.
 */
package org.jalvedex.selfui.dialog;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ali.fixHelper;

import org.jalvedex.R;
import org.jalvedex.selfui.base.CommonBaseActivity;

/**
 * 对话框基类，继承自{@link AppCompatDialogFragment}。
 */
public class BaseDialog extends AppCompatDialogFragment {
    /**
     * Replaced in onCreate by the CANCELABLE argument when one is present.
     */
    protected boolean cancelable = true;
    /**
     * Resource ids; 0 means unset, and NormalDialog then uses the default labels.
     */
    protected int positiveRes;
    protected int negativeRes;
    protected int messageRes;
    protected int titleRes;
    /**
     * Cleared on dismiss or cancel.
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

    /**
     * Theme of the dialog; 0 uses R.style.selfui_dialog.
     */
    private int theme;

    /**
     * 默认窗口：宽为屏幕的 85%，居中
     */
    protected void applyDefaultWindowParams(WindowManager.LayoutParams params) {
        // Example: a screen 1080 pixels wide gives a dialog 918 pixels wide.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
    }

    /**
     * 设置文字，空文字时隐藏
     */
    protected void setTextOrHide(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    protected void setTextOrHide(TextView view, int resId) {
        // A resource id of 0 counts as no text and hides the view.
        setTextOrHide(view, resId == 0 ? null : getString(resId));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CommonBaseActivity) {
            this.activity = (CommonBaseActivity) activity;
        }
    }

    /**
     * Set through setParentDialog(BaseDialog).
     */
    private BaseDialog parentDialog;

    /**
     * 关闭本对话框时一起关闭的上级对话框
     */
    public void setParentDialog(BaseDialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    private void setupWindow() {
        // Sizing is skipped when there is no dialog or no window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            updateWindowAttributes(getDialog().getWindow());
        }
    }

    protected void updateWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The params are edited in place, and only setAttributes applies them to the window.
        applyWindowParams(window, params);
        window.setAttributes(params);
    }

    /**
     * 子类在这里调整窗口大小与位置
     */
    protected void applyWindowParams(Window window, WindowManager.LayoutParams params) {
        applyDefaultWindowParams(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done after super, once the fragment's dialog exists.
        setupWindow();
    }

    /**
     * Arguments: "CANCELABLE" (default true) and "THEME".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cancelable = args.getBoolean("CANCELABLE", cancelable);
            // A THEME of 0 or no THEME keeps the value set through setButtonRes; if that is 0 too,
            // R.style.selfui_dialog is used.
            if (args.getInt("THEME") != 0) {
                theme = args.getInt("THEME");
            }
        }
        setStyle(STYLE_NO_TITLE, theme != 0 ? theme : R.style.selfui_dialog);
        setCancelable(cancelable);
    }

    /**
     * 关闭，页面已保存状态时也可关闭
     */
    public void dismissSafely() {
        // Does nothing when the fragment has no fragment manager.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        visible = false;
        // The parent's own onDismiss closes its parent in turn, so a whole chain closes. Clearing
        // the reference makes each parent close only once.
        if (parentDialog != null) {
            parentDialog.dismissSafely();
            parentDialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        visible = false;
    }

    /**
     * Null when the host activity is not a CommonBaseActivity.
     */
    public CommonBaseActivity activity;

    /**
     * In NormalDialog a nonzero titleRes takes precedence over the TITLE argument.
     */
    protected void setTitleRes(int textId) {
        titleRes = textId;
    }

    protected void setMessage(String message) {
        // Writes into the existing arguments when there are any; setArguments is called only for a
        // new bundle.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString("CONTENT", message);
        if (getArguments() == null) {
            setArguments(args);
        }
    }

    /**
     * 对话框的主题
     */
    protected void setButtonRes(int textId) {
        // Sets theme, which onCreate uses when the THEME argument is 0 or absent; a call after
        // onCreate does not change the style.
        theme = textId;
    }
}
