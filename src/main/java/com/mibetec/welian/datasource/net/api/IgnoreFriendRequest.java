/*
 * Posts the user id under uid to /friend/ignore and returns the inherited post's int, with the
 * parsed result delivered through the callback.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 忽略好友请求的接口
 */
public class IgnoreFriendRequest extends BaseModel {
    public <T extends ParsedResponse> int ignore(int uid, BaseDataManagerUICallBack<T> callback) {
        return post("/friend/ignore", new ApiParams()
                .put("uid", uid), callback);
    }
}
