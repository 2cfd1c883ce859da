/*
 * One contact row with a user id, name and avatar, an investor flag, a job title and company, a
 * source type and a sort letter.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class SearchPhoneBookWechatEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public int uid;
	public String name;
	public String avatar;
	//是否是投资人 1是 0 否
	public int investorauth;
	// 职称
	public String position;
	// 公司
	public String company;
	
	// 0是电话簿好友，1是微信好友
	public int type;
	
	 // 字母描述
	public String sortLetter;
	
	
}
