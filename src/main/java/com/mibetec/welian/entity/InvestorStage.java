/*
 * Carries one investment stage (id from the JSON key stage, plus its name) as a Parcelable and
 * Serializable value. InvestOrg, Investor and InvestFilterCondition hold lists of it.
 */
package com.mibetec.welian.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvestorStage implements Parcelable, Serializable {

	@SerializedName(value = "stage")
	public int investStageId;

	@SerializedName(value = "stagename")
	public String investStageName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written id first, then name; CREATOR reads them in that order into a new instance.
		dest.writeInt(investStageId);
		dest.writeString(investStageName);
	}

	public static final Creator<InvestorStage> CREATOR = new Creator<InvestorStage>() {

		@Override
		public InvestorStage[] newArray(int size) {
			return new InvestorStage[size];
		}

		@Override
		public InvestorStage createFromParcel(Parcel source) {
			InvestorStage stage = new InvestorStage();
			stage.investStageId = source.readInt();
			stage.investStageName = source.readString();
			return stage;
		}
	};

}
