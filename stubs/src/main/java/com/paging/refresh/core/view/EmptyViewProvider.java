// Stand-in for the pull-to-refresh paging list of the older screens under the name
// com.paging.refresh.core (not served): the empty text and what a tap on it does.
package com.paging.refresh.core.view;

import android.view.View;

import com.refresh.list.view.config.EmptyViewConfig;

public class EmptyViewProvider extends EmptyViewConfig {

    public EmptyViewProvider(String text, View.OnClickListener clickListener) {
        super(text, 0, clickListener);
    }
}
