/*
 * Formats a string resource with arguments through the row's own context. For example, a "%1$d
 * items" resource with 3 gives "3 items".
 */
package org.jalvedex.selfui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项的 ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public String getFormattedString(int resId, Object... args) {
        return itemView.getContext().getString(resId, args);
    }
}
