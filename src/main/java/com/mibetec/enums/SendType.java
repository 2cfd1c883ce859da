/*
 * Two send kinds: investor authorization, and logged in elsewhere.
 */
package com.mibetec.enums;

public enum SendType {

    InvestorAuth,

    // 在别地登录一样
    LoginAtOther

}
