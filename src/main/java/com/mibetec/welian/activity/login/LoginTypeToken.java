/*
 * TypeToken subclass that keeps BaseHttpResultEntity<LoginDataResultEntity> available to Gson at
 * runtime despite erasure; the activity argument is ignored.
 */
package com.mibetec.welian.activity.login;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.mibetec.entity.base.BaseHttpResultEntity;
import com.mibetec.entity.dataresult.LoginDataResultEntity;

/**
 * Type of the login reply: the session id with the logged-in profile.
 */
class LoginTypeToken extends TypeToken<BaseHttpResultEntity<LoginDataResultEntity>> {

    LoginTypeToken(Activity activity) {
    }
}
