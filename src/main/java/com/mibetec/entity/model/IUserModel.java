/*
 * Declares credential changes: a password change carrying a sign value, a mobile change from old
 * to new number, and a separate confirmchangemobile call taking only a callback.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IUserModel {

	public void chanagepassword(String oldpassword, String password,String sign, OnNetResponseCallback responseCallback);
	
	public void changemobile(String oldmobile, String mobile,OnNetResponseCallback responseCallback);
	
	public void confirmchangemobile(OnNetResponseCallback responseCallback);
}
