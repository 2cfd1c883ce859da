/*
 * Holds rows in its own ArrayList. setData refills it by copying, and getData exposes it directly,
 * so edits made through getData show after notifyDataSetChanged.
 */
package org.jalvedex.selfui.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import org.jalvedex.selfui.base.CommonBaseActivity;

import java.util.ArrayList;

/**
 * ListView adapter over a list of items; subclasses build the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final CommonBaseActivity activity;
    protected LayoutInflater inflater;
    protected ArrayList<T> data = new ArrayList<>();

    public BaseListAdapter(CommonBaseActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(ArrayList<T> data) {
        // The caller's list is copied, so later changes to it do not reach the adapter.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public ArrayList<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever rows are added or removed.
        return position;
    }
}
