/*
 * Holds the web page addresses the client uses: a few static strings for the scheme, host and FAQ
 * page, and many instance fields that each join the static domainPath with a page path. The
 * instance fields are built when an H5Urls object is created, so they reflect domainPath as it
 * stands at that moment. Changing the static field later does not alter objects already made. None
 * of the instance URLs carry a scheme, and only faqUrl is a complete http address.
 */
package com.mibetec.welian.cache;

import a.does.not.Exists2;

import android.os.Build;

public class H5Urls {
	/**
	 * A file scheme prefix that no other field in this class is built from.
	 */
	public static String fileScheme = "file://";
	/**
	 * Host with a trailing slash that every instance URL below begins with, so a page path must
	 * not start with a slash or the result gets a double slash; for example, domainPath plus
	 * "start/" gives "portal.example/start/".
	 */
	public static String domainPath = "portal.example/";
	/**
	 * The same host without the trailing slash; none of the URL fields here are built from it.
	 */
	public static String domain = "portal.example";
	/**
	 * A complete address with its own http scheme and subdomain, independent of domainPath.
	 */
	public static String faqUrl = "http://h5.portal.example/faq";

	{
        if(Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

	// 下面是一些web的链接
	public String startUrl = domainPath + "start/";
	public String loginUrl = domainPath + "login/i/";
	public String appLoginUrl = domainPath + "applogin/";
	public String registerUrl = domainPath + "register/";

	/**
	 * Each of these is an instance field, so reading one needs an H5Urls object even though its
	 * value depends only on the static domainPath.
	 */
	public String mainUrl = domainPath + "main/";
	public String settingsUrl = domainPath + "settings/";
	public String addFriendUrl = domainPath + "addfriend/";
	public String investorListUrl = domainPath + "list/investor/";
	public String investorOrgListUrl = domainPath + "list/investororg/";

	public String activityListUrl = domainPath + "list/activity/";
	public String financingListUrl = domainPath + "list/financing/";
	public String allProjectsUrl = domainPath + "list/allprojects/";
	public String projectDynamicListUrl = domainPath + "list/projectdynamic/";
	public String eventFinancingListUrl = domainPath + "list/eventfinancing/";
	public String isFinancingListUrl = domainPath + "list/isfinancing/";
	public String goodProjectsUrl = domainPath + "list/goodprojects/";
	public String projectsRankUrl = domainPath + "list/projectsrank/";
	public String myProjectsUrl = domainPath + "my/projects/";
	/**
	 * No trailing slash here, so this string differs from reviseProjectUrl further down, which is
	 * the same path ending in a slash.
	 */
	public String projectReviseUrl = domainPath + "project/revise";
	public String myFinancingUrl = domainPath + "my/financing/";
	public String myActivitiesUrl = domainPath + "my/activities/";
	public String myDynamicUrl = domainPath + "my/dynamic/";
	public String myDeliveryUrl = domainPath + "my/delivery/";
	public String publishDynamicUrl = domainPath + "publish/dynamic/";
	public String searchInvestorUrl = domainPath + "search/investor/";
	public String investorDetailUrl = domainPath + "investor/i/";
	public String investorOrgDetailUrl = domainPath + "investororg/i/";
	public String cardDetailUrl = domainPath + "card/i/";
	public String personalSettingsUrl = domainPath + "personal/settings/";
	public String publishProjectUrl = domainPath + "publish/project/";
	public String authInvestorUrl = domainPath + "auth/investor/";
	public String investmentCentreUrl = domainPath + "investmentcentre/";
	public String resumeUrl = domainPath + "resume/";
	public String projectSetsUrl = domainPath + "projectsets/";

	public String toutiaoDetailUrl = domainPath + "toutiao/i/";
	/**
	 * Ends in "toutiao/l" without a slash, unlike the detail URL above it.
	 */
	public String toutiaoListUrl = domainPath + "toutiao/l";

	public String ticketDetailUrl = domainPath + "ticket/i/";
	public String eTicketDetailUrl = domainPath + "eticket/i/";
	public String socialDetailUrl = domainPath + "social/i/";
	public String shareDetailUrl = domainPath + "share/i/";
	public String inviteDetailUrl = domainPath + "invite/i/";
	public String eventDetailUrl = domainPath + "event/i/";
	public String projectDetailUrl = domainPath + "project/i/";

	public String recommendProjectUrl = domainPath + "project/recommend/";
	public String financeEventDetailUrl = domainPath + "financevent/i/";
	public String weiBpDetailUrl = domainPath + "weibp/i/";
	public String signDetailUrl = domainPath + "sign/i/";
	public String eventPreviewUrl = domainPath + "event/preview/";
	public String uninterestedDetailUrl = domainPath + "uninterested/i/";

	public String bpDetailUrl = domainPath + "bpdetail/i/";

	// 可在客户端内打开的页面
	public String activityDetailUrl = domainPath + "activity/i/";
	public String chooseLoginUrl = domainPath + "chooselogin/";
	public String codeLoginUrl = domainPath + "codelogin/";
	public String createProjectUrl = domainPath + "project/create/";
	public String curriculumUrl = domainPath + "curriculum/";
	public String entrepreneurActivityDetailUrl = domainPath + "activity/entrepreneur/i/";
	public String entrepreneurTopicListUrl = domainPath + "topic/entrepreneur/";
	public String entrepreneurTopicWebUrl = domainPath + "topic/entrepreneur/web/";
	public String feedDetailUrl = domainPath + "feed/i/";
	public String feedPublishUrl = domainPath + "feed/publish/";
	public String financingActivityDetailUrl = domainPath + "activity/financing/i/";
	public String financingActivityListUrl = domainPath + "list/financingactivity/";
	public String financingEventListUrl = domainPath + "list/financingevent/";
	public String financingEventUrl = domainPath + "financingevent/i/";
	public String imInvestorUrl = domainPath + "iminvestor/";
	/**
	 * The investOrg fields use different path segments from the earlier investorOrg fields, so
	 * they are separate addresses.
	 */
	public String investOrgDetailUrl = domainPath + "investorg/i/";
	public String investOrgListUrl = domainPath + "list/investorg/";
	/**
	 * The plural "search/investors/" is distinct from searchInvestorUrl's "search/investor/".
	 */
	public String investorSearchUrl = domainPath + "search/investors/";
	public String investorWebUrl = domainPath + "investor/web/i/";
	public String mainTabUrl = domainPath + "maintab/";
	public String myCreatedProjectUrl = domainPath + "my/createdprojects/";
	public String myEntrepreneurActivitiesUrl = domainPath + "my/entrepreneuractivities/";
	public String myFinancingActivitiesUrl = domainPath + "my/financingactivities/";
	public String myProjectCollectionListUrl = domainPath + "my/projectcollections/";
	public String myRecommendUrl = domainPath + "my/recommend/";
	public String personDetailUrl = domainPath + "person/i/";
	public String privateInfoUrl = domainPath + "privateinfo/";
	public String projectAndFinancingEventListUrl = domainPath + "list/projectfinancingevent/";
	public String projectCollectionDetailUrl = domainPath + "projectcollection/i/";
	public String projectInboxUrl = domainPath + "projectinbox/";
	/**
	 * The singular "my/projectcollection/" is distinct from myProjectCollectionListUrl's plural
	 * segment.
	 */
	public String projectMineCollectionUrl = domainPath + "my/projectcollection/";
	public String projectSearchUrl = domainPath + "search/project/";
	public String publicProjectListUrl = domainPath + "list/publicprojects/";
	public String reviseProjectUrl = domainPath + "project/revise/";
	/**
	 * settingUrl ("setting/") and settingsUrl ("settings/") are different strings, so comparing
	 * one against the other never matches.
	 */
	public String settingUrl = domainPath + "setting/";
	public String splashUrl = domainPath + "splash/";
	public String topicDetailUrl = domainPath + "topic/i/";
	public String topicSearchUrl = domainPath + "search/topic/";
	public String userSearchUrl = domainPath + "search/user/";
	public String ventureCircleSearchUrl = domainPath + "search/venturecircle/";
	public String webDetailUrl = domainPath + "web/i/";
	public String discoverUrl = domainPath + "discover/";
	/**
	 * Field initializers run in declaration order when the object is constructed, and none of them
	 * reads another instance field, so their order does not matter.
	 */
	public String quoteUrl = domainPath + "quote/";
}
