/*
 * Popup whose content is a vertical LinearLayout that setItems fills with one TextView per entity.
 * Each row's click dismisses the popup before calling the current listener. The listener is read
 * at click time, so it may be set before or after setItems. Being focusable and outside-touchable,
 * with a background drawable, lets a touch outside close it.
 */
package com.mibetec.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibetec.entity.GroupChatPopupItemEntity;

import java.util.List;

/**
 * The drop-down menu of the chat pages (start a group chat, join one...): one row a item, its icon
 * before its title; a tap closes the menu and reports the item.
 */
public class ChatPopupMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(GroupChatPopupItemEntity item);
    }

    private final Context context;
    private final LinearLayout container;
    private OnItemClickListener listener;

    public ChatPopupMenu(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The menu's visible background sits on the container, since the window's own background
        // drawable is transparent.
        container.setBackgroundColor(0xF0333333);
        setContentView(container);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItems(List<GroupChatPopupItemEntity> items) {
        // Drops the rows of any earlier call, so repeated calls replace the menu rather than
        // append to it.
        container.removeAllViews();
        // 12 dp in pixels, e.g. 36 at density 3.0. The right padding is twice that, to leave room
        // after the title.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final GroupChatPopupItemEntity item : items) {
            TextView row = new TextView(context);
            row.setText(item.title);
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding * 2, padding);
            row.setCompoundDrawablePadding(padding);
            // Puts the icon on the left; an id of 0 leaves the row without an icon.
            row.setCompoundDrawablesWithIntrinsicBounds(item.resImgId, 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            container.addView(row);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
