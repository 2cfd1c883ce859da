// Stand-in for the pull-to-refresh paging list of the older screens under its shrunk name com.j.b.a
// (not served): the empty text, its background colour resource and what a tap on it does.
package com.j.b.a.a;

import android.view.View;

import com.refresh.list.view.config.EmptyViewConfig;

public class c_2 extends EmptyViewConfig {

    public c_2(String text, int backgroundColorRes, View.OnClickListener clickListener) {
        super(text, backgroundColorRes, clickListener);
    }

    /** No background colour. */
    public c_2(String text, View.OnClickListener clickListener) {
        this(text, 0, clickListener);
    }
}
