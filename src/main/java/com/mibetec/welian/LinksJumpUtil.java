/*
 * Routes in-app links to native screens, either from a numeric type code plus an id string or from
 * a URL matched against the patterns cached in H5Urls. URL routing in startNativePage decodes
 * percent-escapes and cuts out the last path segment. It then passes that segment through
 * Base64.decode2Sting and tries to parse the result as LinkData JSON before picking the first URL
 * pattern the string contains. Ids come from LinkData fields first; when those are missing, getId
 * and getValiedId parse the decoded segment as a number. The boolean from startNativePage tells
 * callers such as startNativePageOrWebDetail and type 4 of jumpToPageByType whether they still
 * have to open a web page.
 */
package com.mibetec.welian;

import android.content.Intent;
import android.net.Uri;

import com.common.util.Base64;
import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.common.util.NumberUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.bean.LinkData;
import com.mibetec.welian.cache.DataCache;
import com.mibetec.welian.cache.H5Urls;
import com.mibetec.welian.datasource.db.cache.ChatEntity;
import com.mibetec.welian.datasource.db.cache.ProjectEntity;
import com.mibetec.welian.datasource.net.bean.resp.FinancingTag;
import com.mibetec.welian.datasource.net.bean.resp.LinkResp;
import com.mibetec.welian.datasource.net.bean.resp.FinancingEntity;
import com.mibetec.welian.ui.activity.WebDetailActivity;
import com.mibetec.welian.ui.activity.activities.ActivityEntrepreneureDetailActivity;
import com.mibetec.welian.ui.activity.activities.ActivityFinancingDetailActivity;
import com.mibetec.welian.ui.activity.activities.CodeLoginActivity;
import com.mibetec.welian.ui.activity.activities.MyEntrepreneureActivitiesActivity;
import com.mibetec.welian.ui.activity.activities.MyFinancingActivitiesActivity;
import com.mibetec.welian.ui.activity.chat.ProjectInboxListActivity;
import com.mibetec.welian.ui.activity.enterprise_topic.EntrepreneurTopicListActivity;
import com.mibetec.welian.ui.activity.feed.BaseFeedPublishActivity;
import com.mibetec.welian.ui.activity.feed.FeedDetailActivity;
import com.mibetec.welian.ui.activity.friend.AddFriendActivity;
import com.mibetec.welian.ui.activity.friend.PersonDetailsActivity;
import com.mibetec.welian.ui.activity.investor.InvestorAndInvestOrgListActivity;
import com.mibetec.welian.ui.activity.investor.InvestorDetailActivity;
import com.mibetec.welian.ui.activity.investor.InvestorSearchActivity;
import com.mibetec.welian.ui.activity.investorg.InvestOrgDetailActivity;
import com.mibetec.welian.ui.activity.investorg.InvestOrgListActivity;
import com.mibetec.welian.ui.activity.login.ChooseLoginActivity;
import com.mibetec.welian.ui.activity.login.MainTabsActivity;
import com.mibetec.welian.ui.activity.login.SplashActivity;
import com.mibetec.welian.ui.activity.me.CurriculumActivity;
import com.mibetec.welian.ui.activity.me.ImInvestorActivity;
import com.mibetec.welian.ui.activity.me.MyDynamicListActivity;
import com.mibetec.welian.ui.activity.me.PrivateInfoActivity;
import com.mibetec.welian.ui.activity.me.SettingActivity;
import com.mibetec.welian.ui.activity.project.BPDetailActivity;
import com.mibetec.welian.ui.activity.project.ProjectAndFinancingEventListActivity;
import com.mibetec.welian.ui.activity.project.ProjectDetailActivity;
import com.mibetec.welian.ui.activity.project.ProjectMyCreatedActivity;
import com.mibetec.welian.ui.activity.project.editor.CreateProjectStepOneActivity;
import com.mibetec.welian.ui.activity.project.editor.ReviseProjectStepOneActivity;
import com.mibetec.welian.ui.activity.projectcollection.ProjectCollectionDetailListActivity;
import com.mibetec.welian.ui.activity.topic.TopicDetailFeedListActivity;
import com.mibetec.welian.ui.activity.topic.TopicListOfCategoryActivity;
import com.mibetec.welian.ui.fragment.activity.ActivityListFragment;
import com.mibetec.welian.util.NumberValidationUtils;
import com.pelroren.dbmanager.dao.UserDetailDao;
import com.pelroren.entity.ProjectBundle;

