/*
 * Gson maps the JSON "code" and "message" fields onto these public fields, on top of ResponseInfo.
 */
package com.common.net;

import com.common.bean.ResponseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 解析后的响应：code 为服务端返回码，message 为提示信息
 */
public class ParsedResponse extends ResponseInfo {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;
}
