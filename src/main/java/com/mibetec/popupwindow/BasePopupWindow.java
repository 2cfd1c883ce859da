/*
 * initViews and initEvents run inside this constructor, before any subclass field initialisers or
 * constructor body. So they can rely only on contentView and on what the superclass has set.
 */
package com.mibetec.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup over the given content view that closes on a touch outside. initViews and
 * initEvents run when it is built; initData runs each time it is shown, so values set between
 * building and showing are applied.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected View contentView;

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        this.contentView = contentView;
        // A background drawable, even a transparent one, is what lets PopupWindow handle outside
        // touches on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        initViews();
        initEvents();
    }

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void initData();

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        initData();
        super.showAtLocation(parent, gravity, x, y);
    }

    /** Shows the popup in the middle of the parent's window. */
    public void showViewCenter(View parent) {
        // Goes through the overridden showAtLocation, so initData runs here too.
        showAtLocation(parent, android.view.Gravity.CENTER, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        initData();
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
