/*
 * Reply handler for the uploaded contacts: the animations stop on either outcome, so the scan
 * never keeps running, and only success passes the raw result to onContactsLoaded for listing.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.LoadDataHandler;
import com.mibetec.welian.client.Request;

/**
 * The server's answer to the uploaded phone book: the scan stops and the friends found are listed.
 */
class ContactsUploadCallback implements LoadDataHandler {

    private final RadarActivity activity;

    ContactsUploadCallback(RadarActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(Request<T> request, Object result) {
        activity.stopAnimations();
        activity.onContactsLoaded(result);
    }

    @Override
    public <T> void onFailure(Request<T> request, BaseErrorResponseEntity error) {
        activity.stopAnimations();
    }
}
