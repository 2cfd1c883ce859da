package com.mibetec.welian.ui.fragment.activity;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.statistics.youmeng.ActivityCalculate;
import com.mibetec.welian.ui.popupwindow.AreaListViewPopupWindow;

class ActivityListFragment$6 implements AreaListViewPopupWindow.OnAreaSelectedListener {
	final ActivityListFragment this$0;

	ActivityListFragment$6(ActivityListFragment fragment) {
		this.this$0 = fragment;
	}

	@Override
	public void onAreaSelected(CityEntity entity) {
		// Copies into allCity instead of replacing it, so everything holding that object sees the
		// new choice, and the next popup marks it.
		this.this$0.allCity.cityId = entity.cityId;
		this.this$0.allCity.name = entity.name;
		this.this$0.a(entity);
		this.this$0.areaText.setText(entity.name);
		this.this$0.m().setCityId(entity.cityId);
		ActivityCalculate.locationFilterSuccess();
	}
}
