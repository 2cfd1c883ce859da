/*
 * Same shape as FragmentCallback: a LoginFragmentType plus a CallbackInfo, delivered in one call.
 */
package com.mibetec.itf;

import com.mibetec.enums.LoginFragmentType;
import com.solrebex.utilities.CallbackInfo;

public interface WechatLoginFragmentCallback {
    public void callback(LoginFragmentType type, CallbackInfo info);
}
