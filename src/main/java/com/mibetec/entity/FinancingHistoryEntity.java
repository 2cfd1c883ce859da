/*
 * Holds one financing round (amount with its unit, stage, time and the investing firms) for Gson,
 * and flattens it into a Parcel through writeToParcel and the Parcel constructor. Those two must
 * write and read the same fields in the same order, because a Parcel keeps no field names. CREATOR
 * is what Android uses to rebuild single instances and arrays.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import android.os.Parcel;
import android.os.Parcelable;

import com.mibetec.welian.entity.InvestOrg;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One round of a project's financing history; Parcelable so a list of rounds can travel in an
 * intent.
 */
public class FinancingHistoryEntity implements Serializable, Parcelable {

	@SerializedName("amount")
	public String amount;
	@SerializedName("amountunit")
	public AmountUnitEntity amountunit;
	@SerializedName("financingid")
	public int financingid;
	@SerializedName("investfirms")
	public ArrayList<InvestOrg> investfirms;
	@SerializedName("stage")
	public int stage;
	@SerializedName("time")
	public String time;

	public FinancingHistoryEntity() {
	}

	protected FinancingHistoryEntity(Parcel in) {
		amount = in.readString();
		// amountunit goes through Java serialization inside the parcel, so AmountUnitEntity and
		// everything it references must stay Serializable.
		amountunit = (AmountUnitEntity) in.readSerializable();
		financingid = in.readInt();
		// InvestOrg.CREATOR rebuilds each firm, and a null list written by writeTypedList comes
		// back as null here.
		investfirms = in.createTypedArrayList(InvestOrg.CREATOR);
		stage = in.readInt();
		time = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field needs a write here and a read at the same position in the Parcel
		// constructor, or every later value is read from the wrong place.
		dest.writeString(amount);
		dest.writeSerializable(amountunit);
		dest.writeInt(financingid);
		dest.writeTypedList(investfirms);
		dest.writeInt(stage);
		dest.writeString(time);
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	public static final Creator<FinancingHistoryEntity> CREATOR = new Creator<FinancingHistoryEntity>() {
		@Override
		public FinancingHistoryEntity createFromParcel(Parcel in) {
			return new FinancingHistoryEntity(in);
		}

		@Override
		public FinancingHistoryEntity[] newArray(int size) {
			return new FinancingHistoryEntity[size];
		}
	};

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public AmountUnitEntity getAmountunit() {
		return amountunit;
	}

	public void setAmountunit(AmountUnitEntity amountunit) {
		this.amountunit = amountunit;
	}

	public int getFinancingid() {
		return financingid;
	}

	public void setFinancingid(int financingid) {
		this.financingid = financingid;
	}

	public ArrayList<InvestOrg> getInvestfirms() {
		return investfirms;
	}

	public void setInvestfirms(ArrayList<InvestOrg> investfirms) {
		this.investfirms = investfirms;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
