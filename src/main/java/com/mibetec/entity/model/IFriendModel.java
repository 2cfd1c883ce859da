/*
 * Declares one call, friendConfirm, whose signature matches the one in IGetFriendInfoModel.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IFriendModel {
    //同意或者忽略对方的请求
    public void friendConfirm(int friendId, int status, OnNetResponseCallback responseCallback);
    
}
