/*
 * Reports activity detail events to Umeng, one MobclickAgent.onEvent call per hook with an id from
 * YMConstants.ACTIVITY_DETAIL_IDS and the inherited context. Nothing is tracked locally, so
 * calling a hook twice counts twice.
 */
package com.mibetec.calculate.youmeng;

import android.content.Context;

import com.mibetec.calculate.IActivityDetailCalculate;
import com.umeng.analytics.MobclickAgent;

public class YMActivityDetailCalculate extends BaseCalculate implements IActivityDetailCalculate {

	public YMActivityDetailCalculate(Context context) {
		super(context);
	}

	@Override
	public void detail() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_DETAIL_IDS.ACTIVITY_DETAIL);
	}

	@Override
	public void collect() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_DETAIL_IDS.ACTIVITY_DETAIL_COLLECT);
	}

	@Override
	public void share() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_DETAIL_IDS.ACTIVITY_DETAIL_SHARE);
	}

	/**
	 * Counted apart from share; calling share then shareSuccess yields one count under each id.
	 */
	@Override
	public void shareSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_DETAIL_IDS.ACTIVITY_DETAIL_SHARE_SUCCESS);
	}

	@Override
	public void signUp() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_DETAIL_IDS.ACTIVITY_DETAIL_SIGN_UP);
	}

	/**
	 * Paired with signUp the same way shareSuccess pairs with share.
	 */
	@Override
	public void signUpSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_DETAIL_IDS.ACTIVITY_DETAIL_SIGN_UP_SUCCESS);
	}

	@Override
	public void second() {
		MobclickAgent.onEvent(mContext, YMConstants.ACTIVITY_DETAIL_IDS.ACTIVITY_DETAIL_SECOND);
	}

}
