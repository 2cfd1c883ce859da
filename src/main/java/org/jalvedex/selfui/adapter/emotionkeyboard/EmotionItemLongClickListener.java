/*
 * Long-click listener for one emotion row that passes the holder's adapter position, read at press
 * time, and the adapter's whole emotion list to the adapter's current listener.
 */
package org.jalvedex.selfui.adapter.emotionkeyboard;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

class EmotionItemLongClickListener implements View.OnLongClickListener {

    final HorizontalRecyclerviewAdapter adapter;
    final HorizontalRecyclerviewAdapter.EmotionViewHolder holder;

    static {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    EmotionItemLongClickListener(HorizontalRecyclerviewAdapter adapter,
            HorizontalRecyclerviewAdapter.EmotionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        HorizontalRecyclerviewAdapter.OnItemClickListener itemLongClickListener = adapter.itemListener;
        if ((adapter.itemListener != null)) {
            itemLongClickListener.onItemLongClick(view, holder.getAdapterPosition(), adapter.emotions);
            // Returning true marks the long press as handled; with no listener set, false leaves
            // it unhandled for the view's normal handling.
            return true;
        }
        return false;
    }
}
