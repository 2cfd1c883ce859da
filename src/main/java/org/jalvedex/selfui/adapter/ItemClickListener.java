/*
 * Click listener for one adapter row that passes the item captured at bind time, and the holder's
 * adapter position read at click time, to the adapter's current item listener.
 */
package org.jalvedex.selfui.adapter;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;
    final Object item;
    final BaseViewHolder holder;

    static {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ItemClickListener(BaseRecyclerAdapter adapter, Object item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        BaseRecyclerAdapter.OnItemClickListener itemClickListener = adapter.itemListener;
        // The listener is read from the adapter at click time, so clearing it after binding makes
        // the click do nothing.
        if ((adapter.itemListener != null)) {
            itemClickListener.onItemClick(view, item, holder.getAdapterPosition());
        }
    }
}
