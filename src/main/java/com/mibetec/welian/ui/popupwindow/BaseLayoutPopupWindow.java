/*
 * Inflates a caller-chosen layout into a full-screen, focusable popup with a transparent window
 * background, and finds its list and background views by fixed ids. Row taps go to the subclass:
 * the class registers itself as the list's item listener but leaves onItemClick to subclasses.
 * ItemAdapter builds each row by calling back into the subclass's getView.
 */
package com.mibetec.welian.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mibetec.welian.R;

import java.util.ArrayList;

/**
 * Full-screen popup built from a given layout that holds a list (R.id.list_view) and a background
 * (R.id.view_background). Subclasses build the rows in getView and handle row taps.
 */
public abstract class BaseLayoutPopupWindow<T> extends PopupWindow implements AdapterView.OnItemClickListener {
    protected Context context;
    protected View rootView;
    protected View backgroundView;
    protected ListView listView;
    protected ArrayList<T> items = new ArrayList<>();
    protected ItemAdapter adapter;

    public BaseLayoutPopupWindow(Context context, int layoutRes) {
        super(context);
        this.context = context;
        // layoutRes must contain R.id.list_view, or the listener call below fails on a null list.
        rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        // Kept for subclasses; no listener is set on it here, unlike in BaseListPopupWindow.
        backgroundView = rootView.findViewById(R.id.view_background);
        listView.setOnItemClickListener(this);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Color 0 is fully transparent, so the layout's own background is what shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Rows of the given list, built by the popup's getView.
     */
    public class ItemAdapter extends BaseAdapter {
        private ArrayList<T> list;

        public ItemAdapter(ArrayList<T> list) {
            // The list is held, not copied, so later changes to it show after
            // notifyDataSetChanged.
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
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
            return BaseLayoutPopupWindow.this.getView(position, convertView, parent);
        }
    }
}
