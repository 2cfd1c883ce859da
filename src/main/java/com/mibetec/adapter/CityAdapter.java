/*
 * Shows city or province entries as single text rows, holding the caller's list directly. The list
 * can be handed in at construction or later through setData. A null list is allowed and counts as
 * no rows.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.CityEntity;

import java.util.List;

/**
 * Rows of the older area picker: one city or province name each.
 */
public class CityAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * May be null; getCount then returns 0, so getItem and getView are not asked for any row.
	 */
	private List<CityEntity> cities;

	public CityAdapter(Context context, List<CityEntity> cities) {
		this.context = context;
		this.cities = cities;
	}

	/** An empty adapter; the rows come with setData. */
	public CityAdapter(Context context) {
		this(context, null);
	}

	/**
	 * With notify false only the reference changes, and the list redraws on the caller's next
	 * notifyDataSetChanged.
	 */
	public void setData(List<CityEntity> cities, boolean notify) {
		this.cities = cities;
		if (notify) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows use the platform's one-line list item, so the name goes into its text1 view.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(cities.get(position).getCityName());
		return convertView;
	}
}
