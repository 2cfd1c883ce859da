/*
 * Builds a fixed-height list row in code: a title and a smaller detail line on the right, a square
 * area on the left shared by a text badge and an image, and a small checkbox that stays hidden
 * until it is first checked. The constructor creates every child and places it with FrameLayout
 * margins converted from dp by SizeUtils.dip2px. onMeasure pins the row height at 64 dp.
 * setTextAndValueAndTypeAndThumb and setChecked only change the text, image and visibility of
 * those existing children.
 */
package com.pelroren.filemanager;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.SizeUtils;

@Deprecated
public class TextDetailDocumentsCell extends FrameLayout {

    private TextView textView;
    private TextView valueTextView;
    private ImageView imageView;
    private TextView typeLable;
    private CheckBox checkBox;

    public TextDetailDocumentsCell(Context context) {
        super(context);

        // The title and detail lines share a 71 dp left margin, so they start to the right of the
        // left square (16 dp margin plus 40 dp width). Their top margins of 10 and 35 dp stack
        // them inside the 64 dp row.
        textView = new TextView(context);
        textView.setTextColor(0xff212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.LEFT);
        addView(textView);
        // getLayoutParams is read only after addView, because addView gives the child a
        // FrameLayout.LayoutParams. Before that call it returns null, and setting width on it
        // would throw.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.topMargin = SizeUtils.dip2px(10);
        layoutParams.leftMargin = SizeUtils.dip2px(71);
        layoutParams.rightMargin = SizeUtils.dip2px(16);
        layoutParams.gravity = Gravity.LEFT;
        textView.setLayoutParams(layoutParams);

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff8a8a8a);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setGravity(Gravity.LEFT);
        addView(valueTextView);
        layoutParams = (FrameLayout.LayoutParams) valueTextView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.topMargin = SizeUtils.dip2px(35);
        layoutParams.leftMargin = SizeUtils.dip2px(71);
        layoutParams.rightMargin = SizeUtils.dip2px(16);
        layoutParams.gravity = Gravity.LEFT;
        valueTextView.setLayoutParams(layoutParams);

        // The badge and the image have the same size, margins and gravity, so they overlap in one
        // 40 dp square. The image is added later, so it draws on top of the badge when both are
        // visible.
        typeLable = new TextView(context);
        typeLable.setBackgroundColor(0xff757575);
        typeLable.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        typeLable.setGravity(Gravity.CENTER);
        typeLable.setSingleLine(true);
        typeLable.setTextColor(0xffd1d1d1);
        typeLable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        typeLable.setTypeface(Typeface.DEFAULT_BOLD);
        addView(typeLable);
        layoutParams = (FrameLayout.LayoutParams) typeLable.getLayoutParams();
        layoutParams.width = SizeUtils.dip2px(40);
        layoutParams.height = SizeUtils.dip2px(40);
        layoutParams.leftMargin = SizeUtils.dip2px(16);
        layoutParams.rightMargin = SizeUtils.dip2px(0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        typeLable.setLayoutParams(layoutParams);

        imageView = new ImageView(context);
        addView(imageView);
        layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = SizeUtils.dip2px(40);
        layoutParams.height = SizeUtils.dip2px(40);
        layoutParams.leftMargin = SizeUtils.dip2px(16);
        layoutParams.rightMargin = SizeUtils.dip2px(0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        imageView.setLayoutParams(layoutParams);

        // The checkbox sits 38 dp from the left and 34 dp from the top, overlapping the
        // lower-right corner of the square that spans 16 to 56 dp. It starts GONE, and only
        // setChecked makes it visible.
        checkBox = new CheckBox(context);
        checkBox.setVisibility(View.GONE);
        addView(checkBox);
        layoutParams = (FrameLayout.LayoutParams) checkBox.getLayoutParams();
        layoutParams.width = SizeUtils.dip2px(22);
        layoutParams.height = SizeUtils.dip2px(22);
        layoutParams.topMargin = SizeUtils.dip2px(34);
        layoutParams.leftMargin = SizeUtils.dip2px(38);
        layoutParams.rightMargin = 0;
        layoutParams.gravity = Gravity.LEFT;
        checkBox.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is replaced by an exact 64 dp, so every row has the same height
        // whatever its content; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(SizeUtils.dip2px(64), MeasureSpec.EXACTLY));
    }

    /**
     * A null type hides the badge, and any other type is shown as its text. The image view is
     * hidden, with an early return, only when thumb is null and resId is 0. With a non-null thumb
     * or a non-zero resId it ends up visible.
     */
    public void setTextAndValueAndTypeAndThumb(String text, String value, String type, String thumb, int resId) {
        textView.setText(text);
        valueTextView.setText(value);
        if (type != null) {
            typeLable.setVisibility(View.VISIBLE);
            typeLable.setText(type);
        } else {
            typeLable.setVisibility(View.GONE);
        }
        if (thumb != null) {
            // a thumbnail keeps the current image and only shows the view
        } else if (resId != 0) {
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
    }

    public void setChecked(boolean value, boolean animated) {
        // The checkbox is made visible on the first call and is never hidden again here, so it
        // appears only once a caller has set its state.
        if (checkBox.getVisibility() != VISIBLE) checkBox.setVisibility(VISIBLE);
        checkBox.setChecked(value);
    }
}
