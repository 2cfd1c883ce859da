package com.mibetec.welian.ui.fragment.activity;

import com.baidu.location.BDLocation;
import com.mibetec.welian.util.PreferenceUtils;

import org.map.APPLocation;

/**
 * Location callback that writes the located city into the fragment's currentCity.
 */
class ActivityListFragment$1 implements APPLocation.LocationListener {
	final ActivityListFragment this$0;

	ActivityListFragment$1(ActivityListFragment fragment) {
		this.this$0 = fragment;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
	}

	@Override
	public void onLocated(boolean success, String city, int cityId) {
		this.this$0.currentCity.name = city;
		this.this$0.currentCity.cityId = cityId;
		// The header is updated on every fix, before the checks below.
		this.this$0.b(this.this$0.currentCity);
		// Acts only when the located city differs from the selected area, is known (not -1), and
		// more than 604800000 ms (7 days) have passed since the stored time.
		if ((this.this$0.allCity.cityId != this.this$0.currentCity.cityId)
				&& (this.this$0.currentCity.cityId != -1)
				&& (System.currentTimeMillis() - PreferenceUtils.getActivityDeprecatedTime() > 604800000L)) {
			// The time is saved first, so the 7-day wait restarts before the call below.
			PreferenceUtils.setActivityDeprecatedTime(System.currentTimeMillis());
			this.this$0.c(this.this$0.currentCity);
		}
	}

	@Override
	public void onLocationFailed() {
	}
}
