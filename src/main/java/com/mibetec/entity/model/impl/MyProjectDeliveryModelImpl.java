package com.mibetec.entity.model.impl;

import com.mibetec.base.MyApplication;
import com.mibetec.entity.dataresult.MyProjectDeliveryDataResultEntity;
import com.mibetec.entity.model.IMyProjectDeliveryModel;
import com.mibetec.welian.net.ApiRequest;
import com.mibetec.welian.net.ApiRequests;
import com.mibetec.welian.net.RequestManager;
import com.mibetec.welian.net.ResponseCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyProjectDeliveryModelImpl implements IMyProjectDeliveryModel {
    private static final String HAS_TALK_DELIVERY = "hasTalkDelivery";
    private static final String UN_FEEDBACK_DELIVERY = "unFeedBackDelivery";
    private static final String UNINTERESTED_DELIVERY = "uninterestedDelivery";
    private static final String unFeedBackDeliveryPath = "/data/data/com.mibetec.welian/databases" + File.separator + UN_FEEDBACK_DELIVERY + MyApplication.getInstance().getUserId();
    private static final String hasTalkDeliveryPath = "/data/data/com.mibetec.welian/databases" + File.separator + HAS_TALK_DELIVERY + MyApplication.getInstance().getUserId();
    private static final String uninterestedDeliveryPath = "/data/data/com.mibetec.welian/databases" + File.separator + UNINTERESTED_DELIVERY + MyApplication.getInstance().getUserId();

    @Override
    public void getMyProjectDeliveryFromCache(int status, ResponseCallback callback) {
    }

    @Override
    public void getMyProjectDeliveryFromNet(int status, int page, int size, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();

        params.put("status", status);
        params.put("page", page);
        params.put("size", size);

        ApiRequest<MyProjectDeliveryDataResultEntity> request = new ApiRequest<>(ApiRequests.ApiAction.LOAD_MY_DELIVERY.path, params,
                MyProjectDeliveryDataResultEntity.class, ApiRequest.ResponseType.BEAN);
        RequestManager.getInstance().sendRequest("/user/sendorder", callback, request, true);
    }
}
