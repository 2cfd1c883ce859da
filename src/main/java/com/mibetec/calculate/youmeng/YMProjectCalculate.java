/*
 * Reports project list events to Umeng, one MobclickAgent.onEvent call per hook with an id from
 * YMConstants.PROJECT_IDS and the inherited context.
 */
package com.mibetec.calculate.youmeng;

import android.content.Context;

import com.mibetec.calculate.IProjectCalculate;
import com.umeng.analytics.MobclickAgent;

public class YMProjectCalculate extends BaseCalculate implements IProjectCalculate {
	public YMProjectCalculate(Context context) {
		super(context);
	}

	@Override
	public void newest() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_IDS.PROJECT_NEWEST);
	}

	@Override
	public void hot() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_IDS.PROJECT_HOT);
	}

	@Override
	public void filter() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_IDS.PROJECT_FILTER);
	}

	/**
	 * Maps to project_filter_confirm; YMConstants has no project_filter_success id.
	 */
	@Override
	public void filterSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_IDS.PROJECT_FILTER_CONFIRM);
	}

	@Override
	public void add() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_IDS.PROJECT_ADD);
	}

	/**
	 * Counted apart from add, e.g. three adds with two successes give counts 3 and 2.
	 */
	@Override
	public void addSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_IDS.PROJECT_ADD_SUCCESS);
	}

	/**
	 * Same start and success pairing as filter and add.
	 */
	@Override
	public void search() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_IDS.PROJECT_SEARCH);
	}

	@Override
	public void searchSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_IDS.PROJECT_SEARCH_SUCCESS);
	}

}
