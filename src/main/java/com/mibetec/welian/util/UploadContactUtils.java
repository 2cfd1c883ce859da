/*
 * Reads the device contacts through the application's ContentResolver and sends them to the server
 * in a single blocking call.
 */
package com.mibetec.welian.util;

import com.mibetec.welian.MyApplication;
import com.mibetec.welian.datasource.db.cache.Contact;
import com.mibetec.welian.datasource.net.api.AddFriendRequest;

import org.jalvedex.selfui.datasource.net.base.DataResult;

/**
 * Sends the phone's address book to the server, which matches it against its users. Blocks:
 * call it on a worker thread.
 */
public class UploadContactUtils {

    /**
     * The server's answer; with no answer at all its code is 810000 (no network).
     */
    public static DataResult<Contact> updateContact() {
        AddFriendRequest api = new AddFriendRequest();
        // The contacts are read first, then passed to matchContacts.
        DataResult<Contact> result = api.matchContacts(api.getContacts(MyApplication.getInstance().getContentResolver()));
        // A null response becomes a result carrying code 810000, so callers never get null.
        if (result == null) {
            result = new DataResult<Contact>();
            result.code = 810000;
        }
        return result;
    }
}
