/*
 * Keeps the cities in the order they are given and shows each as a padded text row. The owned list
 * is filled through setData. getPositionForSection scans that list so a letter bar can jump to the
 * first city filed under a letter.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities of the older city picker, in the order given (the hot cities, then by sort letter); a
 * letter's first city can be found for the letter bar.
 */
public class CityListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned by the adapter; setData copies the entries in rather than keeping the caller's list.
     */
    private final List<CityEntity> cities = new ArrayList<CityEntity>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    /** isRefresh: the list is replaced, else appended to. */
    public void setData(List<CityEntity> data, boolean isRefresh) {
        if (isRefresh) {
            cities.clear();
        }
        // data must be non-null, since it goes straight to addAll.
        cities.addAll(data);
        notifyDataSetChanged();
    }

    /** The position of the first city filed under the letter (or group), -1 when there is none. */
    public int getPositionForSection(String section) {
        // A linear scan that returns the first match, compared without case. With sort letters A,
        // A, B, the section "b" gives 2 and "c" gives -1. A city with no sort letter is skipped.
        for (int i = 0; i < cities.size(); i++) {
            String letter = cities.get(i).getSortLetter();
            if (letter != null && letter.equalsIgnoreCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public CityEntity getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made. The
        // padding is in raw pixels.
        TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        name.setPadding(32, 24, 32, 24);
        name.setText(cities.get(position).getCityName());
        return name;
    }
}
