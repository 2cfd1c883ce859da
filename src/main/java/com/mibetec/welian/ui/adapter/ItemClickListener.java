/*
 * Click handler for one IndustrySecondAdapter row. It reports the row's position to the adapter's
 * listener and, in mode 3, toggles that row's checked flag and redraws the list so the check box
 * follows.
 */
package com.mibetec.welian.ui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final IndustrySecondAdapter adapter;
    final int position;

    ItemClickListener(IndustrySecondAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
        if (adapter.mode == 3) {
            adapter.items.get(position).checked = !adapter.items.get(position).checked;
            adapter.notifyDataSetChanged();
        }
    }
}
