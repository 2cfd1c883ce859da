/*
 * Holds one item an investor has backed (id and name from JSON) and moves it through a Parcel as
 * an int followed by a string; Investor carries a list of these.
 */
package com.mibetec.welian.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InvestorCase implements Parcelable {

	@SerializedName(value = "itemid")
	public int itemid;

	@SerializedName(value = "item")
	public String item;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Int first, then string; createFromParcel reads them in this order.
		dest.writeInt(itemid);
		dest.writeString(item);
	}

	public static final Creator<InvestorCase> CREATOR = new Creator<InvestorCase>() {

		@Override
		public InvestorCase[] newArray(int size) {
			return new InvestorCase[size];
		}

		@Override
		public InvestorCase createFromParcel(Parcel source) {
			InvestorCase ic = new InvestorCase();
			ic.itemid = source.readInt();
			ic.item = source.readString();
			return ic;
		}
	};

}
