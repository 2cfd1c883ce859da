/*
 * Holds one past investment of a firm (title, time, amount, stage) from JSON and moves it through
 * a Parcel as four strings. CREATOR reads them back in the written order. InvestOrg carries a list
 * of these in its own parcel.
 */
package com.mibetec.welian.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvestOrgCase implements Parcelable, Serializable {

	@SerializedName(value = "title")
	public String title;

	@SerializedName(value = "investtime")
	public String investtime;

	@SerializedName(value = "amount")
	public String amount;

	@SerializedName(value = "stage")
	public String stage;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// All four are strings, so the amount and time text from JSON is kept as given; null
		// strings are allowed by writeString and read back as null.
		dest.writeString(title);
		dest.writeString(investtime);
		dest.writeString(amount);
		dest.writeString(stage);
	}

	public static final Creator<InvestOrgCase> CREATOR = new Creator<InvestOrgCase>() {

		@Override
		public InvestOrgCase[] newArray(int size) {
			return new InvestOrgCase[size];
		}

		@Override
		public InvestOrgCase createFromParcel(Parcel source) {
			// Reads title, time, amount and stage in the order written; reordering would swap
			// their values.
			InvestOrgCase ioc = new InvestOrgCase();
			ioc.title = source.readString();
			ioc.investtime = source.readString();
			ioc.amount = source.readString();
			ioc.stage = source.readString();
			return ioc;
		}
	};

}
