/*
 * Loads the current user's sent project deliveries from the server one page at a time, posting
 * status, page and size through HttpApi.post3. The result is parsed into
 * MyProjectDeliveryDataResultEntity and passed to the caller's callback. Three static path strings
 * join the app's databases directory, a category name and the user id.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.welian.MyApplication;
import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.model.IMyProjectDeliveryModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyProjectDeliveryModelImpl implements IMyProjectDeliveryModel {
    private static final String HAS_TALK_DELIVERY = "hasTalkDelivery";
    private static final String UN_FEEDBACK_DELIVERY = "unFeedBackDelivery";
    private static final String UNINTERESTED_DELIVERY = "uninterestedDelivery";
    /**
     * These static finals are computed once, when the class is first initialised, so each path
     * holds the user id current at that moment and does not change if a different user signs in
     * later.
     */
    private static final String unFeedBackDeliveryPath = "/data/data/com.mibetec.welian/databases" + File.separator + UN_FEEDBACK_DELIVERY + MyApplication.getInstance().getUserId();
    private static final String hasTalkDeliveryPath = "/data/data/com.mibetec.welian/databases" + File.separator + HAS_TALK_DELIVERY + MyApplication.getInstance().getUserId();
    private static final String uninterestedDeliveryPath = "/data/data/com.mibetec.welian/databases" + File.separator + UNINTERESTED_DELIVERY + MyApplication.getInstance().getUserId();

    @Override
    public void getMyProjectDeliveryFromCache(int status, OnNetResponseCallback callback) {
    }

    @Override
    public void getMyProjectDeliveryFromNet(int status, int page, int size, OnNetResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();

        params.put("status", status);
        params.put("page", page);
        params.put("size", size);

        // The Request takes its path from PersonCenterApi.SupportedType.LOAD_MY_DELIVERY, while
        // post3 is given "/user/sendorder" as a separate literal, and BEAN parsing yields the
        // result entity.
        Request<MyProjectDeliveryDataResultEntity> request = new Request<>(PersonCenterApi.SupportedType.LOAD_MY_DELIVERY.type, params,
                MyProjectDeliveryDataResultEntity.class, Request.BackType.BEAN);
        HttpApi.getInstance().post3("/user/sendorder", callback, request, true);
    }
}
