/*
 * Reports investment arms search start and success to Umeng, one MobclickAgent.onEvent call each
 * with ids from YMConstants.INVESTMENT_ARMS.
 */
package com.mibetec.calculate.youmeng;

import android.content.Context;

import com.mibetec.calculate.IInvestmentArmsCalculate;
import com.umeng.analytics.MobclickAgent;

public class YMInvestmentArmsCalculate extends BaseCalculate implements IInvestmentArmsCalculate{

	public YMInvestmentArmsCalculate(Context context) {
		super(context);
	}

	@Override
	public void search() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTMENT_ARMS.INVESTMENT_ARMS_SEARCH);
	}

	/**
	 * Separate id, so a search and its success add one count each.
	 */
	@Override
	public void searchSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.INVESTMENT_ARMS.INVESTMENT_ARMS_SEARCH_SUCCESS);
	}

}
