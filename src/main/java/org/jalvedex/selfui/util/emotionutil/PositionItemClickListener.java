/*
 * Item-click listener made by GlobalOnItemClickManagerUtils.createItemClickListener; it keeps the
 * shared manager and the position given at creation in final fields.
 */
package org.jalvedex.selfui.util.emotionutil;

import android.view.View;
import android.widget.AdapterView;

class PositionItemClickListener implements AdapterView.OnItemClickListener {
	final GlobalOnItemClickManagerUtils utils;
	final int position;
	PositionItemClickListener(GlobalOnItemClickManagerUtils utils, int position) {
		this.utils = utils;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
	}
}
