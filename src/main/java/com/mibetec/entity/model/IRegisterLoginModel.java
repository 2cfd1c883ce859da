/*
 * Declares two session calls, sending the client id to the server and logging out, both reporting
 * through an OnNetResponseCallback.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.OnNetResponseCallback;

public interface IRegisterLoginModel {
	
    public void updateClientIdToServer (String clientId, OnNetResponseCallback responseCallback);
    public void logoutRequest(OnNetResponseCallback responseCallback);
    
}
