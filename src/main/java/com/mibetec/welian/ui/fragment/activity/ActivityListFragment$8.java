package com.mibetec.welian.ui.fragment.activity;

import android.content.DialogInterface;

import com.mibetec.welian.datasource.net.bean.CityEntity;

/**
 * Dialog button handler that carries the city captured when the dialog was built.
 */
class ActivityListFragment$8 implements DialogInterface.OnClickListener {
	final ActivityListFragment this$0;
	final CityEntity val$entity;

	ActivityListFragment$8(ActivityListFragment fragment,
			CityEntity entity) {
		this.this$0 = fragment;
		this.val$entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Applies that captured city to the label, the presenter's city filter and the selected area.
		this.this$0.areaText.setText(
				this.val$entity.name);
		this.this$0.m().setCityId(this.val$entity.cityId);
		this.this$0.allCity.cityId = this.val$entity.cityId;
		this.this$0.allCity.name = this.val$entity.name;
	}
}
