/*
 * Same popup as ListViewWithAnimTopPopupWindow, inflated from popup_base_list_bottom, which must
 * hold the same list_view and view_background ids.
 */
package com.mibetec.popupwindow;

import android.content.Context;

import com.mibetec.welian.R;

/**
 * The list popup with its list at the bottom of the screen.
 */
public abstract class ListViewWithAnimBottomPopupWindow<T> extends ListViewWithAnimTopPopupWindow<T> {

    public ListViewWithAnimBottomPopupWindow(Context context) {
        super(context, R.layout.popup_base_list_bottom);
    }
}
