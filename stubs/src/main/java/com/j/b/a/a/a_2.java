// Stand-in for the pull-to-refresh paging list of the older screens under its shrunk name com.j.b.a
// (not served): the options builder (com.refresh.list.view.config.ListOptionsBuilder); a() builds.
package com.j.b.a.a;

import com.refresh.list.view.config.ListOptions;
import com.refresh.list.view.config.ListOptionsBuilder;

public class a_2 {

    public ListOptions a() {
        return new ListOptionsBuilder().build();
    }
}
