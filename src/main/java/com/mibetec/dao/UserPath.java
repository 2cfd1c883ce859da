/*
 * Builds content URIs under one authority for per-user data and for shared lists. Each constant is
 * a base path, and each getter appends a numeric id with ContentUris.withAppendedId, so a caller
 * addresses one record by id under that base.
 */
package com.mibetec.dao;

import android.content.ContentUris;
import android.net.Uri;

/**
 * @Description: 用户数据路径
 */
public class UserPath {
	/**
	 * Every URI below is built from this authority, so changing it changes all of them at once.
	 */
	public static final String BASE_AUTHORITY = "com.mibetec.welian.android";
	public static final Uri USER_BASE_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/user"); // 用户
	public static final Uri FRIEND_SHIP_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/friendship");// 创业者关系数据
	/**
	 * The per-user paths nest under /user, so this one ends in /user/dynamic.
	 */
	public static final Uri USER_DYNAMIC_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/user/dynamic");// 用户动态
	public static final Uri USER_ACTIVITY_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/user/activity");// 用户活动
	public static final Uri USER_PROJECT_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/user/project");// 用户项目
	public static final Uri USER_CURRICULUM_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/user/curriculum");//用户课程
	public static final Uri USER_INVEST_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/user/invest");// 用户投资组合

	/**
	 * Dynamic, activity, project and curriculum have no id getter below; friend requests do.
	 */
	public final static Uri DYNAMIC_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/dynamic");
	public static final Uri ACTIVITY_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/activity");// 活动
	public static final Uri PROJECT_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/project");// 项目
	public static final Uri FRIEND_REQUEST_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/friend/request");//交友申请
	public static final Uri CURRICULUM_CONTENT_META_URI = Uri.parse("content://" + BASE_AUTHORITY + "/curriculum");//课程
	
	/**
	 * 根据用户id获取用户一般信息数据路径
	 */
	public static Uri getBaseUserUri(int id) {
		// Appends the id as a new last path segment, so id 42 gives a path ending in /user/42.
		return ContentUris.withAppendedId(USER_BASE_CONTENT_META_URI, id);
	}
	
	/**
	 * 根据用户id获取用户动态数据路径
	 */
	public static Uri getUserDynamicUri(int id) {
		// For example, id 7 gives a path ending in /user/dynamic/7.
		return ContentUris.withAppendedId(USER_DYNAMIC_CONTENT_META_URI, id);
	}
	
	/**
	 * 根据用户id获取用户活动数据路径
	 */
	public static Uri getUserActivityUri(int id) {
		return ContentUris.withAppendedId(USER_ACTIVITY_CONTENT_META_URI, id);
	}
	
	/**
	 * 根据用户id获取用户项目数据路径
	 */
	public static Uri getUserProjectUri(int id) {
		return ContentUris.withAppendedId(USER_PROJECT_CONTENT_META_URI, id);
	}

	/**
	 * 根据用户id获取用户课程数据路径
	 */
	public static Uri getUserCurriculumUri(int id) {
		return ContentUris.withAppendedId(USER_CURRICULUM_CONTENT_META_URI, id);
	}
	
	/**
	 * 根据用户id获取用户投资组合数据路径
	 */
	public static Uri getUserInvestUri(int id) {
		return ContentUris.withAppendedId(USER_INVEST_CONTENT_META_URI, id);
	}
	
	/**
	 * 根据用户id获取用户关系
	 */
	public static Uri getUserFriendShipUri(int id) {
		// Friendship uses its own top-level path rather than one under /user.
		return ContentUris.withAppendedId(FRIEND_SHIP_CONTENT_META_URI, id);
	}
	/**
	 * 根据id获取添加好友请求
	 */
	public static Uri getFriendRequestUri(int id) {
		// For example, id 5 gives a path ending in /friend/request/5.
		return ContentUris.withAppendedId(FRIEND_REQUEST_META_URI, id);
	}
}