import java.net.URLDecoder;

import org.jalvedex.selfui.base.CommonBaseActivity;
import org.jalvedex.selfui.util.ToastUtils;

/**
 * 链接过来判断跳转对应的页面
 */
public class LinksJumpUtil {

    /**
     * A null or empty link becomes the empty string, so callers never receive null; any other
     * value, such as "abc", comes back unchanged.
     */
    public static String getFromWelianUrl(String fromUrl) {
        return TextUtils.isEmpty(fromUrl) ? "" : fromUrl;
    }

    // 1 动态, 2 项目, 3 活动, 4 推荐, 5 人, 6 创建项目, 7 投资人, 8 投资机构
    public static void jumpToPageByType(CommonBaseActivity context, int type, String typeId) {
        // Delegates with isSelectProject false, so a type 4 link that no native page handles
        // always falls back to the web detail page.
        jumpToPageByType(context, type, typeId, false);
    }

    /**
     * @param isSelectProject 是否是选择项目
     */
    @Deprecated
    public static void jumpToPageByType(CommonBaseActivity context, int type, String typeId, boolean isSelectProject) {
        // Integer.valueOf throws NumberFormatException for null or non-numeric ids, and the catch
        // at the end swallows it so a malformed id opens nothing instead of crashing. Most
        // branches check isWholeNumber first, so they skip bad ids before reaching the parse.
        try {
            switch (type) {
                case 1://动态详情
                    // The empty check guards against null before isWholeNumber runs; e.g. typeId
                    // "123" opens feed 123, while "12a" or "" opens nothing and shows no toast.
                    if (!TextUtils.isEmpty(typeId) && NumberValidationUtils.isWholeNumber(typeId)) {//判断有效数字
                        FeedDetailActivity.jumpToCurrentPage(context, Integer.valueOf(typeId));
                    }
                    break;
                case 2://项目详情
                    if (!TextUtils.isEmpty(typeId) && NumberValidationUtils.isWholeNumber(typeId)) {
                        ProjectDetailActivity.jumpToCurrentPage(context, Integer.valueOf(typeId));
                    }
                    break;
                case 3://创业活动详情
                    if (!TextUtils.isEmpty(typeId) && NumberValidationUtils.isWholeNumber(typeId)) {
                        ActivityEntrepreneureDetailActivity.jumpToCurrentPage(context, Integer.valueOf(typeId));
                    }
                    break;
                case 4://推荐[网址]
                    // Here the type id is treated as a URL. startNativePage gets the first chance,
                    // and only when it returns false does a web page open. When the caller is
                    // picking a project, nothing opens at all.
                    if (!startNativePage(context, typeId)) {
                        if (!isSelectProject)
                            WebDetailActivity.jumpToCurrentPage(context, typeId, "推荐");
                    }
                    break;
                case 5://个人详情
                    if (!TextUtils.isEmpty(typeId) && NumberValidationUtils.isWholeNumber(typeId)) {
                        PersonDetailsActivity.jumpToCurrentPage(context, Integer.valueOf(typeId));
                    }
                    break;
                case 6://创建项目
                    // Needs no id, so typeId is ignored.
                    CreateProjectStepOneActivity.jumpToCurrentPage(context);
                    break;
                case 7://投资人详情
                    if (!TextUtils.isEmpty(typeId) && NumberValidationUtils.isWholeNumber(typeId)) {
                        InvestorDetailActivity.jumpToCurrentPage(context, Integer.valueOf(typeId));
                    }
                    break;
                case 8://投资机构详情
                    if (!TextUtils.isEmpty(typeId) && NumberValidationUtils.isWholeNumber(typeId)) {
                        FinancingTag tag = new FinancingTag();
                        // Only the id of the tag is set here before it is handed to the detail
                        // screen.
                        tag.id = Integer.valueOf(typeId);
                        InvestOrgDetailActivity.jumpToCurrentPage(context, tag);
                    }
                    break;
                case 9://可对接的投资人列表
                    ImInvestorActivity.jumpToCurrentPage(context);
                    break;
                case 10:
                    break;
                case 11:
                    // Opens the current user's own record from MyApplication, whatever typeId
                    // holds; type 12 below does the same for the profile editor.
                    CurriculumActivity.jumpToCurrent(context, MyApplication.getInstance().getUid());
                    break;
                case 12://编辑个人信息
                    PrivateInfoActivity.jumpToCurrentPage(context, UserDetailDao.getUserByUserId(MyApplication.getInstance().getUid()));
                    break;
                case 13:
                    break;
                case 14://帖子详情
                    if (!TextUtils.isEmpty(typeId) && NumberValidationUtils.isWholeNumber(typeId)) {
                        TopicDetailFeedListActivity.jumpToCurrentPage(context, Integer.valueOf(typeId));
                    }
                    break;
                case 15: {
                    //社群列表
                    if (!TextUtils.isEmpty(typeId) && NumberValidationUtils.isWholeNumber(typeId)) {
                        TopicListOfCategoryActivity.jumpToCurPage(context, Integer.valueOf(typeId));
                    }
                    break;
                }
                case 16: {
                    //投资人或投资机构详情
                    if (!TextUtils.isEmpty(typeId)) {
                        // Expects two numeric parts joined by an underscore, e.g. "45_7". Only the
                        // first part, 45, is used as the investor id; the second is only checked
                        // to be numeric. A value without an underscore, such as "45", yields one
                        // part and opens nothing.
                        String[] strArray = typeId.split("_");
                        if (strArray.length > 1
                                && NumberValidationUtils.isWholeNumber(strArray[0])
                                && NumberValidationUtils.isWholeNumber(strArray[1])) {
                            InvestorDetailActivity.jumpToCurrentPage(context, Integer.valueOf(strArray[0]));
                        }
                    }
                    break;
                }
                case 17: {
                    //TODO 对接投资人会话
                    if (!TextUtils.isEmpty(typeId)) {
                        // Any non-empty typeId opens the same list; its value is not read.
                        ImInvestorActivity.jumpToCurrentPage(context);
                    }
                    break;
                }
                case 20://项目圈详情
                    LinkResp resp20 = new LinkResp();
                    // This case has no isWholeNumber check, so a null or non-numeric typeId
                    // reaches Integer.valueOf and ends in the NumberFormatException catch with
                    // nothing opened.
                    resp20.id = Integer.valueOf(typeId);
                    ProjectCollectionDetailListActivity.jumpToCurrentPage(context, resp20);
                    break;
                case 21://BP和财务列表
                    ProjectAndFinancingEventListActivity.jumpToCurrentPage(context);
                    break;
                case 22://补充项目信息
                    if (!TextUtils.isEmpty(typeId) && NumberValidationUtils.isWholeNumber(typeId)) {
                        // Builds a bundle that carries only the project id and a new financing
                        // entity; the constant 2 is passed through for
                        // ReviseProjectStepOneActivity to interpret.
                        ProjectBundle projectBundle = new ProjectBundle();
                        projectBundle.project = new ProjectEntity();
                        projectBundle.project.pid = Integer.valueOf(typeId);
                        projectBundle.financing = new FinancingEntity();
                        ReviseProjectStepOneActivity.jumpToCurrentPage(context, 2, projectBundle);
                    }
                    break;
                case 30:
                    break;
                case 31:
                    // Unlike type 4 there is no web fallback: a URL that no native page handles
                    // only shows the unsupported-type toast.
                    if (!startNativePage(context, typeId)) {
                        ToastUtils.showToast(R.string.app_type_no_support);
                    }
                    break;
                default:
                    // Any type code without a case, including negative ones, shows the same toast.
                    ToastUtils.showToast(R.string.app_type_no_support);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static boolean startNativePageFromOtherApp(CommonBaseActivity context, Intent intent) {
        // An intent without a data URI cannot be routed and reports false, so the caller can carry
        // on normally.
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        return startNativePage(context, data.toString());
    }

    //web调起
    public static void startNativePageOrWebDetail(CommonBaseActivity context, String url) {
        // Account completion comes first: when jumpToAccountComplete reports true, no link target
        // is opened.
        if (MyApplication.jumpToAccountComplete(context)) return;
        // A true result means a native screen, or the login or splash page, has already been
        // shown.
        if (startNativePage(context, url)) return;
        try {
            // Only links starting with http, which covers https, fall back to the in-app browser;
            // other unhandled schemes are dropped. A null url also reaches this point, because
            // startNativePage returns false for it, and the resulting exception is caught.
            if (url.startsWith("http")) {//除原生跳转外 如果网址为http开头 再跳转网页详情
                WebDetailActivity.jumpToCurrentPage(context, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从网页详情链接中取出创业话题ID，取不到时返回0
     */
    public static int getEnterpriseTopicIdFromUrl(String urlStr) {
        // Returns 0 rather than throwing for empty input or when the URL patterns are not cached
        // yet.
        if (TextUtils.isEmpty(urlStr)) return 0;
        H5Urls h5Urls = DataCache.getH5Urls();
        if (h5Urls == null) return 0;
        try {
            // Only strings with a percent sign are decoded; a decode failure is ignored, and the
            // raw string goes on to be parsed.
            if (urlStr.contains("%")) {
                urlStr = URLDecoder.decode(urlStr, "UTF-8");
            }
        } catch (Exception e) {
        }
        try {
            // Trace: for ".../detail/abc?x=1", start is the last slash and end is the question
            // mark, so the segment is "abc". If there is no question mark, or it comes before the
            // last slash, everything after the last slash is taken.
            int start = urlStr.lastIndexOf("/");
            if (start < 0) return 0;
            int end = urlStr.indexOf("?");
            String conStr;
            if (end > 0 && start < end) {
                conStr = urlStr.substring(start + 1, end);
            } else {
                conStr = urlStr.substring(start + 1);
            }
            LinkData linkData = null;
            if (!TextUtils.isEmpty(conStr)) {
                // Maps '-' back to '/' before calling Base64.decode2Sting, and the decoded text
                // replaces the raw segment. If that text is not LinkData JSON, the parse error is
                // swallowed and linkData stays null.
                conStr = Base64.decode2Sting(conStr.replaceAll("-", "/"));
                try {
                    linkData = JSONUtil.json2Obj(conStr, LinkData.class);
                } catch (Exception e) {
                }
            }
            // Decoding happens before this pattern check, but a result is only produced for links
            // containing webDetailUrl; any other link yields 0.
            if (!urlStr.contains(h5Urls.webDetailUrl)) return 0;
            // Type 4 reads linkData.itemId; when that is 0 or negative, the decoded segment itself
            // is parsed as a number, e.g. a segment decoding to "88" gives 88.
            return getId(conStr, linkData, 4);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 用链接去定位跳转页面
     */
    public static boolean startNativePage(CommonBaseActivity context, String urlStr) {
        // Null or empty input, or an H5Urls cache that is still empty, skips all routing and
        // returns false, so callers may fall back to a web page.
        if (!TextUtils.isEmpty(urlStr)) {
            H5Urls h5Urls = DataCache.getH5Urls();
            if (h5Urls != null) {
                try {
                    // Same percent-decoding as in getEnterpriseTopicIdFromUrl, except that a
                    // failure is logged; the undecoded string is then routed.
                    if (urlStr.contains("%")) {
                        try {
                            urlStr = URLDecoder.decode(urlStr, "UTF-8");
                        } catch (Exception e) {
                            LogUtil.e("LinksJumpUtil", e);
                        }
                    }
                    int start = urlStr.lastIndexOf("/");
                    // Without a slash there is no segment to decode, so the link is not handled.
                    if (start < 0) return false;
                    int end = urlStr.indexOf("?");
                    String conStr;
                    if (end > 0 && start < end) {
                        conStr = urlStr.substring(start + 1, end);
                    } else {
                        // Same cut as in getEnterpriseTopicIdFromUrl: the text after the last
                        // slash, ending at the first '?' only when that question mark lies after
                        // the slash.
                        conStr = urlStr.substring(start + 1, urlStr.length());
                    }
                    LinkData linkData = null;
                    if (!TextUtils.isEmpty(conStr)) {
                        // In a regex replacement "\\/" produces a plain '/', the same result as in
                        // getEnterpriseTopicIdFromUrl. From here on conStr holds the decoded text,
                        // which the id fallbacks below parse as a number when LinkData lacks the
                        // id.
                        conStr = Base64.decode2Sting(conStr.replaceAll("-", "\\/"));
                        try {
                            linkData = JSONUtil.json2Obj(conStr, LinkData.class);
                        } catch (Exception e) {
                        }
                    }
                    // Without a logged-in user every link is consumed here. Login and choose-login
                    // links open their login screens, and all others restart at the splash page.
                    // True is returned even for links that no branch below would match.
                    if (MyApplication.getInstance().getUserDetail() == null) {
                        if (urlStr.contains(h5Urls.loginUrl)) {
                            ChooseLoginActivity.jumpToCurrentPage(context);
                        } else if (urlStr.contains(h5Urls.chooseLoginUrl)) {
                            ChooseLoginActivity.jumpToCurrentPage(context, "");
                        } else {
                            SplashActivity.jumpToCurrentPage(context);
                        }
                        return true;
                    }

                    // Once a user exists, account completion can still take over any link, and it
                    // is checked before pattern matching so no target page opens while that step
                    // is pending.
                    if (MyApplication.jumpToAccountComplete(context)) {
                        return true;
                    }
                    // Branches are tried in this order, and the first pattern found anywhere in
                    // the string wins. Moving a branch therefore changes routing whenever one
                    // pattern contains another or several appear in one URL. Branches that find no
                    // usable id fall through to the final return false.
                    if (urlStr.contains(h5Urls.codeLoginUrl)) {
                        // A non-zero code from LinkData replaces the decoded segment; otherwise
                        // the decoded segment itself is the code, and an empty one leaves the link
                        // unhandled.
                        if (linkData != null && linkData.code != 0) {
                            conStr = String.valueOf(linkData.code);
                        }
                        if (TextUtils.isEmpty(conStr)) return false;
                        CodeLoginActivity.jumpToCodeLogin(context, conStr);
                        return true;
                    } else if (urlStr.contains(h5Urls.activityDetailUrl)
                            || urlStr.contains(h5Urls.entrepreneurActivityDetailUrl)) {//跳转原生活动详情
                        // Activity and entrepreneur activity links share one screen; the id comes
                        // from linkData.activityId, or else from the decoded segment as a number.
                        int activityId = getActivityId(conStr, linkData);
                        if (activityId > 0) {
                            ActivityEntrepreneureDetailActivity.jumpToCurrentPage(context, activityId);
                            return true;
                        }
                    } else if (urlStr.contains(h5Urls.topicDetailUrl)) {//跳转原生社群详情
                        // Uses linkData.circleId, falling back to the decoded segment.
                        int topicId = getCircleId(conStr, linkData);
                        if (topicId > 0) {
                            TopicDetailFeedListActivity.jumpToCurrentPage(context, topicId);
                            return true;
                        }
                    } else if (urlStr.contains(h5Urls.financingActivityDetailUrl)) {
                        // Financing events reuse the activityId lookup but open the financing
                        // detail screen.
                        int eventId = getActivityId(conStr, linkData);
                        if (eventId > 0) {
                            ActivityFinancingDetailActivity.jumpToCurrentPage(context, eventId);
                            return true;
                        }
                    } else if (urlStr.contains(h5Urls.projectDetailUrl)) {//跳转原生项目详情
                        // Project and BP links accept only a positive projectId from LinkData,
                        // with no fallback to the segment. Without one they return false at once
                        // and try no later branch.
                        if (linkData == null || linkData.projectId <= 0) return false;
                        ProjectDetailActivity.jumpToCurrentPage(context, linkData.projectId, linkData.projectExtra);
                        return true;
                    } else if (urlStr.contains(h5Urls.bpDetailUrl)) {//跳转原生BP或财务详情
                        if (linkData == null || linkData.projectId <= 0) return false;
                        BPDetailActivity.jumpToCurrentPage(context, linkData.projectId, linkData.projectExtra);
                        return true;
                    } else if (urlStr.contains(h5Urls.feedDetailUrl)) {//跳转原生动态详情
                        // Uses linkData.feedId, falling back to the decoded segment.
                        int feedId = getDynamicId(conStr, linkData);
                        if (feedId > 0) {
                            ChatEntity entity = new ChatEntity();
                            entity.fid = feedId;
                            FeedDetailActivity.jumpToCurrentPage(context, feedId);
                            return true;
                        }
                    } else if (urlStr.contains(h5Urls.webDetailUrl)) {//跳转WebDetailActivity
                        String url;
                        String title;
                        String content = null;
                        // Empty LinkData fields become null. When no target URL is given, the
                        // whole decoded link string is loaded instead, with no title or content.
                        if (linkData != null) {
                            title = TextUtils.isEmpty(linkData.title) ? null : linkData.title;
                            url = TextUtils.isEmpty(linkData.url) ? null : linkData.url;
                            content = TextUtils.isEmpty(linkData.content) ? null : linkData.content;
                        } else {
                            title = url = null;
                        }
                        WebDetailActivity.jumpToCurrentPage(context, TextUtils.isEmpty(url) ? urlStr : url, title, content);
                        return true;
                    } else if (urlStr.contains(h5Urls.entrepreneurTopicListUrl)) {
                        EntrepreneurTopicListActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.entrepreneurTopicWebUrl)) {
                        // Returning false leaves the link to the caller, which may open it as a
                        // web page; investorWebUrl and topicSearchUrl below behave the same.
                        return false;
                    } else if (urlStr.contains(h5Urls.investorDetailUrl)) {
                        if (linkData != null && linkData.userId > 0) {
                            // An investorType of 0 or less opens the plain investor page; a
                            // positive type also passes the type and linkData.projectId.
                            if (linkData.investorType <= 0) {
                                InvestorDetailActivity.jumpToCurrentPage(context, linkData.userId);
                            } else {
                                InvestorDetailActivity.jumpToCurrentPage(context, linkData.userId, linkData.investorType, linkData.projectId);
                            }
                            return true;
                        }
                    } else if (urlStr.contains(h5Urls.investOrgDetailUrl)) {
                        // Organization links need a positive groupId from LinkData, and the
                        // segment is not used as a fallback, so a missing id falls through to
                        // false.
                        if (linkData != null && linkData.groupId > 0) {
                            FinancingTag tag = new FinancingTag();
                            tag.id = linkData.groupId;
                            InvestOrgDetailActivity.jumpToCurrentPage(context, tag);
                            return true;
                        }
                    } else if (urlStr.contains(h5Urls.personDetailUrl)) {
                        // Uses linkData.userId, falling back to the decoded segment.
                        int userId = getPersonalId(conStr, linkData);
                        if (userId > 0) {
                            PersonDetailsActivity.jumpToCurrentPage(context, userId);
                            return true;
                        }
                    } else if (urlStr.contains(h5Urls.privateInfoUrl)) {
                        // Opens the current user's data, not a user named in the link; settingUrl
                        // below does the same.
                        PrivateInfoActivity.jumpToCurrentPage(context, UserDetailDao.getUserByUserId(MyApplication.getInstance().getUid()));
                        return true;
                    } else if (urlStr.contains(h5Urls.createProjectUrl)) {
                        CreateProjectStepOneActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.imInvestorUrl)) {
                        ImInvestorActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.investorWebUrl)) {
                        return false;
                    } else if (urlStr.contains(h5Urls.curriculumUrl)) {
                        CurriculumActivity.jumpToCurrent(context, MyApplication.getInstance().getUid());
                        return true;
                    } else if (urlStr.contains(h5Urls.projectCollectionDetailUrl)) {
                        if (linkData != null && linkData.groupId > 0) {
                            LinkResp resp = new LinkResp();
                            resp.id = linkData.groupId;
                            ProjectCollectionDetailListActivity.jumpToCurrentPage(context, resp);
                            return true;
                        }
                    } else if (urlStr.contains(h5Urls.settingUrl)) {
                        SettingActivity.jumpToCurrentPage(context, UserDetailDao.getUserByUserId(MyApplication.getInstance().getUid()));
                        return true;
                    } else if (urlStr.contains(h5Urls.addFriendUrl)) {
                        AddFriendActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.investorListUrl)) {
                        InvestorAndInvestOrgListActivity.jumpToCurrentPage(context, 1);
                        return true;
                    } else if (urlStr.contains(h5Urls.investOrgListUrl)) {
                        InvestOrgListActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.activityListUrl)) {
                        ActivityListFragment.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.financingActivityListUrl)) {
                        // Returning true without navigating consumes the link: nothing opens, and
                        // the caller will not fall back to a web page. Several later patterns
                        // behave the same way.
                        return true;
                    } else if (urlStr.contains(h5Urls.projectAndFinancingEventListUrl)) {
                        ProjectAndFinancingEventListActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.financingEventUrl)) {
                        return true;
                    } else if (urlStr.contains(h5Urls.financingEventListUrl)) {
                        ProjectAndFinancingEventListActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.projectMineCollectionUrl)) {
                        return true;
                    } else if (urlStr.contains(h5Urls.myRecommendUrl)) {
                        return true;
                    } else if (urlStr.contains(h5Urls.myProjectCollectionListUrl)) {
                        return true;
                    } else if (urlStr.contains(h5Urls.myCreatedProjectUrl)) {
                        ProjectMyCreatedActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.reviseProjectUrl)) {
                        ProjectBundle projectBundle = new ProjectBundle();
                        projectBundle.project = new ProjectEntity();
                        // When linkData is null this field access throws, and the catch below
                        // makes the method return false, so only links carrying LinkData open the
                        // editor.
                        projectBundle.project.pid = linkData.projectId;
                        projectBundle.financing = new FinancingEntity();
                        ReviseProjectStepOneActivity.jumpToCurrentPage(context, 2, projectBundle);
                        return true;
                    } else if (urlStr.contains(h5Urls.myFinancingActivitiesUrl)) {//我创建的的融资活动
                        MyFinancingActivitiesActivity.jumpToCurrentPage(context, 0);
                        return true;
                    } else if (urlStr.contains(h5Urls.myEntrepreneurActivitiesUrl)) {//我参与的的创业活动
                        MyEntrepreneureActivitiesActivity.jumpToCurrentPage(context, 0);
                        return true;
                    } else if (urlStr.contains(h5Urls.myDynamicUrl)) {//我的动态
                        MyDynamicListActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.publicProjectListUrl)) {
                        return true;
                    } else if (urlStr.contains(h5Urls.feedPublishUrl)) {//发布动态
                        BaseFeedPublishActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.investorSearchUrl)) {//投资人搜索
                        InvestorSearchActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.splashUrl)) {//启动页面
                        SplashActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.mainTabUrl)) {//从主页面进入对应Tab
                        // When the context is already the main tabs screen, the tab string is
                        // handed over as is, with no relaunch. Elsewhere it must parse as an int,
                        // and a non-numeric tab or missing LinkData ends in the catch and returns
                        // false.
                        if (context instanceof MainTabsActivity) {
                            ((MainTabsActivity) context).showPendingMessage(linkData.tab);//显示对应tab
                            return true;
                        }
                        MainTabsActivity.jumpToCurrentPage(context, Integer.parseInt(linkData.tab));
                        return true;
                    } else if (urlStr.contains(h5Urls.projectInboxUrl)) {
                        ProjectInboxListActivity.jumpToCurrentPage(context);
                        return true;
                    } else if (urlStr.contains(h5Urls.userSearchUrl)) {//用户搜索
                        // User search links open a profile only when an id is found, from
                        // linkData.userId or the decoded segment; otherwise they fall through to
                        // false.
                        int userId = getPersonalId(conStr, linkData);
                        if (userId > 0) {
                            PersonDetailsActivity.jumpToCurrentPage(context, userId);
                            return true;
                        }
                    } else if (urlStr.contains(h5Urls.topicSearchUrl)) {//话题搜索结果
                        return false;
                    } else if (urlStr.contains(h5Urls.projectSearchUrl)) {//项目搜索
                        // A project search link is consumed even without a project id: only a
                        // non-zero id opens the detail page, but true is returned either way.
                        int pId = linkData != null ? linkData.projectId : 0;
                        if (pId != 0)
                            ProjectDetailActivity.jumpToCurrentPage(context, pId);
                        return true;
                    } else if (urlStr.contains(h5Urls.ventureCircleSearchUrl)) {//创投圈搜索
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }
        // Reached for unmatched links, for branches that found no id, and after any exception
        // during routing, which the empty catch above swallows.
        return false;
    }

    private static int getPersonalId(String conStr, LinkData linkData) {
        // Type 3 selects linkData.userId.
        return getId(conStr, linkData, 3);
    }


    private static int getDynamicId(String conStr, LinkData linkData) {
        // Type 2 selects linkData.feedId.
        return getId(conStr, linkData, 2);
    }

    private static int getActivityId(String conStr, LinkData linkData) {
        // Type 1 selects linkData.activityId, shared by entrepreneur and financing activity links.
        return getId(conStr, linkData, 1);

    }

    private static int getCircleId(String conStr, LinkData linkData) {
        // Type 0 selects linkData.circleId.
        return getId(conStr, linkData, 0);
    }

    private static int getId(String conStr, LinkData linkData, int type) {
        // A positive LinkData field wins, and only a zero or negative value triggers parsing
        // conStr. E.g. with null linkData and conStr "57" the result is 57; with linkData.userId 9
        // it is 9 whatever conStr holds.
        int id = getValiedId(linkData, type);
        if (id <= 0) {
            try {
                // If conversion throws, id keeps the value from getValiedId, which may be 0 or
                // negative; every caller treats anything not above 0 as no id.
                id = NumberUtil.convertString2Int(conStr);
            } catch (Exception e) {
            }
        }
        return id;
    }

    /**
     * @param type 0:社群ID, 1:活动ID, 2:动态ID, 3:用户ID, 4:itemId
     */
    private static int getValiedId(LinkData linkData, int type) {
        // Stays 0 for null LinkData or a type outside 0 to 4, which makes getId fall back to the
        // segment.
        int id = 0;
        if (linkData != null) {
            switch (type) {
                case 0:
                    id = linkData.circleId;
                    break;
                case 1:
                    id = linkData.activityId;
                    break;
                case 2:
                    id = linkData.feedId;
                    break;
                case 3:
                    id = linkData.userId;
                    break;
                case 4:
                    id = linkData.itemId;
                    break;
            }
        }
        return id;
    }
}
