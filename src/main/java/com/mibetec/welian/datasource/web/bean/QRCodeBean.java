/*
 * Carries a numeric scan mode sent by a web page.
 */
package com.mibetec.welian.datasource.web.bean;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 扫码
 */
public class QRCodeBean extends DataItem {
    @SerializedName("mode")
    public int mode;
}
