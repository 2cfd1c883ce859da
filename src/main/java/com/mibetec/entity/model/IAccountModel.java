package com.mibetec.entity.model;

import com.mibetec.entity.UserInfo;
import com.mibetec.welian.callback.ResponseCallback;

/**
 * Account operations for the signed-in user; every call reports its result through the given
 * ResponseCallback, not a return value.
 */
public interface IAccountModel {

	//预注册
	public void prepare(String mobile, ResponseCallback responseCallback);
	//获取验证码
	public void getValidationCode(int role, String mobile, String sign, ResponseCallback responseCallback);
	//注册
	public void registry(String realname, String mobile, String password, String validCode,
			String isInvestor, ResponseCallback responseCallback);
	//登录
	public void logon(String type, String account, String password, String clientId, ResponseCallback responseCallback);
	//保存用户详细信息
	public void confirmUserDetailInfo(UserInfo userInfo, ResponseCallback responseCallback);
	//获取用户详细信息
	public void findUserDetailInfo(ResponseCallback responseCallback);
	
	//确认绑定微信是否有绑定账号
	public void confirmBindWxMobile(String openid, ResponseCallback responseCallback);
	
	//返回在线状态
	public void onlinesession(int r, ResponseCallback responseCallback);
}
