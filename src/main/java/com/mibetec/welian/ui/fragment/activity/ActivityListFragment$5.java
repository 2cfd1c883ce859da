package com.mibetec.welian.ui.fragment.activity;

import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.welian.datasource.net.bean.resp.CityListResp;

class ActivityListFragment$5 implements DataCache.DataCacheCallback<CityListResp> {
	final ActivityListFragment this$0;

	ActivityListFragment$5(ActivityListFragment fragment) {
		this.this$0 = fragment;
	}

	@Override
	public void onLoaded(CityListResp resp) {
		this.this$0.cityList.clear();
		// A new id 0 "全国" entry always comes first, ahead of the loaded cities. Clearing first
		// stops repeated loads from piling up entries.
		this.this$0.cityList.add(
				new CityEntity(0, "全国"));
		this.this$0.cityList.addAll(
				resp.cities);
		// allCity is passed as the selected area, so the last choice appears marked.
		this.this$0.a(this.this$0.cityList,
				this.this$0.allCity,
				this.this$0.currentCity);
	}
}
