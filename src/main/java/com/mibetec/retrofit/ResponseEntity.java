/*
 * Gson fills these fields from the decrypted reply by their SerializedName keys; the errorcode
 * value comes back as a string through getErrorMsg.
 */
package com.mibetec.retrofit;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/** The older server's reply once decrypted: {"state": ..., "errorcode": ..., "data": {...}}. */
public class ResponseEntity {

    @SerializedName("state")
    private int state;
    @SerializedName("errorcode")
    private String errorMsg;
    @SerializedName("data")
    private JsonObject data;

    public int getState() {
        return state;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public JsonObject getData() {
        return data;
    }
}
