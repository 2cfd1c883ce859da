/*
 * Parcelable.Creator for SystemPushMessage, used when a message is unparcelled.
 */
package com.braberia.manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SystemPushMessage.CREATOR: rebuilds the message from its Parcel.
 */
class SystemPushMessageCreator implements Parcelable.Creator<SystemPushMessage> {

    @Override
    public SystemPushMessage createFromParcel(Parcel source) {
        // SystemPushMessage's Parcel constructor must read the fields in the order they were
        // written.
        return new SystemPushMessage(source);
    }

    @Override
    public SystemPushMessage[] newArray(int size) {
        return new SystemPushMessage[size];
    }
}
