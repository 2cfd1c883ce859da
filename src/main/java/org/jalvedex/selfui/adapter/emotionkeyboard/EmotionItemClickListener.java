/*
 * Click listener for one emotion row that passes the holder's adapter position, read at click
 * time, and the adapter's whole emotion list to the adapter's current listener.
 */
package org.jalvedex.selfui.adapter.emotionkeyboard;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

class EmotionItemClickListener implements View.OnClickListener {

    final HorizontalRecyclerviewAdapter adapter;
    final HorizontalRecyclerviewAdapter.EmotionViewHolder holder;

    static {
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    EmotionItemClickListener(HorizontalRecyclerviewAdapter adapter,
            HorizontalRecyclerviewAdapter.EmotionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        HorizontalRecyclerviewAdapter.OnItemClickListener itemClickListener = adapter.itemListener;
        if ((adapter.itemListener != null)) {
            // The listener gets a position and the full list, so it must index the list itself;
            // the position can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            itemClickListener.onItemClick(view, holder.getAdapterPosition(), adapter.emotions);
        }
    }
}
