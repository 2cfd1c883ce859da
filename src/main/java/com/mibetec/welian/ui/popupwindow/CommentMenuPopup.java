/*
 * Shows a copy menu inflated from popup_comment_menu at wrap-content size. The owner gives the
 * text in the constructor or later through setContent, and registers a CopyListener. A click on
 * the copy item dismisses the popup and then passes the stored text on; with no listener set, the
 * click only dismisses.
 */
package com.mibetec.welian.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mibetec.welian.R;

/**
 * Small menu over a pressed text with one "copy" item; tapping it closes the menu and hands the
 * text to the copy listener.
 */
public class CommentMenuPopup extends PopupWindow implements View.OnClickListener {
    private String content;
    private CopyListener copyListener;

    public CommentMenuPopup(Context context, String content) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_comment_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.content = content;
        getContentView().findViewById(R.id.menu_copy).setOnClickListener(this);
        // A background drawable, here a transparent one, is set because PopupWindow needs one
        // before outside touches and the back key will dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * The text a later copy hands on.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback runs, so the callback can open other UI without this
        // popup on top.
        dismiss();
        // A click on any other id still dismisses the menu but reports nothing.
        if (v.getId() == R.id.menu_copy && copyListener != null) {
            copyListener.onCopy(content);
        }
    }

    public interface CopyListener {
        void onCopy(String content);
    }
}
