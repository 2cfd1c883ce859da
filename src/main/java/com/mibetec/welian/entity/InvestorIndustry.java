/*
 * Carries one industry (id and name) from JSON between components as a Parcelable and also through
 * Java serialization. InvestOrg, Investor and InvestFilterCondition hold lists of it.
 */
package com.mibetec.welian.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvestorIndustry implements Parcelable, Serializable {

	@SerializedName(value = "industryid")
	public int industryid;

	@SerializedName(value = "industryname")
	public String industryname;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order id then name is what createFromParcel relies on; a null name is written and
		// read back as null.
		dest.writeInt(industryid);
		dest.writeString(industryname);
	}

	public static final Creator<InvestorIndustry> CREATOR = new Creator<InvestorIndustry>() {

		@Override
		public InvestorIndustry[] newArray(int size) {
			return new InvestorIndustry[size];
		}

		@Override
		public InvestorIndustry createFromParcel(Parcel source) {
			InvestorIndustry industry = new InvestorIndustry();
			industry.industryid = source.readInt();
			industry.industryname = source.readString();
			return industry;
		}
	};
}
