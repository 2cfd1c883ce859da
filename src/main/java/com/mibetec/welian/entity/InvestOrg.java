/*
 * Describes an investment firm as parsed from JSON (firmid, title, counts, stages, industries,
 * cases) and passed between Android components as a Parcelable; Serializable is also declared.
 * writeToParcel writes the id, four strings, two counts and then three typed lists; CREATOR
 * rebuilds a new InvestOrg by reading in exactly that sequence. The nested lists depend on
 * InvestorStage, InvestorIndustry and InvestOrgCase each providing a CREATOR.
 */
package com.mibetec.welian.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InvestOrg implements Parcelable, Serializable {

	@SerializedName(value = "firmid")
	public int uuid;

	@SerializedName(value = "title")
	public String name;

	@SerializedName(value = "photo")
	public String photo;

	@SerializedName(value = "logo")
	public String logo;

	@SerializedName(value = "intro")
	public String intro;

	@SerializedName(value = "membercount")
	public int invetorcount;

	@SerializedName(value = "casecount")
	public int casesount;

	@SerializedName(value = "stages")
	public ArrayList<InvestorStage> stages = new ArrayList<InvestorStage>();

	@SerializedName(value = "industrys")
	public ArrayList<InvestorIndustry> industrys = new ArrayList<InvestorIndustry>();

	@SerializedName(value = "cases")
	public ArrayList<InvestOrgCase> cases = new ArrayList<InvestOrgCase>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Ints and strings are written without type tags, so the reader finds each value only by
		// its position; any change here must be matched in createFromParcel.
		dest.writeInt(uuid);
		dest.writeString(name);
		dest.writeString(photo);
		dest.writeString(logo);
		dest.writeString(intro);
		dest.writeInt(invetorcount);
		dest.writeInt(casesount);
		// writeTypedList writes the count and then each element's own writeToParcel without class
		// names, so the reader needs the matching CREATOR at the same position.
		dest.writeTypedList(stages);
		dest.writeTypedList(industrys);
		dest.writeTypedList(cases);
	}

	public static final Creator<InvestOrg> CREATOR = new Creator<InvestOrg>() {

		@Override
		public InvestOrg[] newArray(int size) {
			return new InvestOrg[size];
		}

		@Override
		public InvestOrg createFromParcel(Parcel source) {
			InvestOrg org = new InvestOrg();
			// Mirrors writeToParcel step by step; reading one value out of order silently shifts
			// every later value into the wrong field.
			org.uuid = source.readInt();
			org.name = source.readString();
			org.photo = source.readString();
			org.logo = source.readString();
			org.intro = source.readString();
			org.invetorcount = source.readInt();
			org.casesount = source.readInt();
			// Fills the lists the new instance already created, rebuilding each element through
			// its type's CREATOR.
			source.readTypedList(org.stages, InvestorStage.CREATOR);
			source.readTypedList(org.industrys, InvestorIndustry.CREATOR);
			source.readTypedList(org.cases, InvestOrgCase.CREATOR);
			return org;
		}
	};
}
