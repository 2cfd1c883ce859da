/*
 * Builds its content in code: a TextView with white text on the given background and 12dp padding,
 * which dismisses the popup when tapped. The one-argument constructor supplies the default
 * background and tip string.
 */
package com.mibetec.welian.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibetec.welian.R;

/**
 * A one-time hint dropped down from the view it explains; a tap closes it.
 */
public class GuideTipPopup extends PopupWindow {

    public GuideTipPopup(Context context) {
        this(context, R.drawable.guide_tip_bg, context.getString(R.string.guide_send_bp_tip));
    }

    public GuideTipPopup(Context context, int backgroundRes, String text) {
        super(context);
        TextView tip = new TextView(context);
        tip.setBackgroundResource(backgroundRes);
        tip.setText(text);
        tip.setTextColor(0xFFFFFFFF);
        // 12dp in pixels, e.g. 36px at density 3; the int cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tip);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Not focusable, so keys keep reaching the window below while the tip is shown.
        setFocusable(false);
    }
}
