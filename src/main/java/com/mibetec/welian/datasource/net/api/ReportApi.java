/*
 * Builds server requests for reports, ad and version configuration, option search and the BP
 * upload email. Each method puts its arguments into an ApiParams and passes path, params and
 * callback to the inherited post, returning post's int unchanged. Most methods leave the response
 * to the caller's callback. requestAdvertisement instead supplies its own callback, which keeps
 * the splash ad stored in ConfigManager in step with what the server returns. preload is the entry
 * point that triggers it.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.bean.ResponseInfo;
import com.common.net.ParsedResponse;
import com.common.util.JSONUtil;
import com.mibetec.welian.datasource.db.dao.ConfigManager;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import com.mibetec.welian.datasource.net.NetCallback;
import com.mibetec.welian.datasource.net.bean.resp.AdEntity;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;
import org.jalvedex.selfui.datasource.net.base.ApiResponse;

/**
 * 举报、配置（广告、版本更新）与选项搜索的接口
 */
public class ReportApi extends BaseModel {
    /**
     * 举报，type 为对象类型（1 用户，2 投资人）
     */
    public <T extends ParsedResponse> int report(int id, int type, String reason, BaseDataManagerUICallBack<T> callback) {
        // The two-argument report below posts to this same path with type fixed at 3, so type
        // values chosen here share one numbering with it.
        return post("/report", new ApiParams()
                .put("id", id)
                .put("type", type)
                .put("reason", reason), callback);
    }

    /**
     * 广告，type 为广告位
     */
    public <T extends ParsedResponse> int requestAds(int type, int cityId, BaseDataManagerUICallBack<T> callback) {
        // The city goes out under the lowercase key cityid, matching the all-lowercase keys used
        // throughout.
        return post("/config/ads", new ApiParams()
                .put("type", type)
                .put("cityid", cityId), callback);
    }

    /**
     * 版本更新信息
     */
    public <T extends ParsedResponse> int checkVersion(String version, BaseDataManagerUICallBack<T> callback) {
        return post("/config/version", new ApiParams()
                .put("version", version), callback);
    }

    /**
     * searchProfession, searchUnit and searchSchool differ only in path; the keyword is sent as
     * given, with no trimming or null check here.
     */
    public <T extends ParsedResponse> int searchProfession(String keyword, BaseDataManagerUICallBack<T> callback) {
        return post("/search/profession", new ApiParams()
                .put("keyword", keyword), callback);
    }

    public <T extends ParsedResponse> int searchUnit(String keyword, BaseDataManagerUICallBack<T> callback) {
        return post("/search/unit", new ApiParams()
                .put("keyword", keyword), callback);
    }

    public <T extends ParsedResponse> int searchSchool(String keyword, BaseDataManagerUICallBack<T> callback) {
        return post("/search/school", new ApiParams()
                .put("keyword", keyword), callback);
    }

    /**
     * projectId is sent under the key pid.
     */
    public <T extends ParsedResponse> int sendBPUploadEmail(String email, int projectId, BaseDataManagerUICallBack<T> callback) {
        return post("/bp/upload/email", new ApiParams()
                .put("email", email)
                .put("pid", projectId), callback);
    }

    /**
     * 举报动态，不关心结果
     */
    public int report(int feedId, BaseDataManagerUICallBack<?> callback) {
        // Same endpoint as the four-argument report but with no reason field and type fixed at 3;
        // the wildcard callback type passes the caller's callback through without a typed result.
        return post("/report", new ApiParams().put("id", feedId).put("type", 3), callback);
    }

    /**
     * 取启动页广告，存入配置（ConfigManager），下次启动时显示；没有广告时删除已存的广告
     */
    public int requestAdvertisement() {
        // The callback is created here, so the caller gets only the returned int and learns
        // nothing of the outcome.
        return post("/config/splash", new ApiParams(), new NetCallback<ApiResponse<AdEntity>>() {
            @Override
            public boolean onSuccess(int requestId, int code, int message, ApiResponse<AdEntity> data, ResponseInfo request) {
                // Both the wrapper and its data must be non-null; the AdEntity is serialised with
                // JSONUtil.obj2Json and handed to ConfigManager.insertAdvertisement as a string.
                if (data != null && data.data != null) {
                    ConfigManager.insertAdvertisement(JSONUtil.obj2Json(data.data));
                } else {
                    // A missing wrapper or missing data clears the stored ad, so an ad the server
                    // no longer returns is not kept locally.
                    ConfigManager.deleteAdvertisement();
                }
                return true;
            }

            @Override
            public boolean onFailed(int code, String msg, ResponseInfo request) {
                // On failure nothing is inserted or deleted, so any ad saved earlier stays in
                // ConfigManager.
                return true;
            }
        });
    }

    /**
     * 预先取下常用的配置，目前为启动页广告
     */
    public void preload() {
        // Only the splash ad is fetched, and the int returned by requestAdvertisement is dropped,
        // so the caller of preload has no id for this request.
        requestAdvertisement();
    }
}
