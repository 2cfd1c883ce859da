/*
 * Stores and reads small app settings through DataStoreUtils, with one static getter and setter
 * per key. Most keys for counts, timestamps and one-shot guide flags have the current user's id
 * from MyApplication appended, so each account on the device keeps its own values. Session, login
 * and parameter-sync keys are shared by all users. The user-level keys instead append the uid
 * stored by setUid in this class. Every per-user call fetches the uid again, so values written
 * before an account switch stay under the previous user's key.
 */
package com.mibetec.welian.util;

import com.common.BaseApplication;
import com.common.util.DataStoreUtils;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;

import java.util.ArrayList;

public class PreferenceUtils {

    /**
     * Request-time values are longs stored per user, and the unit is whatever the caller passes,
     * since nothing here converts it.
     */
    public static long getInvestorFeedbackRequestTime() {
        return DataStoreUtils.readLocalLong("Investor_Feedback_Request_Time" + MyApplication.getInstance().getUid());
    }

    /**
     * Overwrites the stored time unconditionally, with no check that the new value is later than
     * the old one.
     */
    public static void setInvestorFeedbackRequestTime(long time) {
        DataStoreUtils.saveLocalInfo("Investor_Feedback_Request_Time" + MyApplication.getInstance().getUid(), time);
    }

    public static long getWeChatDeliverRequestTime() {
        return DataStoreUtils.readLocalLong("WeChatDeliverRequestTime" + MyApplication.getInstance().getUid());
    }

    public static void setWeChatDeliverRequestTime(long time) {
        DataStoreUtils.saveLocalInfo("WeChatDeliverRequestTime" + MyApplication.getInstance().getUid(), time);
    }

    public static long getProjectInboxRequestTime() {
        return DataStoreUtils.readLocalLong("Project_Inbox_Request_Time" + MyApplication.getInstance().getUid());
    }

    public static void setProjectInboxRequestTime(long time) {
        DataStoreUtils.saveLocalInfo("Project_Inbox_Request_Time" + MyApplication.getInstance().getUid(), time);
    }


    /**
     * Falls back to 0 when no count has been stored for this user.
     */
    public static int getFilterProjectCount() {
        return DataStoreUtils.readLocalInt("filterProjectCount" + MyApplication.getInstance().getUid(), 0);
    }

    public static void setFilterProjectCount(int filterProjectCount) {
        DataStoreUtils.saveLocalInfo("filterProjectCount" + MyApplication.getInstance().getUid(), filterProjectCount);
    }

    public static void setProjectExpiredTime(String projectExpiredTime) {
        DataStoreUtils.saveLocalInfo("projectExpiredTime" + MyApplication.getInstance().getUid(), projectExpiredTime);
    }

    public static String getfilterProjectTopText() {
        return DataStoreUtils.readLocalInfo("filterProjectTopText" + MyApplication.getInstance().getUid());
    }

    public static void setFilterProjectTopText(String filterProjectTopText) {
        DataStoreUtils.saveLocalInfo("filterProjectTopText" + MyApplication.getInstance().getUid(), filterProjectTopText);
    }


    /**
     * Defaults to false, so old-version friend requests stay visible until the setter below has
     * run for this user, and no method here turns the flag back off.
     */
    public static boolean getNeedHideOldVersionFriendRequest() {
        return DataStoreUtils.readLocalBoolean("oldVersionFriendRequest" + MyApplication.getInstance().getUid(), false);
    }

    /**
     * Takes no argument and always writes true for the current user.
     */
    public static void setNeedHideOldVersionFriendRequest() {
        DataStoreUtils.saveLocalInfo("oldVersionFriendRequest" + MyApplication.getInstance().getUid(), true);
    }


    /***
     * 获取session_id
     *
     * @return
     */
    public static String getSessionId() {
        return DataStoreUtils.readLocalInfo("sessionid");
    }

    /***
     * 保存session_id
     *
     * @param id_
     */
    public static void setSessionId(String id_) {
        // Updates BaseApplication.channel with the same id before persisting it, so the in-memory
        // value matches the stored one right after this call.
        BaseApplication.channel = id_;
        DataStoreUtils.saveLocalInfo("sessionid", id_);
    }

    /**
     * The stored uid is global rather than per user, and the user-level keys below build their key
     * from it, not from MyApplication's uid.
     */
    public static int getUid() {
        return DataStoreUtils.readLocalInt("uid");
    }

    public static void setUid(int uid) {
        DataStoreUtils.saveLocalInfo("uid", uid);
    }


