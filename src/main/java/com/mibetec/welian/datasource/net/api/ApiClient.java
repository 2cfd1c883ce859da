/*
 * Handles the scan-driven calls for QR login and event tickets; each one posts an ApiParams and
 * returns post's int result.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 扫码的接口：扫码登录、活动签到与验票
 */
public class ApiClient extends BaseModel {
    /**
     * loginKey is sent as loginkey, the same key that reportLoginState uses.
     */
    public <T extends ParsedResponse> int getLoginKey(String loginKey, BaseDataManagerUICallBack<T> callback) {
        return post("/qrcode/login/key", new ApiParams()
                .put("loginkey", loginKey), callback);
    }

    public <T extends ParsedResponse> int getTicketInfo(String code, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/ticket/info", new ApiParams()
                .put("code", code), callback);
    }

    public <T extends ParsedResponse> int queryTicket(int activityId, String verifyCode, String telephone, String token, BaseDataManagerUICallBack<T> callback) {
        // activityId travels as activeid and telephone as mobile; a null verifyCode, telephone or
        // token is left out.
        return post("/activity/ticket/query", new ApiParams()
                .put("activeid", activityId)
                .put("verifycode", verifyCode)
                .put("mobile", telephone)
                .put("token", token), callback);
    }

    public <T extends ParsedResponse> int verifyCode(int activityId, String verifyCode, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/ticket/verify", new ApiParams()
                .put("activeid", activityId)
                .put("verifycode", verifyCode), callback);
    }

    /**
     * Signs in with the ticket id alone, with no activity id.
     */
    public <T extends ParsedResponse> int signIn(int ticketId, BaseDataManagerUICallBack<T> callback) {
        return post("/activity/sign", new ApiParams()
                .put("ticketid", ticketId), callback);
    }

    /**
     * 上报扫码登录的状态（1 已扫码，2 确认登录，3 取消），不关心结果
     */
    public int reportLoginState(String loginKey, int state) {
        // The callback is null, so no caller is told of the reply; state is sent as given, with no
        // check that it is 1, 2 or 3.
        return post("/qrcode/login/state", new ApiParams().put("loginkey", loginKey).put("state", state), null);
    }
}
