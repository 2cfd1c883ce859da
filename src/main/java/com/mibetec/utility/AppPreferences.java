/*
 * getInstance creates one object on the first call and reuses it; only the application context is
 * kept, so any context may be passed. Login fields pass straight through to PreferenceUtils, so
 * both APIs see the same values. Each counter lives under a key made of a fixed prefix and the
 * uid, so every user has separate counts. A missing key reads as 0, false or an empty string.
 */
package com.mibetec.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mibetec.welian.util.PreferenceUtils;

/**
 * The old versions' session and counters. Login state (uid, session id, rong token, mobile) is the
 * program's, read and written through com.mibetec.welian.util.PreferenceUtils; the counters are
 * kept per user in the default preferences.
 */
public class AppPreferences {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AppPreferences instance;
	private final SharedPreferences prefs;

	private AppPreferences(Context context) {
		// Holding the application context keeps an Activity passed in from being retained by the
		// singleton.
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static AppPreferences getInstance(Context context) {
		if (instance == null)
			instance = new AppPreferences(context);
		return instance;
	}

	private int getInt(String key) {
		// A key never written reads 0, so a counter starts at zero.
		return prefs.getInt(key, 0);
	}

	private void putInt(String key, int value) {
		// commit writes to disk before returning, on the calling thread.
		prefs.edit().putInt(key, value).commit();
	}

	// login state: the program's
	public int getUserId() {
		return PreferenceUtils.getUid();
	}

	public int getLoginUid() {
		return PreferenceUtils.getUid();
	}

	public void setUid(int uid) {
		PreferenceUtils.setUid(uid);
	}

	public void setUserId(int uid) {
		PreferenceUtils.setUid(uid);
	}

	public String getSessionId() {
		return PreferenceUtils.getSessionId();
	}

	/** The server address typed on the login page's test field (HttpApi's test host). */
	public String getServerUrl() {
		return com.mibetec.welian.MyApplication.getInstance().getPreferenceUtils().getTestHost();
	}

	public void setSessionId(String sessionId) {
		PreferenceUtils.setSessionId(sessionId);
	}

	public void setToken(String token) {
		PreferenceUtils.setRongToken(token);
	}

	public String getMobile() {
		return PreferenceUtils.getLoginMobile();
	}

	public void setMobile(String mobile) {
		PreferenceUtils.setLoginMobile(mobile);
	}

	public String getClientId() {
		// Read-only here; an empty string until that key is written.
		return prefs.getString("getui_clientid", "");
	}

	// counters of one user
	public int getMessageRemindCount(int uid) {
		// The uid is appended to the prefix with no separator: uid 42 gives
		// "shared_key_remind_count42".
		return getInt("shared_key_remind_count" + uid);
	}

	public void setMessageRemindCount(int uid, int count) {
		putInt("shared_key_remind_count" + uid, count);
	}

	public int getFriendRequestCount(int uid) {
		return getInt("shared_key_friend_request_count" + uid);
	}

	public void setFriendRequestCount(int uid, int count) {
		putInt("shared_key_friend_request_count" + uid, count);
	}

	public int getFriendRequestUnreadCount(int uid) {
		// Key prefixes differ in style and must stay exactly as they are, or values already stored
		// under the old keys are no longer found.
		return getInt("friendRequestUnreadCount" + uid);
	}

	public void setFriendRequestUnreadCount(int uid, int count) {
		putInt("friendRequestUnreadCount" + uid, count);
	}

	public void setDynamicUnreadCount(int uid, int count) {
		putInt("shared_key_dynamic_unread_count" + uid, count);
	}

	public int getDynamicUnreadCount(int uid) {
		return getInt("shared_key_dynamic_unread_count" + uid);
	}

	/**
	 * This and the getters down to getInvestorUnFeedBackCount have no setter in this class, so
	 * they only read.
	 */
	public int getCircleTotalCount(int uid) {
		return getInt("circleTotalCount" + uid);
	}

	public int getCircleUnreadCount(int uid) {
		return getInt("circleUnreadCount" + uid);
	}

	public int getDeliverCount(int uid) {
		return getInt("deliverCount" + uid);
	}

	public void setDeliverCount(int uid, int count) {
		putInt("deliverCount" + uid, count);
	}

	public int getForwardCount(int uid) {
		return getInt("forwardCount" + uid);
	}

	public void setForwardCount(int uid, int count) {
		putInt("forwardCount" + uid, count);
	}

	public int getRecommendCount(int uid) {
		return getInt("recommendCount" + uid);
	}

	public void setRecommendCount(int uid, int count) {
		putInt("recommendCount" + uid, count);
	}

	public int getUnprocessedProjectCount(int uid) {
		return getInt("unprocessedProjectCount" + uid);
	}

	public int getInvestorUnFeedBackCount(int uid) {
		return getInt("investorUnFeedBackCount" + uid);
	}

	public boolean hasShownCreateProjectTip(int uid) {
		// false until the key is written for that uid.
		return prefs.getBoolean("hasShowCreateProjectPopup" + uid, false);
	}

	// counters of the tabs
	public int getNewFriendCount() {
		// Tab counters carry no uid, so every user on the device shares them.
		return getInt("newFriendCount");
	}

	public int getProjectCount() {
		return getInt("projectCount");
	}

	public int getNewCircleCount() {
		return getInt("newCircleCount");
	}

	public int getTodayNewsTipCount() {
		return getInt("todayNewsTipCount");
	}

	public int getTodayNewsCount() {
		return getInt("todayNewsCount");
	}

	public int getCommentCount() {
		return getInt("commentCount");
	}

	// other settings
	public int getLastCityId() {
		// 0 before any city was saved.
		return getInt("activityDefaultCityId");
	}

	public String getLastCityName() {
		return prefs.getString("activityDefaultCityName", "");
	}

	public void setLastCityId(int cityId) {
		putInt("activityDefaultCityId", cityId);
	}

	public void setLastCityName(String cityName) {
		prefs.edit().putString("activityDefaultCityName", cityName).commit();
	}

	public long getLastLocationTipTime() {
		// 0L before any tip time was saved.
		return prefs.getLong("lastLocationTipTime", 0L);
	}

	public void setLastLocationTipTime(long time) {
		prefs.edit().putLong("lastLocationTipTime", time).commit();
	}

	public void setCircleId(int circleId) {
		// Keyed by the uid at call time, so it must be written after login has set the uid: uid 7
		// gives "PUBLISH_DYNAMIC_CIRCLE_ID_7".
		putInt("PUBLISH_DYNAMIC_CIRCLE_ID_" + getUserId(), circleId);
	}

	public void setCircleName(String circleName) {
		prefs.edit().putString("PUBLISH_DYNAMIC_CIRCLE_NAME_" + getUserId(), circleName).commit();
	}

	/**
	 * Pending state and content are keyed by the current uid, like the circle id and name above.
	 */
	public void setPendingDynamicState(int state) {
		putInt("pendingDynamicState" + getUserId(), state);
	}

	public void setPendingDynamicContent(String content) {
		prefs.edit().putString("pendingDynamicContent" + getUserId(), content).commit();
	}

	public boolean isAuthHintShown() {
		// Stored as an int; only 1 reads as shown, so setAuthHintShown(0) or any other value reads
		// as not shown.
		return getInt("authHintShown" + getUserId()) == 1;
	}

	public void setAuthHintShown(int shown) {
		putInt("authHintShown" + getUserId(), shown);
	}
}
