/*
 * Reports investor list events to Umeng: each hook calls MobclickAgent.onEvent once with the
 * inherited context and an id from YMConstants.INVESTER. The hooks hold no state, so the order of
 * calls does not matter to this class.
 */
package com.mibetec.calculate.youmeng;

import android.content.Context;

import com.mibetec.calculate.IInvestorCalculate;
import com.umeng.analytics.MobclickAgent;

public class YMInvestorCalculate extends BaseCalculate implements IInvestorCalculate{

	public YMInvestorCalculate(Context context) {
		super(context);
	}

	/**
	 * Feedback has no success counterpart; one call adds one count.
	 */
	@Override
	public void feedback() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTER.INVESTOR_FEEDBACK);
	}

	@Override
	public void newest() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTER.INVESTOR_NEWEST);
	}

	@Override
	public void hot() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTER.INVESTOR_HOT);
	}

	@Override
	public void filter() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTER.INVESTOR_FILTER);
	}

	/**
	 * Sends investor_filter_success, counted apart from investor_filter.
	 */
	@Override
	public void filterSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTER.INVESTOR_FILTER_SUCCESS);
	}

	@Override
	public void search() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTER.INVESTOR_SEARCH);
	}

	@Override
	public void searchSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTER.INVESTOR_SEARCH_SUCCESS);
	}

	/**
	 * Sends invester_authentication, whose prefix differs from the investor_ ids above.
	 */
	@Override
	public void authentication() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTER.INVESTER_AUTHENTICATION);
	}

	@Override
	public void authenticationSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTER.INVESTER_AUTHENTICATION_SUCCESS);
	}

}
