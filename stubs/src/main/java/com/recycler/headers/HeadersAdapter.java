// Stand-in for the sticky-headers RecyclerView library (com.recycler.headers), which is not served:
// the adapter side, giving each row the id of the header (group) it belongs to.
package com.recycler.headers;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface HeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
