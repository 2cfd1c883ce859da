/*
 * A ClickableSpan that replaces the default link look and forwards a tap to one
 * OnBtnClickListener; the context is used only to read the colour resource.
 */
package com.mibetec.utility;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mibetec.itf.OnBtnClickListener;
import com.mibetec.welian.R;

/**
 * Link in a chat tip that asks to add the friend: drawn in the link colour without underline, a
 * tap goes to the listener.
 */
public class NoLineClickSpanToAdd extends ClickableSpan {
    private final Context context;
    private final OnBtnClickListener listener;

    public NoLineClickSpanToAdd(Context context, OnBtnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is read from resources on every redraw, so the span needs a context whose
        // resources still resolve while the text is shown.
        ds.setColor(context.getResources().getColor(R.color.color_75bfde));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span is still drawn as a link, but a tap does nothing.
        if (listener != null) {
            listener.onBtnClick();
        }
    }
}
