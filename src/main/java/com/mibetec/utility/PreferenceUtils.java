/*
 * Stores the app's small persistent settings, unread counters and per-user flags in the default
 * SharedPreferences, behind one shared instance. getInstance must run before any accessor, because
 * it creates the preferences on the first call and fetches a fresh editor on every call. Every
 * setter writes through that shared static editor and then commits synchronously. Every getter
 * reads with a fixed default, usually 0, false or "". Many keys are scoped to a user by appending
 * a uid to a base name. That uid comes from an argument, from the stored uid (getUid), or from
 * MyApplication's current uid, so one setting can end up under different keys depending on which
 * source a method uses.
 */
package com.mibetec.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mibetec.welian.MyApplication;

public class PreferenceUtils {
    /**
     * These strings are the literal keys already on disk, so renaming one hides every value saved
     * under the old name. Constants that are later joined with a uid act as prefixes rather than
     * whole keys.
     */
    private static final String GUIDE_PAGE_LOOK_STATE = "guidePageLookState250";
    private static final String INVESTOR_REMIND_STATE = "investorRemindState";
    private static final String HAS_SHOW_CREATE_PROJECT_POPUP = "hasShowCreateProjectPopup";
    private static final String SESSION_ID = "sessionid";
    private static final String UID = "uid";
    private static final String TEST_HOST = "testhost";
    private static final String FRIEND_REQUEST_COUNT = "shared_key_friend_request_count";
    private static final String DYNAMIC_UNREAD_COUNT = "shared_key_dynamic_unread_count";
    private static final String REMIND_COUNT = "shared_key_remind_count";
    private static final String ACTIVE_COUNT = "shared_key_active_unread_count";
    private static final String NEW_ACTIVITY_COUNT = "newActivityCount";
    private static final String NEW_INVESTOR_COUNT = "newInvestorCount";
    private static final String NEW_INVEST_ORG_COUNT = "newInvestOrgCount";
    private static final String NEW_PROJECT_COLLECTION_COUNT = "newProjectCollectionCount";
    private static final String UNREAD_TIME = "unreadTime";
    private static final String INVESTOR_COUNT = "shared_key_investor_unread_count";
    private static final String PROJECT_COUNT = "projectCount";
    private static final String INVESTOR_ORDER_COUNT = "investorordercount";
    private static final String TOUTIAO_COUNT = "TouTiaoCount";
    private static final String NEW_PROJECT_COUNT = "newProjectCount";
    private static final String NEW_TOUTIAO_COUNT = "newTouTiaoCount";
    private static final String PROJECT_COLLECTION_COUNT = "projectCollectionCount";
    private static final String INVEST_ORG_COUNT = "investOrgCount";

    private static final String ACTIVITY_DEFAULT_CITY_ID = "activityDefaultCityId";
    private static final String ACTIVITY_DEFAULT_CITY_NAME = "activityDefaultCityName";
    private static final String LOGIN_MOBILE = "mobile";
    private static final String ACTIVITY_DEPRECATED_TIME = "activityDeprecatedTime";
    private static final String NEED_TIP_COPY_PROJECT_DIALOG = "needTipCopyProjectDialog";
    private static final String GETUI_CLIENTID = "getui_clientid";
    private static final String PROJECT_DELIVERY_COUNT = "projectDeliveryCount";
    private static final String INVESTOR_TRANSMIT_COUNT = "investorTransmitCount";
    private static final String WELIAN_RECOMMEND_COUNT = "welianRecommendCount";
    private static final String HASSHOW_OPERATERULE_CREATEPROJECT = "hasshow_operaterule_createproject";
    private static final String HASSHOW_OPERATERULE_INVESTORAUTH = "hasshow_operaterule_investorauth";
    /**
     * Unlike GUIDE_DISCOVERY_CIRCLE, this prefix ends in an underscore, so uid 42 gives the key
     * "GUIDE_CREATE_CIRCLE_42" but "GUIDE_DISCOVERY_CIRCLE42" for the other flag.
     */
    private static final String GUIDE_CREATE_CIRCLE = "GUIDE_CREATE_CIRCLE_";
    private static final String GUIDE_DISCOVERY_CIRCLE = "GUIDE_DISCOVERY_CIRCLE";

