/*
 * Gson binds the JSON data key to one T and the sessionid key to sessionId. page and hasMore use
 * their field names, and getData returns the data field.
 */
package org.jalvedex.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

/**
 * 数据体为单个对象的响应
 */
public class ApiResponse<T> extends ResponseBase {
    @SerializedName("data")
    public T data;
    /** The page number and whether more pages follow, for paged answers. */
    public int page;
    public boolean hasMore;

    /**
     * 登录、注册成功时服务端给出的会话 id
     */
    @SerializedName("sessionid")
    public String sessionId;

    @Override
    public T getData() {
        return data;
    }
}
