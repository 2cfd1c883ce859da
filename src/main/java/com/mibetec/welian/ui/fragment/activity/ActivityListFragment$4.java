package com.mibetec.welian.ui.fragment.activity;

import com.common.util.AbstractCallback;
import com.mibetec.welian.datasource.net.bean.CityEntity;

/**
 * Callback tied to ActivityListFragment. No methods are overridden here.
 */
class ActivityListFragment$4 extends
AbstractCallback<CityEntity> {
	final ActivityListFragment this$0;

	ActivityListFragment$4(ActivityListFragment fragment) {
		this.this$0 = fragment;
	}
}
