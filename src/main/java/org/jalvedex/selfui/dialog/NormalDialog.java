/*
 * Abstract dialog with a fixed layout: title, content area and two buttons. Subclasses supply only
 * the content view through createContentView, and they may override onConfirmClick, onCancelClick
 * or hasCancelButton. Button clicks go through NormalDialogConfirmListener and
 * NormalDialogCancelListener to those methods, which notify the ButtonListener and then dismiss.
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
     * Called from onCreateView with the content container as parent; the returned view must not be
     * attached yet, and null leaves the area empty.
     */
    protected abstract View createContentView(final LayoutInflater inflater, final ViewGroup parent);


    /**
     * Title, the subclass's content and the confirm/cancel buttons. Arguments: "TITLE" (text),
     * "CONFIRM" and "CANCEL" (string ids).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selfui_normal_dialog, parent, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // A nonzero id in the arguments replaces the field; 0 or a missing key keeps any value set
        // earlier.
        if (args.getInt("CONFIRM") != 0) {
            positiveRes = args.getInt("CONFIRM");
        }
        if (args.getInt("CANCEL") != 0) {
            negativeRes = args.getInt("CANCEL");
        }
        TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
        // titleRes set through setTitleRes takes precedence over the TITLE argument; with neither,
        // the title view is hidden.
        if (titleRes != 0) {
            setTextOrHide(titleText, titleRes);
        } else {
            setTextOrHide(titleText, args.getString("TITLE"));
        }
        ViewGroup content = (ViewGroup) view.findViewById(R.id.dialog_content);
        View child = createContentView(inflater, content);
        if (child != null) {
            content.addView(child);
        }
        TextView confirm = (TextView) view.findViewById(R.id.dialog_confirm);
        // Zero falls back to R.string.ok; the int is used as a string resource id.
        confirm.setText(positiveRes != 0 ? positiveRes : R.string.ok);
        confirm.setOnClickListener(new NormalDialogConfirmListener(this));
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        cancel.setText(negativeRes != 0 ? negativeRes : R.string.cancel);
        cancel.setOnClickListener(new NormalDialogCancelListener(this));
        // A subclass returning false hides the cancel button, leaving only confirm.
        cancel.setVisibility(hasCancelButton() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * 确定
     */
    protected void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm();
        }
        // The listener runs first, and the dialog is dismissed afterwards.
        dismissSafely();
    }

    /**
     * 是否显示取消按钮
     */
    protected boolean hasCancelButton() {
        return true;
    }

    /**
     * 取消
     */
    protected void onCancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
        // Dismisses even when the listener is null.
        dismissSafely();
    }

    public void setButtonListener(ButtonListener listener) {
        this.listener = listener;
    }

    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }
}
