/*
 * Adds a local response cache on top of BaseNetModel's requests. The requestByFlag variants choose
 * between a plain requestWithParams call and requestWithFlags, which delegates to requestCached.
 * When cacheType is 1, requestCached first gives a stored or transformed response to the UI
 * callback. It then runs the network request and writes each response that carries data back under
 * the key from getCacheKey. Any other cacheType skips the cache entirely.
 */
package com.mibetec.welian.datasource.net;

import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.common.util.AbstractCallback;
import com.common.util.JSONUtil;
import com.common.util.LogUtil;
import com.common.util.TextUtils;
import com.mibetec.welian.MyApplication;

import org.jalvedex.selfui.datasource.local.db.CacheData;
import org.jalvedex.selfui.datasource.local.db.CacheDataDAO;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.BaseNetModel;
import org.jalvedex.selfui.datasource.net.base.BaseRequest;
import org.jalvedex.selfui.datasource.net.base.DataResult;
import org.jalvedex.selfui.datasource.net.base.PagedResult;
import org.jalvedex.selfui.datasource.net.base.RequestExecutor;
import org.jalvedex.selfui.datasource.net.base.ResponseBase;

/**
 * 功能：带缓存的model
 */
public class BaseModel extends BaseNetModel {


    /**
     * 根据标志决定是否先回调缓存数据
     *
     * @param ifBg     true先回调缓存数据再从后台拉取，false直接从后台拉取
     * @param url      后台请求接口
     * @param request  请求参数
     * @param callback 回调
     * @param <DATA>   返回的数据类型
     * @param <REQ>    请求的数据类型
     */
    public <DATA extends DataResult, REQ extends BaseRequest> int requestByFlag(

            String url, boolean ifBg, REQ request, AbstractCallback<DATA> callback, BaseDataManagerUICallBack<DATA> dataCallBackUI) {
        // Here both key flags are false, so the cache key is the URL alone and one entry is shared
        // across users and request parameters.
        if (ifBg) {
            return requestWithFlags(url, request, callback, dataCallBackUI, false, false);
        } else {
            return requestWithParams(url, request, callback, dataCallBackUI);
        }

    }

    /**
     * 根据标志决定是否先回调缓存数据
     *
     * @param ifBg     true先回调缓存数据再从后台拉取，false直接从后台拉取
     * @param ifApart  是否将用户的Id作为cache的key值的一部分
     * @param ifApartReq 是否将请求参数作为cache的key值的一部分
     */
    public <DATA extends DataResult, REQ extends BaseRequest> int requestByFlagOptions(

            String url, boolean ifBg, REQ request, AbstractCallback<DATA> callback, BaseDataManagerUICallBack<DATA> dataCallBackUI, boolean ifApart, boolean ifApartReq) {
        if (ifBg) {
            // Only this variant passes the key flags through; they have no effect when ifBg is
            // false, because requestWithParams does not touch the cache.
            return requestWithFlags(url, request, callback, dataCallBackUI, ifApart, ifApartReq);
        } else {
            return requestWithParams(url, request, callback, dataCallBackUI);
        }

    }

    /**
     * 根据标志决定是否先回调缓存数据
     *
     * @param ifBg     true先回调缓存数据再从后台拉取，false直接从后台拉取
     * @param url      后台请求接口
     * @param request  请求参数
     * @param callback 回调
     * @param <DATA>   返回的数据类型
     * @param <REQ>    请求的数据类型
     */
    public <DATA extends PagedResult, REQ extends BaseRequest> int requestByFlagTyped(

            String url, boolean ifBg, REQ request, AbstractCallback<DATA> callback, BaseDataManagerUICallBack<DATA> dataCallBackUI) {
        // Same branching as requestByFlag, restricted to PagedResult responses.
        if (ifBg) {
            return requestWithFlags(url, request, callback, dataCallBackUI, false, false);
        } else {
            return requestWithParams(url, request, callback, dataCallBackUI);
        }

    }

    /**
     * 先回调缓存数据，再从后台拉取数据并更新缓存
     *
     * @param url      后台请求接口
     * @param request  请求参数
     * @param callback 回调
     * @param <DATA>   返回数据的Bean
     * @param <REQ>    请求数据的Bean
     */
    public <DATA extends ResponseBase, REQ extends BaseRequest> int requestWithFlags(
            final String url,
            final REQ request,
            final AbstractCallback<DATA> callback,
            final BaseDataManagerUICallBack<DATA> dataCallBackUI,
            boolean ifApart, boolean ifApartReq) {
        return requestCached(url, request, callback, dataCallBackUI, null, ifApart, ifApartReq);
    }

