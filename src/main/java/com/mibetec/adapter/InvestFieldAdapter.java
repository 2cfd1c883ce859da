/*
 * Shows investment fields as grid cells from a list the caller hands over. Each cell's text colour
 * follows the field's selected flag. A fresh list shows only after the caller calls
 * notifyDataSetChanged.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.InvestFieldEntity;

import java.util.ArrayList;

/**
 * The field picker's grid: one field name per cell, a selected field in blue.
 */
public class InvestFieldAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<InvestFieldEntity> fields = new ArrayList<InvestFieldEntity>();

	public InvestFieldAdapter(Context context) {
		this.context = context;
	}

	public void setAdapterList(ArrayList<InvestFieldEntity> list) {
		// Keeps the caller's list itself, with null swapped for an empty list. Nothing is redrawn
		// here.
		fields = list != null ? list : new ArrayList<InvestFieldEntity>();
	}

	@Override
	public int getCount() {
		return fields.size();
	}

	@Override
	public InvestFieldEntity getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		return position >= 0 && position < fields.size() ? fields.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		InvestFieldEntity field = fields.get(position);
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(field.getName());
		// The colour is set on every bind, so a recycled cell never keeps the colour of the field
		// it showed before.
		text.setTextColor(field.isSelected() ? Color.parseColor("#04a6e9") : Color.DKGRAY);
		return convertView;
	}
}
