package com.mibetec.welian.client;

/**
 * 状态码
 * 
 */
public enum WeLianState {

    NETWORK_INVALIDATE(105, "网络无法连接，请检查网络配置"),
    SERVER_RETURN_ERROR(6001, "服务器返回数据异常，请稍后重试"),
    SERVER_RETURN_NULL(6002, "服务器返回数据为空，请稍后重试"),
    SERVER_EXCEPTION(6003, "服务器出现异常，请稍后重试"),
    SERVER_TIME_OUT(6004, "服务器响应超时"),
    FILE_NOT_FOUND(6005, "文件不存在！"),
    DATA_DECRYPT_ERROR(6006, "数据解析失败"),
    DEFAULT(6007, "未知异常！"),
    ALIYUN_ERROR(6008, "上传阿里云服务器失败"),
    /**
     * Success is 1000, apart from the 6000 range used for client-side failures and 105 for no
     * network.
     */
    SUCCESS(1000, "请求成功"),
    /** Second success state that the old list screens accept from their cached answers. */
    SUCCESS_2(1001, "请求成功"),
    NotLogin(1010,"您的账号长时间没有登录或者在其他设备登录"),
    /** A project of that name exists already (the older project editor's name check). */
    Project_Same_Name(1030, "项目名称已存在");

    private final int state;
    private final String message;

    WeLianState(int state, String message) {
        this.state = state;
        this.message = message;
    }

    /**
     * Linear search over all constants; any code not listed, including 0, falls back to DEFAULT
     * (6007).
     */
    public static WeLianState valueOf(int statusCode) {
        for (WeLianState state : WeLianState.values()) {
            if (state.state() == statusCode)
                return state;
        }
        return DEFAULT;
    }

    public int state() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
