/*
 * Backs the feed screens with one synchronous read from the local feed store and three
 * asynchronous network requests. The read passes 0, the id and 30L to FeedController and turns an
 * empty result into null, so callers need only test for null. Each network method builds a Request
 * through PersonCenterApi and sends it with HttpApi post2 under a SupportedType key. It wraps the
 * caller's OnNetResponseCallback in an anonymous LoadDataHandler that drops the Request argument.
 * No state is kept between calls.
 */
package com.mibetec.entity.model.impl;

import com.mibetec.welian.client.PersonCenterApi;
import com.mibetec.dao.FeedController;
import com.mibetec.dao.FeedParticipantController;
import com.mibetec.entity.DynamicItemEntity;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.entity.dataresult.DynamicPraiseResult;
import com.mibetec.entity.dataresult.FeedResult;
import com.mibetec.entity.model.IDynamicModel;
import com.mibetec.welian.client.Request;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.HttpApi;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

/**
 * Model for the dynamic feed: a cache read plus network calls whose results are passed straight
 * through to the caller's OnNetResponseCallback.
 */
public class DynamicModelImpl implements IDynamicModel {
    @Override
    public List<DynamicItemEntity> getDynamicItemListFromCache(int id) {
        // Starts as null, so if the store throws, the final return still yields null.
        List<DynamicItemEntity> list = null;
        try {
            list = FeedController.getDynamicItemEntityByCon(0, id, 30L);
            // A missing list and an empty list both come back as null: size 0 returns null, size 3
            // returns the list itself.
            if (list != null && list.size() != 0) {
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Store errors are only printed, never rethrown, so a failing read looks the same as
            // an empty cache to the caller.
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void getDynamicItemListFromNet(int pageIndex, final int pageAction, int id, int pageSize, final OnNetResponseCallback callback) {
        // Both FeedController.getFreshTimeSpanByPageCon and
        // FeedParticipantController.queryCreatorRelation run here, before anything is sent, from
        // the same pageIndex, pageAction and id. pageSize reaches only the creator-relation query.
        Request<FeedResult> apiRequest = PersonCenterApi.getEntrepreneurDynamicListRequest(pageIndex, FeedController.getFreshTimeSpanByPageCon(pageIndex, pageAction, id), pageAction, FeedParticipantController.queryCreatorRelation(pageSize, pageIndex, pageAction, id));
        // Tags the request with pageIndex; the handler below never reads it back from the Request
        // it receives.
        apiRequest.setCallBackInfo(pageIndex);
        // Caching is switched on without a cache path, unlike the activity and banner models.
        apiRequest.setCache(true);
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Get_Entrepreneur_Dyanmic_List.type, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> request, Object data) {
                // callback must be non-null here, because neither branch checks it before use.
                callback.onSuccess(data);
            }

            @Override
            public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
                callback.onFailure(error);
            }
        }, apiRequest, true);
    }

    @Override
    public void praiseDynamic(int id, final OnNetResponseCallback callback) {
        // Praise and cancel-praise are built the same way and differ only in the request factory
        // and the SupportedType key.
        Request<DynamicPraiseResult> request = PersonCenterApi.dynamicPraiseRequest(id);
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Praise.type, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> tApiRequest, Object data) {
                callback.onSuccess(data);
            }

            @Override
            public <T> void onFailure(Request<T> tApiRequest, BaseErrorResponseEntity error) {
                callback.onFailure(error);
            }
        }, request, true);
    }

    @Override
    public void praiseCancelDynamic(int id, final OnNetResponseCallback callback) {
        Request<DynamicPraiseResult> apiRequest = PersonCenterApi.dynamicCancelPraiseRequest(id);
        HttpApi.getInstance().post2(PersonCenterApi.SupportedType.Dynamic_Cancel_Praise.type, new LoadDataHandler() {
            @Override
            public <T> void onSuccess(Request<T> tApiRequest, Object data) {
                callback.onSuccess(data);
            }

            @Override
            public <T> void onFailure(Request<T> tApiRequest, BaseErrorResponseEntity error) {
                callback.onFailure(error);
            }
        }, apiRequest, true);
    }
}
