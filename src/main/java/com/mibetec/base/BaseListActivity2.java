/*
 * Runs its setup steps in onCreate: readArguments, setLayout, bindViews, setupList. Unlike
 * BaseListActivity it creates no adapter and finds no list view. The subclass must assign
 * listView, create a BaseListAdapter over items, set it on the list and register itself as click
 * listener, or onItemClick never fires.
 */
package com.mibetec.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen built around one list: reads its arguments (saved state first), sets its layout, binds
 * its views and fills the list; the rows come from {@link #getView}.
 */
public abstract class BaseListActivity2<T> extends FragmentActivity implements
        AdapterView.OnItemClickListener {
    public List<T> items = new ArrayList<T>();
    protected BaseListAdapter adapter;
    protected ListView listView;
    protected LayoutInflater inflater;
    protected String backTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        // Receives savedInstanceState rather than the intent's extras, so it is null on a first
        // start.
        readArguments(savedInstanceState);
        // Must call setContentView, since bindViews runs next and looks up views in that layout.
        setLayout();
        bindViews();
        setupList();
    }

    protected void readArguments(Bundle bundle) {
    }

    protected abstract void setLayout();

    protected void bindViews() {
    }

    protected void setupList() {
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /** The list's adapter over the screen's items; rows come from the screen's getView. */
    public class BaseListAdapter extends BaseAdapter {
        private final List<T> data;

        public BaseListAdapter(List<T> data) {
            // Keeps the caller's list reference, so changes made to items show after
            // notifyDataSetChanged.
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return BaseListActivity2.this.getView(position, convertView, parent);
        }
    }
}
