package com.mibetec.welian.statistics.youmeng;

/**
 * Static methods send fixed ids for registration, WeChat authorization, phone login and password
 * reset steps. Only five have instance wrappers, so the login, WeChat and forget_pwd_click events
 * can be sent only through the static calls.
 */
public class RegisterCalculate extends BaseYMCalculate {

	public static void register_check_code_click() {
		onEvent("register_check_code_click");
	}

	public static void register_check_voice_click() {
		onEvent("register_check_voice_click");
	}

	public static void register_commit() {
		onEvent("register_commit");
	}

	public static void register_success() {
		onEvent("register_success");
	}

	public static void wechat_Oauth_success() {
		onEvent("wechat_Oauth_success");
	}
	
	public static void login_phone_commit() {
		onEvent("login_phone_commit");
	}
	
	public static void login_phone_success() {
		onEvent("login_phone_success");
	}
	
	public static void forget_pwd_click() {
		onEvent("forget_pwd_click");
	}
	
	public static void forget_pwd_commit() {
		onEvent("forget_pwd_commit");
	}

	// The older screens' names of these events (MyApplication.getTracker()).
	public void onSendSmsCode() {
		// Forwards to the static method, so this path and the static one send the same id; calling
		// these wrappers needs an instance.
		register_check_code_click();
	}

	public void onSendVoiceCode() {
		register_check_voice_click();
	}

	public void onSubmitRegister() {
		register_commit();
	}

	public void onSubmitForgetPassword() {
		forget_pwd_commit();
	}

	public void onRegisterSuccess() {
		register_success();
	}
}
