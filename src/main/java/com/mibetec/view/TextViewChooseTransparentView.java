/*
 * Makes the inherited editText read-only and sends taps on it, or on the whole row, to the
 * descriptor's listener; other views keep the parent's click handling.
 */
package com.mibetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mibetec.entity.EditChooseViewDescriptor;

/**
 * A choose row that is not typed in: it shows the chosen text (or the hint), and a tap on it tells
 * the descriptor's listener, which opens the picker.
 */
public class TextViewChooseTransparentView extends EditChooseTransparentView implements View.OnClickListener {

    private EditChooseViewDescriptor descriptor;

    public TextViewChooseTransparentView(Context context) {
        super(context);
        init();
    }

    public TextViewChooseTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewChooseTransparentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Not focusable, so a tap opens no keyboard and places no cursor, and the click listener
        // fires instead.
        editText.setFocusable(false);
        editText.setCursorVisible(false);
        editText.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void setDescriptor(EditChooseViewDescriptor descriptor) {
        super.setDescriptor(descriptor);
        // Kept here as well so onClick can reach the descriptor's listener.
        this.descriptor = descriptor;
    }

    @Override
    public void onClick(View v) {
        // Taps on the row or its text go to the descriptor's listener; any other view, or no
        // listener set, falls back to the parent's onClick.
        if ((v == editText || v == this) && descriptor != null && descriptor.myViewOnClickListener != null) {
            descriptor.myViewOnClickListener.onMyViewClick(this);
        } else {
            super.onClick(v);
        }
    }
}
