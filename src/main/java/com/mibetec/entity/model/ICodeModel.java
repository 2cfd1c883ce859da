/*
 * Declares QR-code login confirmation and event sign-in requests; signUser is overloaded with a
 * version that also sends a mobile, a name and an id.
 */
package com.mibetec.entity.model;

import com.mibetec.welian.client.LoadDataHandler;

/**
 * Check-in and confirmation calls; unlike most models here, results arrive through a
 * LoadDataHandler.
 */
public interface ICodeModel {
    public void confirmLogin(String id, int user, LoadDataHandler callback);
    public void sign(int event, LoadDataHandler callback);
    public void signAuth(int event, String id, LoadDataHandler callback);
    public void signUser(int event, LoadDataHandler callback);
    public void signUser(int event, String mobile, String name, String id, LoadDataHandler callback);
    /**
     * Takes the scanned code content as a plain String.
     */
    public void validateqrCode(String testQrCode, LoadDataHandler callback);
    public void signSponsor(String id, LoadDataHandler callback);
    
}
