/*
 * NormalDialog whose content is one message TextView. The text comes from the CONTENT argument
 * unless message was already set, and it goes through String.format when args holds values.
 */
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

import org.jalvedex.R;

/**
 * 包含确定按钮的标准对话框
 */
public class ConfirmDialog extends NormalDialog {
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

    /**
     * 只有一段文字的对话框，确定与取消交给 listener
     */
    public static ConfirmDialog newInstance(String message, ButtonListener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("CONTENT", message);
        dialog.setArguments(args);
        // The listener is a plain field and is not stored in the arguments.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        contentView = (TextView) inflater.inflate(R.layout.selfui_dialog_message, parent, false);
        contentView.setGravity(contentGravity);
        String text = message;
        // Example: message "%d items" with args {3} shows "3 items"; with args null or empty the
        // message is shown unformatted.
        if (text != null && args != null && args.length > 0) {
            text = String.format(text, args);
        }
        setTextOrHide(contentView, text);
        // Also stored in the inherited messageView field.
        messageView = contentView;
        return contentView;
    }

    /**
     * The message comes from the "CONTENT" argument.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A message set before onCreate takes precedence over the CONTENT argument.
        if (getArguments() != null && message == null) {
            message = getArguments().getString("CONTENT");
        }
    }
}
