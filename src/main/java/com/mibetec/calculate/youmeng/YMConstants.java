/*
 * Groups the Umeng custom event ids into nested classes, one per recorder: ACTIVITY_IDS,
 * ACTIVITY_DETAIL_IDS, PROJECT_IDS, PROJECT_DETAILS_IDS, DISCOVER_IDS, INVESTER and
 * INVESTMENT_ARMS. The YM recorders pass these strings to MobclickAgent.onEvent, so each string is
 * the id under which a count is kept. Changing a value sends later events under the new id, apart
 * from those already reported under the old one.
 */
package com.mibetec.calculate.youmeng;

public class YMConstants {
	/**
	 * The inner classes are non-static, but their constants are reached through the class name, so
	 * no instance of YMConstants or of the inner class is needed.
	 */
	public class ACTIVITY_IDS {
		public static final String ACTIVITY_RELEASE = "activity_release";

		public static final String ACTIVITY_TIME_FILTER = "activity_time_filter";

		public static final String ACTIVITY_TIME_FILTER_SUCCESS = "activity_time_filter_success";

		public static final String ACTIVITY_LOCATION_FILTER = "activity_location_filter";

		public static final String ACTIVITY_LOCATION_FILTER_SUCCESS = "activity_location_filter_success";
	}

	/**
	 * Used by YMActivityDetailCalculate, one id per hook.
	 */
	public class ACTIVITY_DETAIL_IDS {
		public static final String ACTIVITY_DETAIL = "activity_detail";

		public static final String ACTIVITY_DETAIL_COLLECT = "activity_detail_collect";

		public static final String ACTIVITY_DETAIL_SHARE = "activity_detail_share";

		public static final String ACTIVITY_DETAIL_SHARE_SUCCESS = "activity_detail_share_success";

		public static final String ACTIVITY_DETAIL_SIGN_UP = "activity_detail_sign_up";

		public static final String ACTIVITY_DETAIL_SIGN_UP_SUCCESS = "activity_detail_sign_up_success";

		public static final String ACTIVITY_DETAIL_SECOND = "activity_detail_second";
	}

	/**
	 * Used by YMProjectCalculate; ids follow the pattern project_ plus an action, with start and
	 * result as separate ids.
	 */
	public class PROJECT_IDS {
		public static final String PROJECT_NEWEST = "project_newest";

		public static final String PROJECT_HOT = "project_hot";

		public static final String PROJECT_FILTER = "project_filter";

		/**
		 * Sent by YMProjectCalculate.filterSuccess; it is the one result id in this class ending
		 * in _confirm rather than _success.
		 */
		public static final String PROJECT_FILTER_CONFIRM = "project_filter_confirm";

		public static final String PROJECT_ADD = "project_add";

		public static final String PROJECT_ADD_SUCCESS = "project_add_success";

		public static final String PROJECT_SEARCH = "project_search";

		public static final String PROJECT_SEARCH_SUCCESS = "project_search_success";

	}

	/**
	 * Used by YMProjectDetailCalculate; every id here starts with project_detail.
	 */
	public class PROJECT_DETAILS_IDS {
		public static final String PROJECT_DETAIL = "project_detail";

		public static final String PROJECT_DETAIL_COLLECT = "project_detail_collect";

		public static final String PROJECT_DETAIL_LIKE = "project_detail_like";

		public static final String PROJECT_DETAIL_COMMENT = "project_detail_comment";

		public static final String PROJECT_DETAIL_COMMENT_SUCCESS = "project_detail_comment_success";

		public static final String PROJECT_DETAIL_INTERVIEW = "project_detail_interview";

		public static final String PROJECT_DETAIL_INTERVIEW_SUCCESS = "project_detail_interview_success";

		public static final String PROJECT_DETAIL_SHARE = "project_detail_share";

		public static final String PROJECT_DETAIL_SHARE_SUCCESS = "project_detail_share_success";

	}

	public class DISCOVER_IDS {
		public static final String DISCOVER = "discover";

		public static final String DISCOVER_ACTIVITY = "discover_activity";

		/**
		 * discover_projects and discover_project are different ids, sent by discoverProjects and
		 * discoverProject respectively.
		 */
		public static final String DISCOVER_PROJECTS = "discover_projects";

		public static final String DISCOVER_ENTREPRENEURSHIP_HEADLINE = "discover_entrepreneurship_headline";

		public static final String DISCOVER_PROJECT = "discover_project";

		public static final String DISCOVER_INVESTMENT_ARMS = "discover_investment_arms";

		public static final String DISCOVER_INVESTOR = "discover_investor";

		public static final String DISCOVER_SCAN = "discover_scan";

		public static final String DISCOVER_SCAN_SUCCESS = "discover_scan_success";
	}

	/**
	 * Used by YMInvestorCalculate; seven ids start with investor_ and the two authentication ids
	 * start with invester_, so a report selecting ids by prefix must include both.
	 */
	public class INVESTER {

		public static final String INVESTOR_NEWEST = "investor_newest";

		public static final String INVESTOR_HOT = "investor_hot";

		public static final String INVESTOR_FILTER = "investor_filter";

		public static final String INVESTOR_FILTER_SUCCESS = "investor_filter_success";

		public static final String INVESTOR_SEARCH = "investor_search";

		public static final String INVESTOR_SEARCH_SUCCESS = "investor_search_success";

		public static final String INVESTOR_FEEDBACK = "investor_feedback";

		public static final String INVESTER_AUTHENTICATION = "invester_authentication";

		public static final String INVESTER_AUTHENTICATION_SUCCESS = "invester_authentication_success";
	}

	/**
	 * Used by YMInvestmentArmsCalculate for its two search hooks.
	 */
	public class INVESTMENT_ARMS {
		public static final String INVESTMENT_ARMS_SEARCH = "investment_arms_search";

		public static final String INVESTMENT_ARMS_SEARCH_SUCCESS = "investment_arms_search_success";
	}

}
