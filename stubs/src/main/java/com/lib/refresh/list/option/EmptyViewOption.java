// Stand-in for the pull-to-refresh paging list of the older screens under the name
// com.lib.refresh.list (not served): the empty text and what a tap on it does.
package com.lib.refresh.list.option;

import android.view.View;

import com.refresh.list.view.config.EmptyViewConfig;

public class EmptyViewOption extends EmptyViewConfig {

    public EmptyViewOption(String text, View.OnClickListener clickListener) {
        super(text, 0, clickListener);
    }
}
