/*
 * Declares user profile fetches by user id, each reporting through an OnNetResponseCallback.
 * getUserInfoByUidFromNet is overloaded with an isNeedUserId flag, and getUserInfoByUidFromNet2 is
 * a separate call with the same parameters.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IGetUserInfoModel {
    //根据用户id请求查看用户信息
    public void getUserInfoByUidFromNet(int uidUser, OnNetResponseCallback responseCallback);
    //根据用户id网络请求查看用户信息
    public void getUserInfoByUidFromNet(int uidUser, boolean isNeedUserId, OnNetResponseCallback responseCallback);
    //根据用户id网络请求用户的课程信息
    public void getUserCurriculumByUidFromNet(int uidUser, OnNetResponseCallback responseCallback);
    //根据用户id网络请求查看对方信息
    public void getUserInfoByUidFromNet2(int uidUser, OnNetResponseCallback responseCallback);
}