    private static final String PUBLISH_DYNAMIC_CIRCLE_ID = "PUBLISH_DYNAMIC_CIRCLE_ID_";
    private static final String PUBLISH_DYNAMIC_CIRCLE_NAME = "PUBLISH_DYNAMIC_CIRCLE_NAME_";

    /**
     * The instance, the preferences and the editor are all static, so every caller shares one
     * editor and one backing file.
     */
    private static PreferenceUtils mPreferenceUtils;
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Only getInstance calls this constructor, and only once; the Context passed in later calls is
     * ignored.
     */
    private PreferenceUtils(Context cxt) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(cxt);
    }

    public static PreferenceUtils getInstance(Context cxt) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtils(cxt);
        }
        // The editor is fetched again on each getInstance call, not only on the first, so a caller
        // that got the instance is also the one that sets the editor later setters use.
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }




    public void setTestHost(String host) {
        editor.putString(TEST_HOST, host);
        editor.commit();
    }

    public String getTestHost() {
        return mSharedPreferences.getString(TEST_HOST, "");
    }

    public int getProjectCount() {
        return mSharedPreferences.getInt(PROJECT_COUNT, 0);
    }

    public void setProjectCount(int projcetCount) {
        editor.putInt(PROJECT_COUNT, projcetCount);
        editor.commit();
    }

    /**
     * The popup flag is kept per user by appending the uid directly to the base name, e.g. uid 7
     * gives "hasShowCreateProjectPopup7"; an unwritten key reads back as false.
     */
    public void sethasShowCreateProjectPopup(int uid, boolean hasShow) {
        editor.putBoolean(HAS_SHOW_CREATE_PROJECT_POPUP + uid, hasShow);
        editor.commit();
    }

    public boolean gethasShowCreateProjectPopup(int uid) {
        return mSharedPreferences.getBoolean(HAS_SHOW_CREATE_PROJECT_POPUP + uid, false);
    }

    public void setGuidePageLookState(boolean type) {
        editor.putBoolean(GUIDE_PAGE_LOOK_STATE, type);
        editor.commit();
    }

    public boolean getGuidePageLookState() {
        return mSharedPreferences.getBoolean(GUIDE_PAGE_LOOK_STATE, false);
    }

    public void setNeedTipCopyProjectDialog(boolean needTipCopyProjectDialog, int uid) {
        editor.putBoolean(NEED_TIP_COPY_PROJECT_DIALOG + uid, needTipCopyProjectDialog);
        editor.commit();
    }

    public boolean getNeedTipCopyProjectDialog(int uid) {
        // Unlike the other flags this one defaults to true, so the tip counts as still needed
        // until false has been stored for this uid.
        return mSharedPreferences.getBoolean(NEED_TIP_COPY_PROJECT_DIALOG + uid, true);
    }

    /** The session is the one the login screens keep (AppPreferences: the program's session). */
    public void setSessionId(String sessionid) {
        // The session id is not kept under this class's preferences; both the setter and the
        // getter hand off to the static methods of com.mibetec.welian.util.PreferenceUtils.
        com.mibetec.welian.util.PreferenceUtils.setSessionId(sessionid);
    }

    public String getSessionId() {
        return com.mibetec.welian.util.PreferenceUtils.getSessionId();
    }

    public void setUid(int uid) {
        editor.putInt(UID, uid);
        editor.commit();
    }

    public int getUid() {
        // Returns 0 while no uid has been stored; the getters that build keys from getUid then
        // read and write keys ending in 0.
        return mSharedPreferences.getInt(UID, 0);
    }

    public void setClientId(String clientId) {
        editor.putString(GETUI_CLIENTID, clientId);
        editor.commit();
    }

    public String getClientId() {
        return mSharedPreferences.getString(GETUI_CLIENTID, "");
    }

    public void setFriendRequestCount(int uid, int friendRequestCount) {
        editor.putInt(FRIEND_REQUEST_COUNT + uid, friendRequestCount);
        editor.commit();
    }

    public int getFriendRequestCount(int uid) {
        return mSharedPreferences.getInt(FRIEND_REQUEST_COUNT + uid, 0);
    }

    // 好友请求数增长，写入累加后的值
    public void setFriendRequestCountGrowth(int uid, int count) {
        // Read, add, write: with 3 stored and count 2 the new value is 5, and a negative count
        // lowers the total. The read and the commit are separate steps, so two growths must not
        // interleave.
        int friendRequestUnreadCount = getFriendRequestCount(uid);
        int newCount = friendRequestUnreadCount + count;
        setFriendRequestCount(uid, newCount);
    }

    public void setDynamicUnreadCount(int uid, int dynamicUnreadCount) {
        editor.putInt(DYNAMIC_UNREAD_COUNT + uid, dynamicUnreadCount);
        editor.commit();
    }

    public int getDynamicUnreadCount(int uid) {
        return mSharedPreferences.getInt(DYNAMIC_UNREAD_COUNT + uid, 0);
    }

    public void setDynamicMessageRemindCount(int uid, int remindCount) {
        editor.putInt(REMIND_COUNT + uid, remindCount);
        editor.commit();
    }

    public int getDynamicMessageRemindCount(int uid) {
        return mSharedPreferences.getInt(REMIND_COUNT + uid, 0);
    }

    public int getActiveCount() {
        return mSharedPreferences.getInt(ACTIVE_COUNT, 0);
    }

    public void setActiveCount(int count) {
        editor.putInt(ACTIVE_COUNT, count);
        editor.commit();
    }

    public int getNewActiveCount() {
        return mSharedPreferences.getInt(NEW_ACTIVITY_COUNT, 0);
    }

    public void setNewActiveCount(int count) {
        editor.putInt(NEW_ACTIVITY_COUNT, count);
        editor.commit();
    }

    /**
     * The count is kept per user under the base name followed directly by the uid.
     */
    public int getInvestorOrderCount(int uid) {
        return mSharedPreferences.getInt(INVESTOR_ORDER_COUNT + uid, 0);
    }

    /**
     * The argument order here is count first and uid second, the reverse of the other per-user
     * counters.
     */
    public void setInvestorOrderCount(int count, int uid) {
        editor.putInt(INVESTOR_ORDER_COUNT + uid, count);
        editor.commit();
    }

    public void setNewInvestOrgCount(int count) {
        editor.putInt(NEW_INVEST_ORG_COUNT, count);
        editor.commit();
    }

    public int getNewInvestOrgCount() {
        return mSharedPreferences.getInt(NEW_INVEST_ORG_COUNT, 0);
    }

    public void setNewProjectCollectionCount(int count) {
        editor.putInt(NEW_PROJECT_COLLECTION_COUNT, count);
        editor.commit();
    }

    public int getNewProjectCollectionCount() {
        return mSharedPreferences.getInt(NEW_PROJECT_COLLECTION_COUNT, 0);
    }

    public void setInvestOrgCount(int count) {
        editor.putInt(INVEST_ORG_COUNT, count);
        editor.commit();
    }

    public int getInvestOrgCount() {
        return mSharedPreferences.getInt(INVEST_ORG_COUNT, 0);
    }

    public void setProjectCollectionCount(int count) {
        editor.putInt(PROJECT_COLLECTION_COUNT, count);
        editor.commit();
    }

    public int getProjectCollectionCount() {
        return mSharedPreferences.getInt(PROJECT_COLLECTION_COUNT, 0);
    }

    public int getNewProjectCount() {
        // This key is scoped through the stored uid with an underscore, e.g. uid 42 gives
        // "newProjectCount_42". It therefore follows whatever setUid last saved, not a uid
        // argument.
        return mSharedPreferences.getInt(NEW_PROJECT_COUNT + "_" + getUid(), 0);
    }

    public void setNewProjectCount(int count) {
        editor.putInt(NEW_PROJECT_COUNT + "_" + getUid(), count);
        editor.commit();
    }

    public int getNewTouTiaoCount() {
        return mSharedPreferences.getInt(NEW_TOUTIAO_COUNT + "_" + getUid(), 0);
    }

    /**
     * The write uses the same getUid-based key as the getter, so a count saved before setUid
     * changes the uid is not seen afterwards.
     */
    public void setNewTouTiaoCount(int count) {
        editor.putInt(NEW_TOUTIAO_COUNT + "_" + getUid(), count);
        editor.commit();
    }

    public int getTouTiaoCount() {
        return mSharedPreferences.getInt(TOUTIAO_COUNT, 0);
    }

    public void setTouTiaoCount(int count) {
        editor.putInt(TOUTIAO_COUNT, count);
        editor.commit();
    }

    public int getNewInvestorCount() {
        return mSharedPreferences.getInt(NEW_INVESTOR_COUNT, 0);
    }

    public void setNewInvestorCount(int count) {
        editor.putInt(NEW_INVESTOR_COUNT, count);
        editor.commit();
    }

    public int getInvestorCount() {
        return mSharedPreferences.getInt(INVESTOR_COUNT, 0);
    }

    public void setInvestorCount(int count) {
        editor.putInt(INVESTOR_COUNT, count);
        editor.commit();
    }

    public void setUnreadTime(String time) {
        editor.putString(UNREAD_TIME, time);
        editor.commit();
    }

    public String getUnreadTime() {
        return mSharedPreferences.getString(UNREAD_TIME, "");
    }

    /**
     * The remind flag joins the uid to the base name with no separator and defaults to false.
     */
    public boolean getInvestorRemindState(int uid) {
        return mSharedPreferences.getBoolean(INVESTOR_REMIND_STATE + uid, false);
    }

    public void setInvestorRemindState(int uid, boolean remindState) {
        editor.putBoolean(INVESTOR_REMIND_STATE + uid, remindState);
        editor.commit();
    }

    public int getActivityDefaultCityId() {
        // The user-scoped key puts the uid first, e.g. "42_activityDefaultCityId". When it holds 0
        // or is missing, the unscoped key is read instead, so a stored 0 cannot be told apart from
        // no value.
        int cityid = mSharedPreferences.getInt(getUid() + "_" + ACTIVITY_DEFAULT_CITY_ID, 0);
        if (cityid == 0) {
            cityid = mSharedPreferences.getInt(ACTIVITY_DEFAULT_CITY_ID, 0);
        }
        return cityid;
    }

    public void setActivityDefaultCityId(int cityId) {
        // Only the user-scoped key is ever written here; the unscoped key is read only as a
        // fallback.
        editor.putInt(getUid() + "_" + ACTIVITY_DEFAULT_CITY_ID, cityId);
        editor.commit();
    }


    /**
     * Stored as a long and read back as 0 until a time has been saved.
     */
    public long getActivityDeprecatedTime() {
        return mSharedPreferences.getLong(ACTIVITY_DEPRECATED_TIME, 0);
    }

    public void setActivityDeprecatedTime(long time) {
        editor.putLong(ACTIVITY_DEPRECATED_TIME, time);
        editor.commit();
    }


    public String getActivityDefaultCityName() {
        // This default name is both the fallback and the marker: if the user-scoped value equals
        // it, the unscoped key is read next, again with the same default.
        String noCityName = "全国";
        String cityName = mSharedPreferences.getString(getUid() + "_" + ACTIVITY_DEFAULT_CITY_NAME, noCityName);
        if (noCityName.equals(cityName)) {
            cityName = mSharedPreferences.getString(ACTIVITY_DEFAULT_CITY_NAME, noCityName);
        }
        return cityName;
    }

    public void setActivityDefaultCityName(String cityName) {
        // Like the city id, only the user-scoped key is written, so the unscoped value serves only
        // as the fallback.
        editor.putString(getUid() + "_" + ACTIVITY_DEFAULT_CITY_NAME, cityName);
        editor.commit();
    }

    public String getLoginMobile() {
        return mSharedPreferences.getString(LOGIN_MOBILE, "");
    }

    public void setLoginMobile(String mobile) {
        editor.putString(LOGIN_MOBILE, mobile);
        editor.commit();
    }


    //用户关闭项目条日期
    public void setUserCloseProjectStripDate(String userTag) {
        // The caller's userTag is the whole key, with no prefix or uid added. The value is today's
        // date formatted by DateUtils as "yyyy-MM-dd".
        editor.putString(userTag, DateUtils.getNowByFormat("yyyy-MM-dd"));
        editor.commit();
    }

    //用户关闭项目条日期
    public String getUserCloseProjectStripDate(String userTag) {
        // Returns "" when no close date has been saved under this tag.
        return mSharedPreferences.getString(userTag, "");
    }

    //项目投递数
    public void setProjectDeliveryCount(int uid, int count) {
        // The delivery, transmit and recommend counters all append the uid argument directly to
        // their base names and read back as 0 when unset.
        editor.putInt(PROJECT_DELIVERY_COUNT + uid, count);
        editor.commit();
    }

    public int getProjectDeliveryCount(int uid) {
        return mSharedPreferences.getInt(PROJECT_DELIVERY_COUNT + uid, 0);

    }

    public void setInvestorTransmitCount(int uid, int count) {
        editor.putInt(INVESTOR_TRANSMIT_COUNT + uid, count);
        editor.commit();
    }

    public int getInvestorTransmitCount(int uid) {
        return mSharedPreferences.getInt(INVESTOR_TRANSMIT_COUNT + uid, 0);

    }

    public void setWelianRecommendCount(int uid, int count) {
        editor.putInt(WELIAN_RECOMMEND_COUNT + uid, count);
        editor.commit();
    }

    public int getWelianRecommendCount(int uid) {
        return mSharedPreferences.getInt(WELIAN_RECOMMEND_COUNT + uid, 0);

    }

    public void setHasshowOperateruleCreateproject() {
        // This flag is scoped by MyApplication's current uid rather than the stored uid. The
        // setter can only write true, so nothing here clears the flag.
        editor.putBoolean(HASSHOW_OPERATERULE_CREATEPROJECT + MyApplication.getInstance().getCurrentUid(), true);
        editor.commit();
    }

    public boolean getHasshowOperateruleCreateproject() {
        return mSharedPreferences.getBoolean(HASSHOW_OPERATERULE_CREATEPROJECT + MyApplication.getInstance().getCurrentUid(), false);
    }

    public void setHasshowOperateruleInvestorauth() {
        // The uid again comes from MyApplication, and the key is the base name followed directly
        // by that uid.
        editor.putBoolean(HASSHOW_OPERATERULE_INVESTORAUTH + MyApplication.getInstance().getCurrentUid(), true);
        editor.commit();
    }

    public boolean getHasshowOperateruleInvestorauth() {
        return mSharedPreferences.getBoolean(HASSHOW_OPERATERULE_INVESTORAUTH + MyApplication.getInstance().getCurrentUid(), false);
    }

    //引导用户创建圈子标识
    public void setGuideCreateCircleStatus() {
        // Sets the per-user create-circle guide flag to true; this class only ever sets it and
        // never turns it back off.
        editor.putBoolean(GUIDE_CREATE_CIRCLE + MyApplication.getInstance().getCurrentUid(), true);
        editor.commit();
    }

    public boolean getGuideCreateCircleStatus() {
        return mSharedPreferences.getBoolean(GUIDE_CREATE_CIRCLE + MyApplication.getInstance().getCurrentUid(), false);
    }

    //引导用户去圈子发现标识
    public void setGuideDiscoveryCircleStatus() {
        editor.putBoolean(GUIDE_DISCOVERY_CIRCLE + MyApplication.getInstance().getCurrentUid(), true);
        editor.commit();
    }

    //引导用户去圈子发现
    public boolean getGuideDiscoveryCircleStatus() {
        return mSharedPreferences.getBoolean(GUIDE_DISCOVERY_CIRCLE + MyApplication.getInstance().getCurrentUid(), false);
    }

    //用户上次发布动态选择圈子 ID
    public int getPublishDynamicCircleId() {
        // Defaults to 0 when the current user has not yet published to a circle.
        return mSharedPreferences.getInt(PUBLISH_DYNAMIC_CIRCLE_ID + MyApplication.getInstance().getCurrentUid(), 0);
    }

    public void setPublishDynamicCircleId(int circleId) {
        // Stored per current user, so id and name are written by separate calls and each call
        // commits on its own.
        editor.putInt(PUBLISH_DYNAMIC_CIRCLE_ID + MyApplication.getInstance().getCurrentUid(), circleId);
        editor.commit();
    }

    //用户上次发布动态选择圈子 name
    public String getPublishDynamicCircleName() {
        // Defaults to "" when no circle name has been saved for the current user.
        return mSharedPreferences.getString(PUBLISH_DYNAMIC_CIRCLE_NAME + MyApplication.getInstance().getCurrentUid(), "");
    }

    public void setPublishDynamicCircleName(String circleName) {
        editor.putString(PUBLISH_DYNAMIC_CIRCLE_NAME + MyApplication.getInstance().getCurrentUid(), circleName);
        editor.commit();
    }
}
