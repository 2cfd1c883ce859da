/*
 * Callback of the radar's phone-book read: success records whether any contacts came back and
 * uploads them, while failure only stops the scan animations without uploading.
 */
package com.mibetec.welian.activity.login;

import com.mibetec.entity.Contact;
import com.mibetec.entity.base.BaseErrorResponseEntity;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.List;

/**
 * The phone book read of the radar: an empty phone book means it could not be read (no
 * permission); the contacts go on to the server, which answers with the friends found.
 */
class ContactsLoadCallback implements OnNetResponseCallback {

    private final RadarActivity activity;

    ContactsLoadCallback(RadarActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object result) {
        List<Contact> contacts = (List<Contact>) result;
        // An empty list is treated as missing permission, yet it is still passed on to the upload.
        activity.phoneBookPermissionOpen = !contacts.isEmpty();
        activity.uploadContacts(contacts);
    }

    @Override
    public void onFailure(BaseErrorResponseEntity error) {
        activity.stopAnimations();
    }
}
