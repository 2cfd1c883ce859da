/*
 * Single callback that reports which server was asked, how the request ended and the CallbackInfo
 * result.
 */
package com.mibetec.itf;

import com.mibetec.enums.RequestSeverType;
import com.mibetec.enums.ResultType;
import com.solrebex.utilities.CallbackInfo;

public interface OnRequestCallback {

    void onRequest(RequestSeverType severType, ResultType resultType, CallbackInfo object);
}
