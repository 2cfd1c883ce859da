/*
 * Parcelable creator for CircleMsgEntity: rebuilds instances through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.mibetec.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleMsgEntityCreator implements Parcelable.Creator<CircleMsgEntity>{

	@Override
	public CircleMsgEntity createFromParcel(Parcel source) {
		return new CircleMsgEntity(source);
	}

	@Override
	public CircleMsgEntity[] newArray(int size) {
		return new CircleMsgEntity[size];
	}

}