    /**
     * Overwrites the unread count for the current user, while the decrement method below adjusts
     * it one step at a time.
     */
    public static void setInvestorFeedbackUnreadCount(int count) {
        DataStoreUtils.saveLocalInfo("investor_feedback_unread_count" + MyApplication.getInstance().getUid(), count);
    }

    /**
     * Decrements by one without going below zero: a stored 3 becomes 2, a stored 0 stays 0, and a
     * stored negative value is reset to 0.
     */
    public static void setInvestorFeedbackUnreadCountSubstract() {
        DataStoreUtils.saveLocalInfo("investor_feedback_unread_count" + MyApplication.getInstance().getUid(),
                getInvestorFeedbackUnreadCount() > 0 ? getInvestorFeedbackUnreadCount() - 1 : 0);
    }

    public static int getInvestorFeedbackUnreadCount() {
        return DataStoreUtils.readLocalInt("investor_feedback_unread_count" + MyApplication.getInstance().getUid());
    }

    public static void setProjectInboxUnreadCount(int count) {
        DataStoreUtils.saveLocalInfo("project_inbox_unread_count" + MyApplication.getInstance().getUid(), count);
    }

    /**
     * Uses the same clamped decrement as the investor-feedback counter, on the project inbox key:
     * 1 becomes 0 and 0 stays 0.
     */
    public static void setProjectInboxUnreadCountSubtract() {
        DataStoreUtils.saveLocalInfo("project_inbox_unread_count" + MyApplication.getInstance().getUid(),
                getProjectInboxUnreadCount() > 0 ? getProjectInboxUnreadCount() - 1 : 0);
    }

    public static int getProjectInboxUnreadCount() {
        return DataStoreUtils.readLocalInt("project_inbox_unread_count" + MyApplication.getInstance().getUid());
    }


    /**
     * Totals are kept under keys separate from the unread counts, and nothing in this class keeps
     * the unread value at or below the total.
     */
    public static void setInvestorFeedbackTotleCount(int count) {
        DataStoreUtils.saveLocalInfo("investor_feedback_total_count" + MyApplication.getInstance().getUid(), count);
    }

    public static int getInvestorFeedbackTotleCount() {
        return DataStoreUtils.readLocalInt("investor_feedback_total_count" + MyApplication.getInstance().getUid());
    }

    public static void setProjectInboxTotleCount(int count) {
        DataStoreUtils.saveLocalInfo("project_inbox_total_count" + MyApplication.getInstance().getUid(), count);
    }

    public static int getProjectInboxTotleCount() {
        return DataStoreUtils.readLocalInt("project_inbox_total_count" + MyApplication.getInstance().getUid());
    }

    /**
     * Takes the uid as an argument instead of reading the current user, so the caller chooses
     * which account's count is written.
     */
    public static void setFriendRequestCount(int uid, int count) {
        DataStoreUtils.saveLocalInfo("shared_key_friend_request_count" + uid, count);
    }

    public static int getFriendRequestCount(int uid) {
        return DataStoreUtils.readLocalInt("shared_key_friend_request_count" + uid);
    }


    /**
     * Adds count to the stored value, writes the sum back and returns it: a stored 2 with count 3
     * saves and returns 5. A negative count lowers the value, with no clamp at zero.
     */
    public static int setFriendRequestCountGrowth(int uid, int count) {
        int value = getFriendRequestCount(uid) + count;
        setFriendRequestCount(uid, value);
        return value;
    }

    /**
     * Keyed by the uid the caller passes, like the friend request count.
     */
    public static int getDynamicMessageRemindCount(int uid) {
        return DataStoreUtils.readLocalInt("shared_key_remind_count" + uid);
    }


    /**
     * Global key, so every account on the device shares one investor unread count.
     */
    public static int getInvestorCount() {
        return DataStoreUtils.readLocalInt("shared_key_investor_unread_count");
    }


    /**
     * Writes the given value under the same global key that getInvestorCount reads.
     */
    public static void setInvestorCount(int uid) {
        DataStoreUtils.saveLocalInfo("shared_key_investor_unread_count", uid);
    }

    public static void setProjectCount(int projectCount) {
        DataStoreUtils.saveLocalInfo("projectCount", projectCount);
    }

    /**
     * Unread time is kept as a String, unlike the long-valued time keys in this class.
     */
    public static String getUnreadTime() {
        return DataStoreUtils.readLocalInfo("unreadTime");
    }

