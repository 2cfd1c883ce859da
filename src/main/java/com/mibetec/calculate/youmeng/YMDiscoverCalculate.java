/*
 * Reports discover page events to Umeng: each of the nine hooks makes one MobclickAgent.onEvent
 * call with the inherited context and a DISCOVER_IDS id. The method order here differs from the
 * interface but has no effect, since the hooks share no state.
 */
package com.mibetec.calculate.youmeng;

import android.content.Context;

import com.mibetec.calculate.IDiscoverCalculate;
import com.umeng.analytics.MobclickAgent;

public class YMDiscoverCalculate extends BaseCalculate implements IDiscoverCalculate{

	public YMDiscoverCalculate(Context context) {
		super(context);
	}

	@Override
	public void discoverActivity() {
		MobclickAgent.onEvent(mContext, YMConstants.DISCOVER_IDS.DISCOVER_ACTIVITY);
	}

	/**
	 * Sends the plain discover id, counted apart from every discover_ id.
	 */
	@Override
	public void discover() {
		MobclickAgent.onEvent(mContext, YMConstants.DISCOVER_IDS.DISCOVER);
	}

	@Override
	public void discoverEntrepreneurshipHeadline() {
		MobclickAgent.onEvent(mContext, YMConstants.DISCOVER_IDS.DISCOVER_ENTREPRENEURSHIP_HEADLINE);
	}

	@Override
	public void discoverInvestmentArms() {
		MobclickAgent.onEvent(mContext, YMConstants.DISCOVER_IDS.DISCOVER_INVESTMENT_ARMS);
	}

	@Override
	public void discoverInvestor() {
		MobclickAgent.onEvent(mContext, YMConstants.DISCOVER_IDS.DISCOVER_INVESTOR);
	}

	/**
	 * Sends discover_project; discoverProjects below sends discover_projects.
	 */
	@Override
	public void discoverProject() {
		MobclickAgent.onEvent(mContext, YMConstants.DISCOVER_IDS.DISCOVER_PROJECT);
	}

	@Override
	public void discoverProjects() {
		MobclickAgent.onEvent(mContext, YMConstants.DISCOVER_IDS.DISCOVER_PROJECTS);
	}

	@Override
	public void discoverScan() {
		MobclickAgent.onEvent(mContext, YMConstants.DISCOVER_IDS.DISCOVER_SCAN);
	}

	/**
	 * Counted apart from discoverScan, so the two totals can be compared, e.g. 10 scans with 7
	 * successes give counts 10 and 7.
	 */
	@Override
	public void discoverScanSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.DISCOVER_IDS.DISCOVER_SCAN_SUCCESS);
	}

}
