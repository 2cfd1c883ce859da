/*
 * Popup that lists SelectItem texts as tappable rows in a white vertical layout spanning the full
 * width. setItems stores the list, and render rebuilds one row per item. A tap marks that item
 * alone as selected, redraws, dismisses the popup and then reports the position and item to the
 * listener. The list object is the caller's own, so selection flags change in place.
 */
package org.jalvedex.selfui.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A drop-down list of choices; the chosen one is marked and reported with its position.
 */
public class SelectListPopupWindow extends PopupWindow {

    public static class SelectItem {
        public int id;
        public String text;
        /**
         * Drives the row's text colour; a tap sets it on exactly one item and clears it on all
         * others.
         */
        public boolean selected;

        public SelectItem(int id, String text) {
            this(id, text, false);
        }

        public SelectItem(int id, String text, boolean selected) {
            this.id = id;
            this.text = text;
            this.selected = selected;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, SelectItem item);
    }

    private final Context context;
    private final LinearLayout listLayout;
    private ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    private OnItemSelectListener listener;

    public SelectListPopupWindow(Context context) {
        super(context);
        this.context = context;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setBackgroundColor(Color.WHITE);
        setContentView(listLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItems(ArrayList<SelectItem> items) {
        this.items = items;
        render();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private void render() {
        listLayout.removeAllViews();
        // 12dp of padding converted to pixels, for example 36 at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            // Copied into finals so each row's click handler keeps its own position and item.
            final int position = i;
            final SelectItem item = items.get(i);
            TextView row = new TextView(context);
            row.setPadding(padding, padding, padding, padding);
            row.setText(item.text);
            row.setTextColor(item.selected ? 0xFF1E88E5 : 0xFF333333);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared by identity, so two items with the same id and text are not
                    // selected together.
                    for (SelectItem other : items) {
                        other.selected = other == item;
                    }
                    // Redraws before dismissing so the selection colours are already right the
                    // next time the popup shows.
                    render();
                    dismiss();
                    if (listener != null) {
                        // The listener is called last, after the popup has already been dismissed.
                        listener.onItemSelected(position, item);
                    }
                }
            });
            listLayout.addView(row);
        }
    }
}
