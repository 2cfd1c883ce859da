/*
 * Single-choice list dialog built with AlertDialog.Builder. The factories put the item strings and
 * an optional title into the arguments. The click listener is kept in a field and receives the
 * tapped index from AlertDialog. The resource-id factory reads the string array through the
 * application context when it is called.
 */
package org.jalvedex.selfui.dialog;

import a.does.not.Exists0;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ali.fixHelper;
import com.common.BaseApplication;

/**
 * 以单选列表形式显示的对话框
 */
public class ItemsDialog extends BaseDialog {
    private DialogInterface.OnClickListener listener;

    static {
        // 注册热修复方法
        fixHelper.fixfunchotfix(new int[]{5082, 5083, 5084});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * @param items 要显示的选项列表
     * @param title
     * @param callBack
     * @return
     */
    public static ItemsDialog newInstance(final String[] items, final String title, final DialogInterface.OnClickListener callBack) {
        final ItemsDialog dialog = new ItemsDialog();
        final Bundle args = new Bundle();
        // Strings are stored, not resource ids, so the bundle holds what the list shows.
        args.putStringArray("ARGS_ARRAY_RES", items);
        args.putString("TITLE", title);
        dialog.setArguments(args);
        dialog.setOnClickListener(callBack);
        return dialog;
    }

    /**
     * A list of the "ARGS_ARRAY_RES" items under the optional "TITLE"; a tap passes the index to
     * the listener and closes the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title is set only when non-empty, so the list factories that pass null show no
        // header.
        if (!TextUtils.isEmpty(args.getString("TITLE"))) {
            builder.setTitle(args.getString("TITLE"));
        }
        // The listener's which argument is the item position, for example 0 for the first item; a
        // tap closes the dialog even with a null listener.
        builder.setItems(args.getStringArray("ARGS_ARRAY_RES"), listener);
        return builder.create();
    }

    @Override
    protected void applyWindowParams(Window window, WindowManager.LayoutParams params) {
        // Defers to the base, so the list window is 85% of the screen width and centred.
        super.applyWindowParams(window, params);
    }

    /**
     * @param items
     * @param listener
     * @return
     */
    public static ItemsDialog newInstance(final String[] items, final DialogInterface.OnClickListener listener) {
        // No title.
        return newInstance(items, null, listener);
    }

    /**
     * @param res string-array资源id
     * @param listener
     * @return
     */
    public static ItemsDialog newInstance(final int res, final DialogInterface.OnClickListener listener) {
        final Context app = BaseApplication.appContext;
        // Resolved at creation time in the application's resources.
        final String[] resources = app.getResources().getStringArray(res);
        return newInstance(resources, null, listener);
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
