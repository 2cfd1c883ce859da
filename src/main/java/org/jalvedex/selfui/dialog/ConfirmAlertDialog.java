/*
 * OK/cancel alert built with AlertDialog.Builder. Every static factory resolves string ids through
 * the application context and ends in the seven-argument newInstance, always with cancelable true.
 * That method stores the texts in the argument bundle and keeps the two click listeners in fields.
 * onCreateDialog reads the bundle back, adds a title only when it is non-empty, and wires each
 * button to its listener.
 */
package org.jalvedex.selfui.dialog;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ali.fixHelper;
import com.common.BaseApplication;

import org.jalvedex.R;

/**
 * 确定提示对话框<br />
 * 实现简单的"确定"、"取消"提示对话框。
 *
 */
public class ConfirmAlertDialog extends BaseDialog {

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{3685, 3686, 3687, 3688});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Message only: the buttons read R.string.ok and R.string.cancel, with no title and no
     * negative listener.
     */
    public static ConfirmAlertDialog newInstance(String message, DialogInterface.OnClickListener listener) {
        Resources res = BaseApplication.appContext.getResources();
        return ConfirmAlertDialog.newInstance(null, message, res.getString(R.string.ok), res.getString(R.string.cancel), true, listener, null);
    }

    /**
     * As above, with the message given as a resource id and resolved at once in the application's
     * resources.
     */
    public static ConfirmAlertDialog newInstance(int messageRes, DialogInterface.OnClickListener listener) {
        final Resources res = BaseApplication.appContext.getResources();
        final String content = res.getString(messageRes);
        return newInstance(null, content, res.getString(R.string.ok), res.getString(R.string.cancel), true, listener, null);
    }

    /**
     * Title and message both come from resource ids; the buttons are ok and cancel.
     */
    public static ConfirmAlertDialog newInstance(int titleRes, int messageRes, DialogInterface.OnClickListener listener) {
        final Resources res = BaseApplication.appContext.getResources();
        final String title = res.getString(titleRes);
        final String content = res.getString(messageRes);
        return newInstance(title, content, res.getString(R.string.ok), res.getString(R.string.cancel), true, listener, null);
    }

    /**
     * Custom positive label; the negative button stays R.string.cancel with no listener.
     */
    public static ConfirmAlertDialog newInstance(int titleRes, String message, int positiveRes, DialogInterface.OnClickListener listener) {
        final Resources res = BaseApplication.appContext.getResources();
        final String title = res.getString(titleRes);
        return newInstance(title, message, res.getString(positiveRes), res.getString(R.string.cancel), true, listener, null);
    }

    /**
     * Custom positive label, no title, cancel as the negative label.
     */
    public static ConfirmAlertDialog newInstance(String message, int positiveRes, DialogInterface.OnClickListener listener) {
        Resources res = BaseApplication.appContext.getResources();
        return ConfirmAlertDialog.newInstance(null, message, res.getString(positiveRes), res.getString(R.string.cancel), true, listener, null);
    }

    /**
     * Both labels are custom, but only the positive button gets a listener.
     */
    public static ConfirmAlertDialog newInstanceContentAndConfirmAndCancel(String message, int positiveRes, int negativeRes, DialogInterface.OnClickListener listener) {
        Resources res = BaseApplication.appContext.getResources();
        return ConfirmAlertDialog.newInstance(null, message, res.getString(positiveRes), res.getString(negativeRes), true, listener, null);
    }

    /**
     * Builds the same dialog as newInstance(String, int, listener).
     */
    public static ConfirmAlertDialog newInstanceContentAndConfirm(String message, int positiveRes, DialogInterface.OnClickListener listener) {
        Resources res = BaseApplication.appContext.getResources();
        return ConfirmAlertDialog.newInstance(null, message, res.getString(positiveRes), res.getString(R.string.cancel), true, listener, null);
    }

    /**
     * As above, with the message given as a resource id.
     */
    public static ConfirmAlertDialog newInstanceContentAndConfirm(int messageRes, int positiveRes, DialogInterface.OnClickListener listener) {
        final Resources res = BaseApplication.appContext.getResources();
        final String message = res.getString(messageRes);
        return ConfirmAlertDialog.newInstance(null, message, res.getString(positiveRes), res.getString(R.string.cancel), true, listener, null);
    }

    /**
     * The one shortcut factory that also takes a negative listener; the negative label is still
     * R.string.cancel.
     */
    public static ConfirmAlertDialog newInstanceContentAndConfirm(int messageRes, int positiveRes, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        final Resources res = BaseApplication.appContext.getResources();
        final String message = res.getString(messageRes);
        return ConfirmAlertDialog.newInstance(null, message, res.getString(positiveRes), res.getString(R.string.cancel), true, positiveListener, negativeListener);
    }

    /**
     * Texts and the cancelable flag go into the arguments, and BaseDialog.onCreate reads
     * CANCELABLE from there. The listeners are only plain fields set here.
     */
    public static ConfirmAlertDialog newInstance(String title, String message, String positive, String negative, boolean cancelable, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        final ConfirmAlertDialog dialog = new ConfirmAlertDialog();
        final Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("CONTENT", message);
        args.putString("CONFIRM", positive);
        args.putString("CANCEL", negative);
        args.putBoolean("CANCELABLE", cancelable);
        dialog.setArguments(args);
        dialog.setPositiveListener(positiveListener);
        dialog.setNegativeListener(negativeListener);
        return dialog;
    }

    /**
     * The alert keeps its own width; it is only centred.
     */
    @Override
    protected void applyWindowParams(Window window, WindowManager.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    /**
     * 确定按钮事件
     */
    private DialogInterface.OnClickListener positiveListener;

    /**
     * 取消(放弃)按钮事件
     */
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Title (if any), message and the two buttons; each button calls its listener, then the
     * dialog closes.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title is set only when non-empty, so a null title leaves no blank header.
        if (!TextUtils.isEmpty(args.getString("TITLE"))) {
            builder.setTitle(args.getString("TITLE"));
        }
        builder.setMessage(args.getString("CONTENT"));
        builder.setPositiveButton(args.getString("CONFIRM"), positiveListener);
        // AlertDialog closes the dialog after either button, even when its listener is null.
        builder.setNegativeButton(args.getString("CANCEL"), negativeListener);
        return builder.create();
    }

    /**
     * Must be set before onCreateDialog runs, because the builder reads the field then.
     */
    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }
}
