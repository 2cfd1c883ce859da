// Stand-in for the pull-to-refresh paging list of the older screens under the name
// com.lib.refresh.list (not served): builds the list's options (the footer's texts).
package com.lib.refresh.list.option;

import com.refresh.list.view.config.ListOptions;
import com.refresh.list.view.config.ListOptionsBuilder;

public class RefreshOptionBuilder {

    public ListOptions build() {
        return new ListOptionsBuilder().build();
    }
}
