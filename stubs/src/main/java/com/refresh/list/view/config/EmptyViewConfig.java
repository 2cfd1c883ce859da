// Stand-in for the pull-to-refresh paging list of the older screens (not served): the text shown in
// place of the rows when a refresh brings none, its background colour (a colour resource, 0 for
// none) and what a tap on it does (may be null).
package com.refresh.list.view.config;

import android.view.View;

public class EmptyViewConfig {

    public final String text;
    public final int backgroundColorRes;
    public final View.OnClickListener clickListener;

    public EmptyViewConfig(String text, int backgroundColorRes, View.OnClickListener clickListener) {
        this.text = text;
        this.backgroundColorRes = backgroundColorRes;
        this.clickListener = clickListener;
    }

    /** No background colour. */
    public EmptyViewConfig(String text, View.OnClickListener clickListener) {
        this(text, 0, clickListener);
    }
}
