/*
 * Copies the device phone book into Contact objects. One query over the phone-number rows yields a
 * name and a number per row. Each number is reduced to its digits and then deduplicated in a
 * LinkedHashMap keyed by that digit string, which keeps the first entry and the query order. The
 * cursor is always closed, and the callback receives a list even when the query fails.
 */
package com.mibetec.entity.model.impl;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.mibetec.entity.Contact;
import com.mibetec.entity.model.IGetSystemDataInfoModel;
import com.mibetec.welian.client.OnNetResponseCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone book of the device.
 */
public class GetSystemDataInfoModel implements IGetSystemDataInfoModel {

    /**
     * Hands the callback the phone book's contacts (name and number, one entry per number, the
     * number keeping its digits only). Without access to the phone book the list is empty.
     */
    @Override
    public void getContactsData(ContentResolver contentResolver, OnNetResponseCallback responseCallback) {
        // Keyed by the digit-only number, so one number stored in two forms, such as '12-34' and
        // '1234', gives a single contact.
        Map<String, Contact> contacts = new LinkedHashMap<String, Contact>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            // query may return null, which ends the loop at once and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                // A row without a number is skipped before any string work.
                if (number == null) {
                    continue;
                }
                // Removes every character that is not a digit, including a leading plus and
                // spaces; for example, '+1 23-4' becomes '1234'.
                number = number.replaceAll("[^0-9]", "");
                // A number with no digits at all becomes empty and is dropped; for duplicates the
                // first name read wins.
                if (!TextUtils.isEmpty(number) && !contacts.containsKey(number)) {
                    contacts.put(number, new Contact(name, number));
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after the exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The callback is called on the caller's thread and receives a new ArrayList built from
        // the map's values.
        if (responseCallback != null) {
            responseCallback.onSuccess(new ArrayList<Contact>(contacts.values()));
        }
    }
}
