/*
 * Maps Retrofit string callbacks to three outcomes. The body goes through DesUtil.decrypt, is
 * parsed as JSON and is mapped to ResponseEntity. State 1000 passes the data to onSuccess, any
 * other state goes to onFailed with its state and message, and any exception goes to onError.
 */
package com.mibetec.retrofit;

import android.util.Log;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.utility.DesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class JsonCallback implements Callback<String> {

    @Override
    public void success(String response, Response response2) {
        // onSuccess runs inside this try, so an exception thrown by a subclass handler is also
        // reported through onError.
        try {
            String json = DesUtil.decrypt(response);
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            Log.i("JsonCallback", "jsonObject:" + jsonObject.toString());
            ResponseEntity responseEntity = new Gson().fromJson(jsonObject, ResponseEntity.class);
            if (responseEntity.getState() == 1000) {
                onSuccess(responseEntity.getData());
            } else {
                BaseErrorResponseEntity baseErrorResponseEntity = new BaseErrorResponseEntity(responseEntity.getState(), responseEntity.getErrorMsg());
                onFailed(baseErrorResponseEntity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            onError(ex.getMessage());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Transport or HTTP failures land here; the message may be null, and the handlers in
        // ProjectMemberModel check for that.
        onError(error.getMessage());
    }

    public abstract void onSuccess(JsonObject jsonObject);

    public abstract void onError(String error);

    public abstract void onFailed(BaseErrorResponseEntity error);
}