    /**
     * 先回调缓存数据（或transformer转换出的数据），再从后台拉取数据并更新缓存
     **/
    public <DATA extends ResponseBase, REQ extends BaseRequest> int requestCached(
            final String url,
            final REQ request,
            final AbstractCallback<DATA> callback,
            final BaseDataManagerUICallBack<DATA> dataCallBackUI,
            RequestTransformer<DATA, REQ> transformer,
            boolean ifApart, boolean ifApartReq) {
        //缓存类型为从缓存中取的
        if (request.cacheType == 1) {
            // Computed once and used by both the cache read here and the write in the converter
            // below, so both refer to the same entry.
            final String cacheKey = getCacheKey(url, request, ifApart, ifApartReq);

            DATA responseObj;
            // Stays null on the plain cache path, so the UI callback receives a request only when
            // a transformer produced the data.
            BaseRequest requestLoad = null;
            if (null != transformer) {
                // With a transformer, the stored cache is not read at all; the response comes from
                // transform and the request goes to the UI callback with fromCache set.
                responseObj = transformer.transform(request);
                requestLoad = request;
                request.fromCache = true;
            } else {
                CacheData cacheData = CacheDataDAO.get(cacheKey, request.cacheType);
                LogUtil.d("getCache cacheKey:" + cacheKey);
                if (cacheData != null && !TextUtils.isEmpty(cacheData.data)) {
                    responseObj = JSONUtil.json2Obj(cacheData.data, callback);

                } else {
                    responseObj = null;
                }
            }
            try {
                // Delivered only when the response and its data are non-null and a UI callback
                // exists; an exception from that callback is logged so the network request below
                // still runs.
                if(responseObj!=null &&responseObj.getData()!=null&&dataCallBackUI!=null) {
                    // 将缓存内容回调
                    dataCallBackUI.onResult(0,
                            1000, 0,
                            responseObj, requestLoad);
                }
            } catch (Exception e) {
                LogUtil.e("BaseModel", e);
            }
            // Cleared before sending, so the network result is not marked as coming from the
            // cache.
            request.fromCache = false;
            RequestExecutor<DATA> executor = new RequestExecutor<DATA>();
            return executor.execute(url, request, callback, NetCallback.newCallback(dataCallBackUI, new BaseDataManagerUICallBack.Converter<DATA, DATA>() {
                @Override
                public DATA convert(DATA bean, ResponseInfo info) {
                    // Responses without data pass through without touching the stored entry, so an
                    // empty reply leaves the older cache in place.
                    if (bean.getData() != null) {
                        CacheData cacheData = new CacheData();
                        cacheData.api = cacheKey;
                        LogUtil.d("saveCache cacheKey:" + cacheKey);
                        // The cacheType goes in the page field, matching the second argument
                        // CacheDataDAO.get is called with above.
                        cacheData.page = request.cacheType;
                        // cacheDuration is stored in the size field.
                        cacheData.size = request.cacheDuration;
                        cacheData.data = JSONUtil.obj2Json(bean);
                        CacheDataDAO.save(cacheData);
                    }
                    return bean;
                }
            }));
        } else {
            // Any cacheType other than 1 skips both the cache read and the cache write.
            return requestWithParams(url, request, callback, dataCallBackUI);
        }
    }

    /**
     * 根据参数获取缓存key
     *
     * @param url
     * @param request
     * @param <REQ>
     * @return
     */
    public static <REQ extends BaseRequest> String getCacheKey(String url, REQ request, boolean ifApart, boolean ifApartReq) {
        // Example: uid "42", url "user/info" and both flags set give "42user/info" followed by
        // request.toString().
        StringBuilder builder = new StringBuilder();
        // ifApart puts the current uid first so each user gets a separate entry; ifApartReq
        // appends request.toString(), so keys differ by parameters only as far as that string
        // does.
        if (ifApart) {
            String uid = String.valueOf(MyApplication.getInstance().getUid());
            builder.append(uid);
        }
        builder.append(url);
        if (ifApartReq) {
            builder.append(request.toString());
        }
        return builder.toString();
    }

    public interface RequestTransformer<DATA, REQ> {
        DATA transform(REQ request);
    }

    /**
     * 发送请求，按回调声明的泛型类型解析响应（见 {@link ResponseType}）
     */
    public <DATA extends ParsedResponse> int post(String url, BaseRequest request, BaseDataManagerUICallBack<DATA> callback) {
        return requestWithParams(url, request, ResponseType.of(callback), callback);
    }
}
