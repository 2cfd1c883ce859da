/*
 * Single-method callback that delivers a LoginFragmentType together with a CallbackInfo object to
 * the implementer.
 */
package com.mibetec.itf;

import com.mibetec.enums.LoginFragmentType;
import com.solrebex.utilities.CallbackInfo;

public interface FragmentCallback {
    public void callback(LoginFragmentType type, CallbackInfo info);
}
