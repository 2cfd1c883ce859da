/*
 * Three-way outcome of a request: success carries the JSON data, a server-side failure carries its
 * error entity, and a transport error carries only a message.
 */
package com.mibetec.network;

import com.google.gson.JsonElement;
import com.mibetec.entity.base.BaseErrorResponseEntity;

/**
 * The answer of an older list request: the "data" of a successful reply as a JSON tree, the
 * server's error, or a transport error's text.
 */
public interface RequestCallback {

    void onSuccess(JsonElement json);

    void onFailed(BaseErrorResponseEntity error);

    void onError(String msg);
}
