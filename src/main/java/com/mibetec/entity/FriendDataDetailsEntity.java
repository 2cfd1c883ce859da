/*
 * Public-field holder for one friend's details: a UserInfo, a common-friend count, dynamic text
 * and image URLs, avatar URLs, and lists of education, work and investment entries. The lists have
 * no initializers, so they stay null until filled.
 */
package com.mibetec.entity;

import java.util.ArrayList;
import java.util.List;

public class FriendDataDetailsEntity {

	public UserInfo userInfo;
	public int commonFriendCount;
	public String dynamicContent;
	public List<String> dynamicImageUrls;
	public List<String> avatarUrls;
	/**
	 * 教育经历
	 */
	public ArrayList<UserEducationInfo> educationInfos;
	/**
	 * 行业经验
	 */
	public ArrayList<UserWorkInfo> workInfos;
	/**
	 * 我的投资阶段
	 */
	public ArrayList<InvestStageEntity> stageEntities;
	/**
	 * 我的投资领域
	 */
	public ArrayList<InvestFieldEntity>  fieldEntities;
	/**
	 * 我的投资案例
	 */
	public ArrayList<InvestInstanceEntity> instanceEntities;
}
