/*
 * Long-click listener for one adapter row that passes the item captured at bind time, and the
 * holder's adapter position read at press time, to the adapter's current item listener.
 */
package org.jalvedex.selfui.adapter;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final BaseRecyclerAdapter adapter;
    final Object item;
    final BaseViewHolder holder;

    static {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ItemLongClickListener(BaseRecyclerAdapter adapter, Object item,
                          BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        BaseRecyclerAdapter.OnItemClickListener itemLongClickListener = adapter.itemListener;
        if ((adapter.itemListener != null)) {
            itemLongClickListener.onItemLongClick(view, item, holder.getAdapterPosition());
            // Returning true marks the long press as handled; with no listener, false leaves it
            // unhandled so the view treats it normally.
            return true;
        }
        return false;
    }
}
