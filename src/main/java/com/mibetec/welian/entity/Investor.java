/*
 * Represents an investor profile from JSON (user, request counts, firm, stages, industries, cases,
 * city, status) and passes it through a Parcel. writeToParcel writes user and org as
 * self-describing parcelables, the counts as ints, and the three lists as typed lists; CREATOR
 * reads everything back in the same order. It depends on InvestOrg and the three list element
 * types each providing a CREATOR.
 */
package com.mibetec.welian.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Investor implements Parcelable {

	@SerializedName(value = "user")
	public BaseUser user;

	@SerializedName(value = "received")
	public int received;

	@SerializedName(value = "feedback")
	public int feedback;

	@SerializedName(value = "interview")
	public int interview;

	@SerializedName(value = "firm")
	public InvestOrg org;

	@SerializedName(value = "stages")
	public ArrayList<InvestorStage> stages = new ArrayList<InvestorStage>();

	@SerializedName(value = "industrys")
	public ArrayList<InvestorIndustry> industrys = new ArrayList<InvestorIndustry>();

	/**
	 * The JSON key items fills cases.
	 */
	@SerializedName(value = "items")
	public ArrayList<InvestorCase> cases = new ArrayList<InvestorCase>();

	@SerializedName(value = "cityname")
	public String cityName;

	@SerializedName(value = "status")
	public int status;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable records the class name before the contents, so readParcelable can
		// rebuild user and org; a null value is written as a null name and read back as null.
		dest.writeParcelable(user, flags);
		dest.writeInt(received);
		dest.writeInt(feedback);
		dest.writeInt(interview);
		dest.writeParcelable(org, 0);
		// Typed lists carry no class names, so createFromParcel must read them with the matching
		// CREATOR in this same order.
		dest.writeTypedList(stages);
		dest.writeTypedList(industrys);
		dest.writeTypedList(cases);
		dest.writeString(cityName);
		dest.writeInt(status);
	}

	public static final Creator<Investor> CREATOR = new Creator<Investor>() {

		@Override
		public Investor[] newArray(int size) {
			return new Investor[size];
		}

		@Override
		public Investor createFromParcel(Parcel source) {
			Investor investor = new Investor();
			// Investor's class loader is passed so the recorded class names resolve to this app's
			// classes; every read follows the write order.
			investor.user = source.readParcelable(Investor.class.getClassLoader());
			investor.received = source.readInt();
			investor.feedback = source.readInt();
			investor.interview = source.readInt();
			investor.org = source.readParcelable(Investor.class.getClassLoader());
			// The lists already exist on the new instance and readTypedList fills them in place.
			source.readTypedList(investor.stages, InvestorStage.CREATOR);
			source.readTypedList(investor.industrys, InvestorIndustry.CREATOR);
			source.readTypedList(investor.cases, InvestorCase.CREATOR);
			investor.cityName = source.readString();
			investor.status = source.readInt();
			return investor;
		}
	};
}
