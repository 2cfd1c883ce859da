/*
 * Holds the investor centre's cases in an owned list that can be replaced, extended or shortened
 * by one. Every change redraws. getItem guards its range so list positions that fall outside the
 * cases are safe to pass.
 */
package com.mibetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibetec.entity.InvestInstanceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The investor centre's case list: one name per row.
 */
public class InvestInstanceAdapter extends BaseAdapter {

	private final Context context;
	private final List<InvestInstanceEntity> instances = new ArrayList<InvestInstanceEntity>();

	public InvestInstanceAdapter(Context context) {
		this.context = context;
	}

	/** Replaces (clear) or extends the rows. */
	public void setInstances(List<InvestInstanceEntity> list, boolean clear) {
		if (clear) {
			instances.clear();
		}
		// A null list adds nothing, so setInstances(null, true) empties the list.
		if (list != null) {
			instances.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void removeInstanceAt(int position) {
		// An index outside the rows is ignored, with no redraw. Removing shifts the later rows up
		// by one.
		if (position >= 0 && position < instances.size()) {
			instances.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return instances.size();
	}

	/** The row's case, or null outside the rows (header, footer). */
	@Override
	public InvestInstanceEntity getItem(int position) {
		// For example, with 3 cases, position 3 or -1 gives null.
		return position >= 0 && position < instances.size() ? instances.get(position) : null;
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
		((TextView) convertView.findViewById(android.R.id.text1)).setText(instances.get(position).getInstanceName());
		return convertView;
	}
}
