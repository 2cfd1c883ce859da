/*
 * Gson TypeToken subclass that keeps the full generic type
 * BaseHttpResultEntity<LoginDataResultEntity> at runtime, so a login reply parses into typed
 * objects; the activity argument is ignored.
 */
package com.mibetec.welian.activity.login;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.LoginDataResultEntity;

/**
 * Type of the reply of a login through WeChat binding: the session id with the logged-in profile.
 */
class LoginResultTypeToken extends TypeToken<BaseHttpResultEntity<LoginDataResultEntity>> {

    LoginResultTypeToken(Activity activity) {
    }
}
