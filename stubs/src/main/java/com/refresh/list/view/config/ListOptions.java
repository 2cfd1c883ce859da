// Stand-in for the pull-to-refresh paging list of the older screens (not served): the texts of the
// footer that loads the next page.
package com.refresh.list.view.config;

public class ListOptions {

    public final String moreText;
    public final String loadingText;
    public final String noMoreText;

    public ListOptions(String moreText, String loadingText, String noMoreText) {
        this.moreText = moreText;
        this.loadingText = loadingText;
        this.noMoreText = noMoreText;
    }
}
