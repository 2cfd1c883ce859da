// Stand-in for the handmark pull-to-refresh list (not served): the texts of the loading header.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setRefreshingLabel(CharSequence refreshingLabel);
}
