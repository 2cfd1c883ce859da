// Stand-in for the pull-to-refresh paging list of the older screens under the name
// com.paging.refresh.core (not served): builds the footer's texts.
package com.paging.refresh.core.view;

import com.refresh.list.view.config.ListOptions;
import com.refresh.list.view.config.ListOptionsBuilder;

public class FooterViewBuilder {

    public ListOptions build() {
        return new ListOptionsBuilder().build();
    }
}
