package com.mibetec.entity.model;

import com.mibetec.entity.UserInfo;
import com.mibetec.welian.client.OnNetResponseCallback;

/**
 * Account operations for the signed-in user; every call reports its result through the given
 * OnNetResponseCallback, not a return value.
 */
public interface IAccountModel {

	//预注册
	public void prepare(String mobile, OnNetResponseCallback responseCallback);
	//获取验证码
	public void getValidationCode(int role, String mobile, String sign, OnNetResponseCallback responseCallback);
	//注册
	public void registry(String realname, String mobile, String password, String validCode,
			String isInvestor, OnNetResponseCallback responseCallback);
	//登录
	public void logon(String type, String account, String password, String clientId, OnNetResponseCallback responseCallback);
	//保存用户详细信息
	public void confirmUserDetailInfo(UserInfo userInfo, OnNetResponseCallback responseCallback);
	//获取用户详细信息
	public void findUserDetailInfo(OnNetResponseCallback responseCallback);
	
	//确认绑定微信是否有绑定账号
	public void confirmBindWxMobile(String openid, OnNetResponseCallback responseCallback);
	
	//返回在线状态
	public void onlinesession(int r, OnNetResponseCallback responseCallback);
}
