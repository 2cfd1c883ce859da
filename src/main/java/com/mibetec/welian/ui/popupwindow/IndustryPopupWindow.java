/*
 * Full-screen popup inflated from popup_industry that wraps one IndustryView. It forwards items,
 * item reads and the click listener straight to that view and keeps no selection state of its own.
 * A tap on view_background dismisses it. Nothing here closes the popup when an industry is chosen,
 * so that is left to the listener.
 */
package com.mibetec.welian.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.resp.IndustryEntity;
import com.mibetec.welian.ui.view.IndustryView;

import java.util.ArrayList;

/**
 * Drop-down popup holding an industry picker over a dimmed background; a tap on the background
 * dismisses it.
 */
public class IndustryPopupWindow extends PopupWindow {
    /**
     * The bar checkbox bound to this popup by its owner.
     */
    public CheckBox checkBox;

    private IndustryView industryView;

    public IndustryPopupWindow(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_industry, null);
        industryView = (IndustryView) rootView.findViewById(R.id.industry_view);
        rootView.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent background, which PopupWindow needs before outside touches and the back key
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Returns the view's own list rather than a copy, so changes to it reach the picker's data.
     */
    public ArrayList<IndustryEntity> getIndustries() {
        return industryView.getItems();
    }

    public void setItems(ArrayList<IndustryEntity> industries) {
        industryView.setItems(industries);
    }

    public void setOnIndustryClickListener(IndustryView.IndustryClickListener listener) {
        industryView.setOnIndustryClickListener(listener);
    }
}
