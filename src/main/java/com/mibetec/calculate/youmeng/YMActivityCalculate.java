/*
 * Reports activity list events to Umeng: each hook calls MobclickAgent.onEvent once with the
 * inherited context and a fixed id from YMConstants.ACTIVITY_IDS.
 */
package com.mibetec.calculate.youmeng;

import android.content.Context;

import com.mibetec.calculate.IActivityCalculate;
import com.umeng.analytics.MobclickAgent;

public class YMActivityCalculate extends BaseCalculate implements IActivityCalculate{

	public YMActivityCalculate(Context context) {
		super(context);
	}

	/**
	 * Takes no arguments, so each call adds one count to activity_release with no attributes.
	 */
	@Override
	public void release() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_IDS.ACTIVITY_RELEASE);
	}

	@Override
	public void timeFilter() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_IDS.ACTIVITY_TIME_FILTER);
	}

	/**
	 * Separate id from timeFilter, so opening the filter and applying it are counted apart.
	 */
	@Override
	public void timeFilterSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_IDS.ACTIVITY_TIME_FILTER_SUCCESS);
	}

	@Override
	public void locationFilter() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_IDS.ACTIVITY_LOCATION_FILTER);
	}

	@Override
	public void locationFilterSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_IDS.ACTIVITY_LOCATION_FILTER_SUCCESS);
	}

}
