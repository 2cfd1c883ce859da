// Stand-in for the pull-to-refresh paging list of the older screens (not served): builds the list's
// options, here the footer texts.
package com.refresh.list.view.config;

public class ListOptionsBuilder {

    public ListOptions build() {
        return new ListOptions("点击加载更多", "加载中...", "没有更多了");
    }
}
