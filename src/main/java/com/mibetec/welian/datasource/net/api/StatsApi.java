/*
 * Requests the count statistics with an empty ApiParams, leaves parsing to the caller's callback,
 * and returns post's int result.
 */
package com.mibetec.welian.datasource.net.api;

import com.common.net.ParsedResponse;
import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;
import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * 数量统计的接口
 */
public class StatsApi extends BaseModel {
    public <T extends ParsedResponse> int requestCounts(BaseDataManagerUICallBack<T> callback) {
        return post("/stats/counts", new ApiParams(), callback);
    }
}