    public static void setUnreadTime(String unreadTime) {
        DataStoreUtils.saveLocalInfo("unreadTime", unreadTime);
    }

    public static void setInvestorAuthFailedReason(String reason) {
        DataStoreUtils.saveLocalInfo("investorAuthFailedReason", reason);
    }

    /**
     * Global timestamp, not scoped to a user.
     */
    public static long getActivityDeprecatedTime() {
        return DataStoreUtils.readLocalLong("activityDeprecatedTime");
    }

    public static void setActivityDeprecatedTime(long deprecatedTime) {
        DataStoreUtils.saveLocalInfo("activityDeprecatedTime", deprecatedTime);
    }

    /**
     * Holds only the local part of the number; the prefix split off by setLoginMobile is kept
     * under the areaCode key.
     */
    public static String getLoginMobile() {
        return DataStoreUtils.readLocalInfo("mobile");
    }

    /**
     * Input that TextUtils.isEmpty rejects is ignored, leaving the previous number and area code
     * in place. A value with a dash is read as code-dash-number, so "44-7000" saves mobile "7000"
     * and area code 44. With more dashes only the first two parts are used, so "1-2-3" saves "2"
     * and code 1. The mobile is saved before Integer.valueOf parses the prefix, so a non-numeric
     * prefix throws after the number is already stored.
     */
    public static void setLoginMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return;
        if (mobile.contains("-")) {
            String[] accountMsg = mobile.split("-");
            DataStoreUtils.saveLocalInfo("mobile", accountMsg[1]);
            setLoginAreaCode(Integer.valueOf(accountMsg[0]));
        } else {
            DataStoreUtils.saveLocalInfo("mobile", mobile);
            // A value without a dash is saved whole with area code 86, the same default
            // getAreaCode returns.
            setLoginAreaCode(86);
        }
    }

    /**
     * Defaults to 86 when no area code has been saved.
     */
    public static int getAreaCode() {
        return DataStoreUtils.readLocalInt("areaCode", 86);
    }

    public static void setLoginAreaCode(int areaCode) {
        DataStoreUtils.saveLocalInfo("areaCode", areaCode);
    }

    /***
     * 保存是否已经提示了创建圈子
     */
    public static void setGuideCreateCircleStatus() {
        // Guide flags in this class are only ever set to true, and no method clears them, so each
        // guide is marked per user once shown.
        DataStoreUtils.saveLocalInfo("GUIDE_CREATE_CIRCLE_" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 保存圈子列表是否有引导看Bp和聊天的浮层
     */
    public static void setGuideLookBpOrTalkStatus() {
        DataStoreUtils.saveLocalInfo("guideLookBPOrTalk" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 保存圈子列表是否有引导看Bp和聊天的浮层
     */
    public static boolean getGuideLookBpOrTalkStatus() {
        // Reads the key that setGuideLookBpOrTalkStatus writes, so the two key strings must stay
        // identical for the pair to work.
        return DataStoreUtils.readLocalBoolean("guideLookBPOrTalk" + MyApplication.getInstance().getUid());
    }

    /**
     * 保存投资约见中是否有引导我要完善融资信息的浮层
     */
    public static boolean getGuideFinancingWrite() {
        return DataStoreUtils.readLocalBoolean("guideFinancingWrite" + MyApplication.getInstance().getUid());
    }

    /**
     * 保存投资约见中是否有引导我要完善融资信息的浮层
     */
    public static void setGuideFinancingWrite() {
        DataStoreUtils.saveLocalInfo("guideFinancingWrite" + MyApplication.getInstance().getUid(), true);
    }


    /**
     * 保存投资约见中是否有引导查看规则的浮层
     */
    public static boolean getGuideCheckRule() {
        return DataStoreUtils.readLocalBoolean("guideCheckRule" + MyApplication.getInstance().getUid());
    }

    /**
     * 保存投资约见中是否有引导查看规则的浮层
     */
    public static void setGuideCheckRule() {
        DataStoreUtils.saveLocalInfo("guideCheckRule" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 保存投资人名片是否有引导左滑删除的浮层
     */
    public static void setGuideInvestorCardStatus() {
        DataStoreUtils.saveLocalInfo("guideInvestorCard" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 保存投资人名片是否有引导左滑删除的浮层
     */
    public static boolean getGuideInvestorCardStatus() {
        return DataStoreUtils.readLocalBoolean("guideInvestorCard" + MyApplication.getInstance().getUid());
    }


    /**
     * 保存活动详情是否有引导左滑删除的浮层
     */
    public static void setGuideActivityDetailStatus() {
        DataStoreUtils.saveLocalInfo("guideActivityDetail" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 保存活动详情是否有引导左滑删除的浮层
     */
    public static boolean getGuideActivityDetailStatus() {
        return DataStoreUtils.readLocalBoolean("guideActivityDetail" + MyApplication.getInstance().getUid());
    }

    /**
     * Fixed key shared by all users, so the flag is kept per device rather than per account.
     */
    public static String getVersionNoticeFlag() {
        return DataStoreUtils.readLocalInfo("versionNotice3.0.0");
    }

    public static void setVersionNoticeFlag(String flag) {
        DataStoreUtils.saveLocalInfo("versionNotice3.0.0", flag);
    }

    /**
     * The project and city parameter sync times are global, so an account switch does not reset
     * them.
     */
    public static long getProjectParamsLastTime() {
        return DataStoreUtils.readLocalLong("projectParamsLastTime");
    }

    public static void setProjectParamsLastTime(long projectParamsLastTime) {
        DataStoreUtils.saveLocalInfo("projectParamsLastTime", projectParamsLastTime);

    }

    public static long getCityParamsLastTime() {
        return DataStoreUtils.readLocalLong("cityParamsLastTime");
    }

    public static void setCityParamsLastTime(long projectCityTime) {
        DataStoreUtils.saveLocalInfo("cityParamsLastTime", projectCityTime);
    }

    /***
     * 保存是否已经提示了选取兴趣动态话题
     */
    public static void setGuideChooseTopicStatus() {
        DataStoreUtils.saveLocalInfo("GUIDE_CHOOSE_TOPIC_" + MyApplication.getInstance().getUid(), true);
    }

    /***
     * 获取是否已经提示了选取兴趣动态话题
     */
    public static boolean getGuideChooseTopicStatus() {
        // Reads the per-user key written by setGuideChooseTopicStatus.
        return DataStoreUtils.readLocalBoolean("GUIDE_CHOOSE_TOPIC_" + MyApplication.getInstance().getUid());
    }

    /**
     * Global timestamp shared by all accounts on the device.
     */
    public static long getLastAdvertisementShowTime() {
        return DataStoreUtils.readLocalLong("lastAdvertisementShowTime");
    }

    public static void setLastAdvertisementShowTime(long millisinFuture) {
        DataStoreUtils.saveLocalInfo("lastAdvertisementShowTime", millisinFuture);
    }

    /**
     * Global int, not scoped to a user.
     */
    public static int getUploadContact() {
        return DataStoreUtils.readLocalInt("uploadContacts");
    }

    public static void setUploadContact(int count) {
        DataStoreUtils.saveLocalInfo("uploadContacts", count);
    }

    /**
     * Feed pull time is per user, so each account tracks its own last pull.
     */
    public static long getLastPullTime() {
        return DataStoreUtils.readLocalLong("FEED_LAST_PULL_TIME" + MyApplication.getInstance().getUid());
    }

    public static void setLastPullTime(long lastTime) {
        DataStoreUtils.saveLocalInfo("FEED_LAST_PULL_TIME" + MyApplication.getInstance().getUid(), lastTime);
    }

    /**
     * Keyed per uid, so after an account switch the previous account's token is not returned.
     */
    public static String getRongToken() {
        return DataStoreUtils.readLocalInfo("r_t" + MyApplication.getInstance().getUid());
    }

    public static void setRongToken(String token) {
        DataStoreUtils.saveLocalInfo("r_t" + MyApplication.getInstance().getUid(), token);
    }

    // 是否为已经删除过浮圈的圈聊会话
    public static void setCircleMsgDeleted() {
        DataStoreUtils.saveLocalInfo("CIRCLE_MSG_CONVERSATION_DELETED" + MyApplication.getInstance().getUid(), true);
    }

    // 是否为已经删除过浮圈的圈聊会话
    public static boolean getCircleMsgDeleted() {
        // Uses an explicit false default, so an unset key reads as not yet deleted.
        return DataStoreUtils.readLocalBoolean("CIRCLE_MSG_CONVERSATION_DELETED" + MyApplication.getInstance().getUid(), false);
    }

    /**
     * Joins the list into a comma-separated string, so [1, 5, 9] becomes "1,5,9", and stores it
     * through the String overload. An empty list writes nothing and keeps the old value.
     */
    public static void setUserLevels(ArrayList<Integer> integerList) {
        if (!TextUtils.isEmpty(integerList)) {
            // Starting from the first element means the loop only ever prepends a comma between
            // items, never before the first.
            String levelStr = String.valueOf(integerList.get(0));
            for (int i = 1; i < integerList.size(); i++) {
                levelStr += "," + String.valueOf(integerList.get(i));
            }
            setUserLevels(levelStr);
            setUserLevels(levelStr);
        }
    }

    public static String getUserLevels() {
        // Keyed by the uid saved with setUid rather than MyApplication's uid, so it depends on
        // setUid having run for the current login.
        return DataStoreUtils.readLocalInfo("userLevels" + getUid());
    }

    public static void setUserLevels(String userLevels) {
        DataStoreUtils.saveLocalInfo("userLevels" + getUid(), userLevels);
    }

    // 保存交易明细的页面链接
    public static void setWalletTransDetailUrl(String url) {
        // Global key, so the URL is shared by all accounts on the device.
        DataStoreUtils.saveLocalInfo("PREFERENCE_WALLET_TRANS_DETAIL_URL", url);
    }

    public static String getWalletTransDetailUrl() {
        return DataStoreUtils.readLocalInfo("PREFERENCE_WALLET_TRANS_DETAIL_URL");
    }

    /**
     * 我要路演中，发送BP和转发路演详情的浮层
     */
    public static void setGuideSendBPIntroduce() {
        DataStoreUtils.saveLocalInfo("sendBpIntroduce" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 我要路演中，发送BP和转发路演详情的浮层
     */
    public static boolean getGuideSendBPIntroduce() {
        // Reads the per-user key that setGuideSendBPIntroduce writes.
        return DataStoreUtils.readLocalBoolean("sendBpIntroduce" + MyApplication.getInstance().getUid());
    }

    /**
     * 我的路演、激约、活动中，我是否进去过
     */
    public static void setMyOrderPopup() {
        DataStoreUtils.saveLocalInfo("myOrderPopup" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 我的路演、激约、活动中，我是否进去过
     */
    public static boolean getMyOrderPopup() {
        return DataStoreUtils.readLocalBoolean("myOrderPopup" + MyApplication.getInstance().getUid());
    }

    /**
     * 投资人中心的浮层
     */
    public static void setInvestorCentor() {
        DataStoreUtils.saveLocalInfo("investorCenter" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 投资人中心的浮层
     */
    public static boolean getInvestorCentor() {
        return DataStoreUtils.readLocalBoolean("investorCenter" + MyApplication.getInstance().getUid());
    }

    /**
     * 激约面板反馈的浮层
     */
    public static void setInvestorFeedbackPop() {
        DataStoreUtils.saveLocalInfo("investorFeedbackPop" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 激约面板反馈的浮层
     */
    public static boolean getInvestorFeedbackPop() {
        return DataStoreUtils.readLocalBoolean("investorFeedbackPop" + MyApplication.getInstance().getUid());
    }

    /**
     * 主页横滑引导浮层
     */
    public static void setInvestorMain() {
        DataStoreUtils.saveLocalInfo("investorMain" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 主页横滑引导浮层
     */
    public static boolean getInvestorMain() {
        return DataStoreUtils.readLocalBoolean("investorMain" + MyApplication.getInstance().getUid());
    }

    /**
     * 创办者主页横滑引导浮层
     */
    public static void setFounderMain() {
        DataStoreUtils.saveLocalInfo("founderMain" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 创办者主页横滑引导浮层
     */
    public static boolean getFounderMain() {
        return DataStoreUtils.readLocalBoolean("founderMain" + MyApplication.getInstance().getUid());
    }

    /**
     * 投资人升级版本对话框
     */
    public static void setInvestorUpdateDialog() {
        DataStoreUtils.saveLocalInfo("investorUpdateDialog" + MyApplication.getInstance().getUid(), true);
    }

    /**
     * 投资人升级版本对话框
     */
    public static boolean getInvestorUpdateDialog() {
        return DataStoreUtils.readLocalBoolean("investorUpdateDialog" + MyApplication.getInstance().getUid());
    }


    /**
     * 模式
     */
    public static void setModel(int index) {
        // Per-user int, and getModel returns 0 until one is saved.
        DataStoreUtils.saveLocalInfo("model" + MyApplication.getInstance().getUid(), index);
    }

    /**
     * 模式
     */
    public static int getModel() {
        return DataStoreUtils.readLocalInt("model" + MyApplication.getInstance().getUid(), 0);
    }
}
