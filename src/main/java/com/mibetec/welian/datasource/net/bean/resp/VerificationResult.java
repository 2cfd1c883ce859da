/*
 * Carries only the numeric verification status read from the status key.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

/**
 * 资料的认证状态
 */
public class VerificationResult extends DataItem {
    @SerializedName("status")
    public int status;
}
