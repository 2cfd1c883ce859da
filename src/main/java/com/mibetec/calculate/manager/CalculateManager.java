/*
 * Builds one Umeng-backed recorder per event group, hands them out through getters, and wraps
 * MobclickAgent session and page tracking in static helpers. A caller takes a recorder, e.g.
 * getProjectCalculate(), and calls a hook such as search(), which sends one event id. The static
 * helpers need no instance; pair onResumePage with onPausePage in the same Activity so page start
 * and end carry the same page name.
 */
package com.mibetec.calculate.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.mibetec.calculate.IActivityCalculate;
import com.mibetec.calculate.IActivityDetailCalculate;
import com.mibetec.calculate.IDiscoverCalculate;
import com.mibetec.calculate.IInvestmentArmsCalculate;
import com.mibetec.calculate.IInvestorCalculate;
import com.mibetec.calculate.IProjectCalculate;
import com.mibetec.calculate.IProjectDetailCalculate;
import com.mibetec.calculate.youmeng.YMActivityCalculate;
import com.mibetec.calculate.youmeng.YMActivityDetailCalculate;
import com.mibetec.calculate.youmeng.YMDiscoverCalculate;
import com.mibetec.calculate.youmeng.YMInvestmentArmsCalculate;
import com.mibetec.calculate.youmeng.YMInvestorCalculate;
import com.mibetec.calculate.youmeng.YMProjectCalculate;
import com.mibetec.calculate.youmeng.YMProjectDetailCalculate;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户行为统计控制类
 * 
 */
public class CalculateManager {

	/**
	 * Fields are typed by interface, so callers of the getters see only the hook methods, not the
	 * Umeng classes.
	 */
	private IActivityCalculate activityCalculate;

	private IActivityDetailCalculate activityDetailCalculate;

	private IDiscoverCalculate discoverCalculate;

	private IInvestmentArmsCalculate investmentArmsCalculate;

	private IInvestorCalculate investorCalculate;

	private IProjectCalculate projectCalculate;

	private IProjectDetailCalculate projectDetailCalculate;

	/**
	 * Creates all seven recorders eagerly with the same context; no setter replaces them
	 * afterwards.
	 */
	public CalculateManager(Context context) {
		activityCalculate = new YMActivityCalculate(context);
		activityDetailCalculate = new YMActivityDetailCalculate(context);
		discoverCalculate = new YMDiscoverCalculate(context);
		investmentArmsCalculate = new YMInvestmentArmsCalculate(context);
		investorCalculate = new YMInvestorCalculate(context);
		projectCalculate = new YMProjectCalculate(context);
		projectDetailCalculate = new YMProjectDetailCalculate(context);
	}

	public IActivityCalculate getActivityCalculate() {

		return activityCalculate;
	}

	public IActivityDetailCalculate getActivityDetailCalculate() {
		return activityDetailCalculate;
	}

	public IDiscoverCalculate getDiscoverCalculate() {
		return discoverCalculate;
	}

	public IInvestmentArmsCalculate getInvestmentArmsCalculate() {
		return investmentArmsCalculate;
	}

	public IInvestorCalculate getInvestorCalculate() {
		return investorCalculate;
	}

	public IProjectCalculate getProjectCalculate() {
		return projectCalculate;
	}

	public IProjectDetailCalculate getProjectDetailCalculate() {
		return projectDetailCalculate;
	}

	/**
	 * The page name is the class's simple name, e.g. an Activity class MainActivity is reported as
	 * page MainActivity; two classes with the same simple name in different packages share one
	 * page name.
	 */
	public static void onPageStart(Activity activity) {
		MobclickAgent.onPageStart(activity.getClass().getSimpleName());
	}

	public static void onPageEnd(Activity activity) {
		MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
	}

	/**
	 * Fragment overload with the same naming, so a Fragment's page events carry its own class
	 * name, not its host Activity's.
	 */
	public static void onPageStart(Fragment fragment) {
		MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
	}

	public static void onPageEnd(Fragment fragment) {
		MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
	}

	public static void onResume(Activity activity) {
		MobclickAgent.onResume(activity);
	}

	public static void onPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}

	/**
	 * Calls onResume, then onPageStart; onPausePage likewise calls onPause before onPageEnd.
	 */
	public static void onResumePage(Activity activity) {
		onResume(activity);
		onPageStart(activity);
	}

	public static void onPausePage(Activity activity) {
		onPause(activity);
		onPageEnd(activity);
	}

}
