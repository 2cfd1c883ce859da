/*
 * Persists one source record (srcId and source) in app data storage under a single fixed
 * MD5-derived key, so each save overwrites the last and load returns whatever was saved most
 * recently.
 */
package com.mibetec.welian.bean;

import com.common.util.AbstractCallback;
import com.common.util.FileUtil;
import com.common.util.MD5;
import com.google.gson.annotations.SerializedName;

public class TransmissionBean {
    @SerializedName("src_id")
    public String srcId;
    @SerializedName("source")
    public String source;



    private static final String cacheKey = MD5.toMD5String("com.mibetec.bean.TransmissionBean");

    public static void save(TransmissionBean mTransmissionBean) {
        if (mTransmissionBean != null) {
            FileUtil.saveObjToData(mTransmissionBean, cacheKey);
        }
    }

    public static void clear() {
        // Clearing overwrites the stored record with one whose fields are null instead of removing
        // the entry.
        save(new TransmissionBean());
    }

    public static TransmissionBean load() {
        return FileUtil.getObjectFromData(cacheKey, new AbstractCallback<TransmissionBean>() {
        });
    }
}
