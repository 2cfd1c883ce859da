package com.mibetec.entity.model;

import com.mibetec.welian.callback.RequestCallback;

/**
 * Check-in and confirmation calls; unlike most models here, results arrive through a
 * RequestCallback.
 */
public interface ICodeModel {
    /**
     * Confirms a login request identified by id for the given user.
     */
    public void confirmLogin(String id, int user, RequestCallback callback);
    /**
     * Two signUser overloads exist; the longer one also passes a mobile, a name and an id with the
     * event.
     */
    public void sign(int event, RequestCallback callback);
    public void signAuth(int event, String id, RequestCallback callback);
    public void signUser(int event, RequestCallback callback);
    public void signUser(int event, String mobile, String name, String id, RequestCallback callback);
    public void validateqrCode(String testQrCode, RequestCallback callback);
    public void signSponsor(String id, RequestCallback callback);
    
}
