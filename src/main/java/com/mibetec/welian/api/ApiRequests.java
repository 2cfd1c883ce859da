/*
 * Builds the older screens' requests as ApiRequest objects without sending them; callers hand the
 * result to RequestManager. Most methods take a request already built by PersonCenterApi or
 * ChatApi and copy it through of, so the answer class and back type stay the ones that API chose.
 * industries and report instead set their path, parameters and back type here.
 */
package com.mibetec.welian.api;

import com.mibetec.entity.AgreeAddFriendEntity;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.dataresult.DynamicPraiseResult;
import com.mibetec.entity.GroupChatEntity;
import com.mibetec.entity.InvestFieldEntity;
import com.mibetec.entity.UserDetail;
import com.mibetec.welian.client.ChatApi;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;

import com.google.gson.JsonElement;
import com.mibetec.welian.entity.Education;
import com.mibetec.welian.entity.Work;

import java.util.HashMap;
import java.util.Map;

/**
 * The older screens' requests.
 */
public class ApiRequests {

	/** The industry (field) list: no parameters, a list of InvestFieldEntity back. */
	public static ApiRequest<InvestFieldEntity> industries() {
		return new ApiRequest<InvestFieldEntity>(PersonCenterApi.USER_GET_INDUSTRY, new HashMap<String, Object>(),
				InvestFieldEntity.class, Request.BackType.LIST);
	}

	/** The old client's request as one of the older screens' requests (same action, data and answer). */
	private static <T> ApiRequest<T> of(Request<T> request) {
		// Only the type, data, answer class and back type carry over to the new object, and its
		// tag starts out null.
		return new ApiRequest<T>(request.getType(), request.getData(), request.getClazz(), request.getBackType());
	}

	/** Saves the given fields of the user's profile (name, company, position, cityid, address...). */
	public static ApiRequest<JsonElement> modifyBase(Map<String, Object> params) {
		return of(PersonCenterApi.modifyUserBase(params));
	}

	/** Sets the user's avatar to an uploaded picture's address. */
	public static ApiRequest<JsonElement> updateAvatar(String avatar) {
		return of(PersonCenterApi.updateAvatar(avatar));
	}

	/** Adds (uuid 0) or revises an education entry. */
	public static ApiRequest<Education> saveSchool(Education education) {
		return of(PersonCenterApi.addOrModifyEducationInfo(education));
	}

	/**
	 * Passes the id straight to PersonCenterApi. The answer class stays Education, the same as
	 * when saving.
	 */
	public static ApiRequest<Education> deleteSchool(int usid) {
		return of(PersonCenterApi.deleteEducationInfo(usid));
	}

	/** Adds (uuid 0) or revises a work entry. */
	public static ApiRequest<Work> saveCompany(Work work) {
		return of(PersonCenterApi.addOrModifyWorkInfo(work));
	}

	/**
	 * Passes the id straight to PersonCenterApi. The answer class stays Work, the same as when
	 * saving.
	 */
	public static ApiRequest<Work> deleteCompany(int ucid) {
		return of(PersonCenterApi.deleteWorkInfo(ucid));
	}

	/** Accepts the user's friend request (msgid 0: no request message named). */
	public static ApiRequest<AgreeAddFriendEntity> agreeAddFriend(int friendUid, int msgid) {
		return of(PersonCenterApi.finishAddFriend(friendUid, msgid));
	}

	/**
	 * The answer comes back as a raw map rather than an entity class.
	 */
	public static ApiRequest<Map<String, ?>> deleteFriend(int friendUid) {
		return of(PersonCenterApi.deleteFriend(friendUid));
	}

	/** A user's profile with their curriculum, latest dynamic and projects. */
	public static ApiRequest<UserDetail> getUserDetail(int uid) {
		return of(PersonCenterApi.getUserDetailRequest(uid));
	}

	/** Reports a user, with the reason written (may be empty). */
	public static ApiRequest<JsonElement> report(int uid, String reason) {
		// Built here rather than through PersonCenterApi: the map carries uid and content. The
		// reason goes in as given, null included, since a HashMap accepts null values.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("content", reason);
		return new ApiRequest<JsonElement>(PersonCenterApi.COMMON_REPORT, params, JsonElement.class, Request.BackType.JSONELEMENT);
	}

	/** The user's group chats whose name has the keyword (all of them for an empty keyword). */
	public static ApiRequest<GroupChatEntity> groupList(String keyword, int page, int size) {
		return of(ChatApi.groupChatList(keyword, page, size));
	}

	/** A user's dynamics, a page of 30 (uid 0: the signed-in user's). */
	public static ApiRequest<DynamicItemEntity> userDynamicListRequest(int uid, int page) {
		return of(PersonCenterApi.getUserDynamicListRequest(uid, page));
	}

	/** Comments on a dynamic (toUid 0: on the dynamic itself, else a reply to that user). */
	public static ApiRequest<DynamicPraiseResult> commentRequest(int fid, String comment, int toUid) {
		return of(PersonCenterApi.addDynamicComment(fid, comment, toUid));
	}

	/**
	 * Delete, tweet and cancel-tweet all answer with a plain String, whereas praise and comment
	 * answer with DynamicPraiseResult.
	 */
	public static ApiRequest<String> deleteCommentRequest(int fcid) {
		return of(PersonCenterApi.dynamicDeleteCommentRequest(fcid));
	}

	public static ApiRequest<String> deleteDynamicRequest(int fid) {
		return of(PersonCenterApi.dynamicDelete(fid));
	}

	/**
	 * Praise and cancel-praise share DynamicPraiseResult as their answer type, so one handler can
	 * read either answer.
	 */
	public static ApiRequest<DynamicPraiseResult> praiseRequest(int fid) {
		return of(PersonCenterApi.dynamicPraiseRequest(fid));
	}

	public static ApiRequest<DynamicPraiseResult> cancelPraiseRequest(int fid) {
		return of(PersonCenterApi.dynamicCancelPraiseRequest(fid));
	}

	/** Forwards (tweets) a dynamic to the user's friends. */
	public static ApiRequest<String> tweetRequest(int fid) {
		return of(PersonCenterApi.dynamicTweetRequest(fid));
	}

	public static ApiRequest<String> cancelTweetRequest(int fid) {
		return of(PersonCenterApi.dynamicCancelTweetRequest(fid));
	}
}
