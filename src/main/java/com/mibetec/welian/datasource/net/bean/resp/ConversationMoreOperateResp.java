/*
 * Holds the JSON isVisibleSendBp value as sendBpVisible, plus a feedback URL; flagEnabled and
 * flagDisabled hold 1 and 0 for that int.
 */
package com.mibetec.welian.datasource.net.bean.resp;

import com.common.net.model.DataItem;
import com.google.gson.annotations.SerializedName;

public class ConversationMoreOperateResp extends DataItem {

    public static int flagEnabled = 1;
    public static int flagDisabled = 0;

    @SerializedName("isVisibleSendBp")
    public int sendBpVisible;

    @SerializedName("feedbackUrl")
    public String feedbackUrl;

}
