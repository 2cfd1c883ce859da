package com.mibetec.entity.model;

import com.mibetec.welian.callback.ResponseCallback;

/**
 * Client id upload and logout.
 */
public interface IRegisterLoginModel {
	
    /**
     * Sends the client id to the server so it is tied to the current account.
     */
    public void updateClientIdToServer (String clientId, ResponseCallback responseCallback);
    /**
     * Sends the logout request; the result arrives through the callback.
     */
    public void logoutRequest(ResponseCallback responseCallback);
    
}
