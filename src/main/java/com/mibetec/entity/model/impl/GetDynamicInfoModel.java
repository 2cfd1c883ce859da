/*
 * Reads and refreshes the count of unread feeds. The local value lives in the user session under
 * the current user id: getUnreadDynamicCountFromPreference returns it at once and also reports it
 * through the callback. getUnreadDynamicCountFromNet posts to the server, takes count from the
 * answer map and writes it back to the session for the same user. Only after that does it notify
 * the caller, so a later local read sees the new value.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.MyApplication;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.model.IGetDynamicInfoModel;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;
import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.client.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Count of the feeds the current user has not seen yet: kept in the user's session and synced
 * from the server's /feed/new.
 */
public class GetDynamicInfoModel implements IGetDynamicInfoModel {

    /**
     * The data the circle page shows from this model is the unread count.
     */
    @Override
    public void getDisplayData(OnNetResponseCallback responseCallback) {
        getUnreadDynamicCountFromPreference(responseCallback);
    }

    @Override
    public int getUnreadDynamicCountFromPreference(OnNetResponseCallback responseCallback) {
        int count = MyApplication.getInstance().getUserSession()
                .getDynamicUnreadCount(MyApplication.getInstance().getUserId());
        // The callback runs on the caller's thread before this method returns, and a null callback
        // just skips the report.
        if (responseCallback != null) {
            responseCallback.onSuccess(count);
        }
        return count;
    }

    /**
     * Asks the server how many feeds are newer than the given one; the count is stored in the
     * session.
     */
    @Override
    public void getUnreadDynamicCountFromNet(int timeBegin, final OnNetResponseCallback responseCallback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fid", timeBegin);
        // With no result class and BackType.MAP, the answer comes back as a raw Map, which
        // onSuccess parses by hand.
        Request<Map> request = new Request<Map>(PersonCenterApi.SupportedType.Get_New_Remind.type, params, null, Request.BackType.MAP);
        HttpApi.getInstance().post3(PersonCenterApi.SupportedType.Get_New_Remind.type, new OnNetResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // The count falls back to 0 when the answer is not a Map or its count is missing
                // or not a Number; a Number such as 3.0 becomes 3 through intValue.
                int count = 0;
                if (result instanceof Map && ((Map) result).get("count") instanceof Number) {
                    count = ((Number) ((Map) result).get("count")).intValue();
                }
                // The count is written even when parsing fell back to 0, so the session then holds
                // 0 for this user.
                MyApplication.getInstance().getUserSession()
                        .setDynamicUnreadCount(MyApplication.getInstance().getUserId(), count);
                if (responseCallback != null) {
                    responseCallback.onSuccess(count);
                }
            }

            @Override
            public void onFailure(BaseErrorResponseEntity error) {
                // On failure the session count is left unchanged and the error is passed on as it
                // is.
                if (responseCallback != null) {
                    responseCallback.onFailure(error);
                }
            }
        }, request, true);
    }
}
