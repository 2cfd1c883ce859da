/*
 * Lists cities for a ListView with letter headers. letterOf takes the upper-cased first character
 * of a city's sortLetter, or "#" without one. getPositionForSection finds the first city with that
 * letter. getView shows the letter only on the row that is that first city, so the headers group
 * correctly only when equal letters are adjacent. Each bound row scans the list from the start.
 */
package com.mibetec.welian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.welian.R;
import com.mibetec.welian.datasource.net.bean.CityEntity;

import java.util.ArrayList;

/**
 * Cities sorted by first letter; the first city of each letter shows the letter above it.
 */
public class CityListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: setData swaps a null list for an empty one, so getCount always works.
     */
    private ArrayList<CityEntity> cities = new ArrayList<CityEntity>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<CityEntity> cities) {
        // The given list is stored as it is, not copied.
        this.cities = cities == null ? new ArrayList<CityEntity>() : cities;
        notifyDataSetChanged();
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

    private static String letterOf(CityEntity city) {
        // Example: sortLetter "bj" gives "B"; null or "" gives "#".
        return city.sortLetter == null || city.sortLetter.isEmpty() ? "#" : city.sortLetter.substring(0, 1).toUpperCase();
    }

    /**
     * The position of the first city under the letter, or -1 when there is none.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < cities.size(); i++) {
            // The comparison is on upper case, so 'b' finds the first "B" city.
            if (letterOf(cities.get(i)).charAt(0) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_letter, parent, false);
        }
        CityEntity city = cities.get(position);
        TextView letter = (TextView) convertView.findViewById(R.id.city_item_letter);
        TextView name = (TextView) convertView.findViewById(R.id.city_item_name);
        String section = letterOf(city);
        // Example: letters A, A, B. Row 1 finds the first A at 0, so its letter is hidden. Row 2
        // finds the first B at 2, so its letter is shown.
        boolean first = getPositionForSection(section.charAt(0)) == position;
        // Visibility is set on every bind because a recycled row may come from a header row.
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(section);
        name.setText(city.name);
        return convertView;
    }
}
