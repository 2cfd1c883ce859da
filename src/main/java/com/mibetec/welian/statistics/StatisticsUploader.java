package com.mibetec.welian.statistics;

import com.mibetec.welian.datasource.net.ApiParams;
import com.mibetec.welian.datasource.net.BaseModel;

import java.util.HashMap;

import org.jalvedex.selfui.datasource.net.BaseDataManagerUICallBack;

/**
 * Sends the stored BP events, grouped by user and by "name_targetId".
 */
public class StatisticsUploader extends BaseModel {

    /**
     * False when there is nothing to send, so the caller can retry later.
     */
    public boolean upload(HashMap<String, HashMap<String, BPEvent>> events, BaseDataManagerUICallBack callback) {
        if (events == null || events.isEmpty()) return false;
        post("/stats/bp", new ApiParams().put("events", events), callback);
        return true;
    }
}
