/*
 * Popup made of one TextView showing the action word. Every listener setter ends in
 * setOnActionClickListener, so only the last listener set is kept. onClick dismisses before
 * passing on the text given at construction. An OnActionListener is adapted by wrapping it in a
 * CopyListener that drops the text.
 */
package com.mibetec.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small one-action popup over a text (a comment, a group number...): its action word can be
 * changed, and a tap closes it and hands the text to the listener.
 */
public class CommentPopup extends PopupWindow implements View.OnClickListener {
    private final String content;
    private final TextView textView;
    private CopyListener copyListener;

    public interface CopyListener {
        void onCopy(String content);
    }

    public CommentPopup(Context context, String content) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.content = content;
        textView = new TextView(context);
        // Default action word; callers change it through getTextView or getActionView, which
        // return this same view.
        textView.setText("复制");
        textView.setTextColor(Color.WHITE);
        // 10 dp in pixels, halved vertically, e.g. 30 and 15 at density 3.0.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setBackgroundColor(0xE0333333);
        textView.setOnClickListener(this);
        setContentView(textView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setOnActionClickListener(CopyListener listener) {
        copyListener = listener;
    }

    public void setCopyListener(CopyListener listener) {
        setOnActionClickListener(listener);
    }

    public void setListener(CopyListener listener) {
        setOnActionClickListener(listener);
    }

    /** The older screens' action callback (the text is not handed on). */
    public interface OnActionListener {
        void onAction();
    }

    public TextView getActionView() {
        return textView;
    }

    public void setOnActionListener(final OnActionListener listener) {
        setOnActionClickListener(new CopyListener() {
            @Override
            public void onCopy(String content) {
                listener.onAction();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // content is final, so the text handed on is always the one the popup was built with.
        dismiss();
        if (copyListener != null) {
            copyListener.onCopy(content);
        }
    }
}
