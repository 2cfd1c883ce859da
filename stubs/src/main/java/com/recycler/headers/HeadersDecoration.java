// Stand-in for the sticky-headers RecyclerView library (com.recycler.headers), which is not served:
// the decoration that would pin each group's header over the list. It draws no headers; the rows
// show as a plain list.
package com.recycler.headers;

import android.support.v7.widget.RecyclerView;

public class HeadersDecoration extends RecyclerView.ItemDecoration {
    private final HeadersAdapter adapter;

    public HeadersDecoration(HeadersAdapter adapter) {
        this.adapter = adapter;
    }

    public void invalidateHeaders() {
    }
}
