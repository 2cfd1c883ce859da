/*
 * Reports project detail events to Umeng: each of the nine hooks calls MobclickAgent.onEvent once
 * with the inherited context and an id from YMConstants.PROJECT_DETAILS_IDS. Comment, interview
 * and share each have a separate success id, while detail, collect and like have only one.
 */
package com.mibetec.calculate.youmeng;

import android.content.Context;

import com.mibetec.calculate.IProjectDetailCalculate;
import com.umeng.analytics.MobclickAgent;

public class YMProjectDetailCalculate extends BaseCalculate implements IProjectDetailCalculate {

	public YMProjectDetailCalculate(Context context) {
		super(context);
	}

	@Override
	public void detail() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_DETAILS_IDS.PROJECT_DETAIL);
	}

	@Override
	public void collect() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_DETAILS_IDS.PROJECT_DETAIL_COLLECT);
	}

	/**
	 * Each call adds a count; the class keeps no state, so repeated likes are all counted.
	 */
	@Override
	public void like() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_DETAILS_IDS.PROJECT_DETAIL_LIKE);
	}

	@Override
	public void comment() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_DETAILS_IDS.PROJECT_DETAIL_COMMENT);
	}

	@Override
	public void commentSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_DETAILS_IDS.PROJECT_DETAIL_COMMENT_SUCCESS);
	}

	@Override
	public void interview() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_DETAILS_IDS.PROJECT_DETAIL_INTERVIEW);
	}

	/**
	 * Sends project_detail_interview_success, counted apart from project_detail_interview.
	 */
	@Override
	public void interviewSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_DETAILS_IDS.PROJECT_DETAIL_INTERVIEW_SUCCESS);
	}

	@Override
	public void share() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_DETAILS_IDS.PROJECT_DETAIL_SHARE);
	}

	@Override
	public void shareSuccess() {
		MobclickAgent.onEvent(mContext, YMConstants.PROJECT_DETAILS_IDS.PROJECT_DETAIL_SHARE_SUCCESS);
	}

}
