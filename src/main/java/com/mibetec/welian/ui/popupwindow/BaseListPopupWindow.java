/*
 * Inflates the fixed popup_base_list layout into a full-screen, focusable popup whose background
 * view closes it when tapped. The list's rows come from ItemAdapter, which calls back into the
 * subclass's getView. Unlike BaseLayoutPopupWindow it sets no item listener, so handling row taps
 * is left to subclasses.
 */
package com.mibetec.welian.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mibetec.welian.R;

import java.util.ArrayList;

/**
 * Drop-down popup holding one list over a dimmed background; a tap on the background dismisses it.
 * Subclasses build the rows in getView.
 */
public abstract class BaseListPopupWindow<T> extends PopupWindow {
    protected Context context;
    protected View rootView;
    protected ListView listView;
    protected ArrayList<T> items = new ArrayList<>();
    protected ItemAdapter adapter;

    public BaseListPopupWindow(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_base_list, null);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        // The layout's own background view dismisses the popup on a tap.
        rootView.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Outside touch plus a non-null background drawable lets touches outside the window
        // dismiss it too.
        setOutsideTouchable(true);
        // Color 0 is fully transparent, so only the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Rows of the given list, built by the popup's getView.
     */
    public class ItemAdapter extends BaseAdapter {
        private ArrayList<T> list;

        public ItemAdapter(ArrayList<T> list) {
            // Holds the given list itself, not a copy.
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public T getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return BaseListPopupWindow.this.getView(position, convertView, parent);
        }
    }
}
