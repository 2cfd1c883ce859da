/*
 * Carries the investment filter choices (amounts, project cities, cities, industries, stages)
 * between screens as a Parcelable, and maps most of them from JSON through Gson. writeToParcel
 * writes the five lists in a fixed order, and CREATOR reads them back in that same order into the
 * lists a fresh instance already holds. Every list starts empty, so a condition with no choices
 * round-trips as five empty lists.
 */
package com.mibetec.welian.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mibetec.welian.datasource.net.bean.CityEntity;
import com.mibetec.entity.FinancingAmountEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InvestFilterCondition implements Parcelable {

	@SerializedName(value = "financingamount")
	public ArrayList<FinancingAmountEntity> financingAmountEntities = new ArrayList<>();
	@SerializedName(value = "projectcity")
	public ArrayList<CityEntity> projectCities = new ArrayList<>();
	/** The older filter popups' cities (com.mibetec.entity.CityEntity, as they read them). */
	@SerializedName(value = "activecity")
	public ArrayList<com.mibetec.entity.CityEntity> activieCities = new ArrayList<>();
	@SerializedName(value = "industry")
	public ArrayList<InvestorIndustry> industrys = new ArrayList<>();

	/**
	 * Lacks SerializedName, so Gson uses the field name investorStages as the JSON key.
	 */
	public ArrayList<InvestorStage> investorStages = new ArrayList<>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList stores the size and then each element through writeValue, which tags its type,
		// so every element must be a type Parcel can write; the order of these five calls is the
		// contract createFromParcel reads by.
		dest.writeList(financingAmountEntities);
		dest.writeList(projectCities);
		dest.writeList(activieCities);
		dest.writeList(industrys);
		dest.writeList(investorStages);
	}

	public static final Creator<InvestFilterCondition> CREATOR  = new Creator<InvestFilterCondition>() {
		
		@Override
		public InvestFilterCondition[] newArray(int size) {
			return new InvestFilterCondition[size];
		}
		
		@Override
		public InvestFilterCondition createFromParcel(Parcel source) {
			InvestFilterCondition condition = new InvestFilterCondition();
			// Reads into the lists created with the new instance, one per written list in the same
			// order; swapping two lines would put elements into the wrong list. Each class loader
			// lets Parcel resolve that list's element classes.
			source.readList(condition.financingAmountEntities, FinancingAmountEntity.class.getClassLoader());
			source.readList(condition.projectCities, CityEntity.class.getClassLoader());
			source.readList(condition.activieCities, com.mibetec.entity.CityEntity.class.getClassLoader());
			source.readList(condition.industrys, InvestorIndustry.class.getClassLoader());
			source.readList(condition.investorStages, InvestorStage.class.getClassLoader());
			return condition;
		}
	};

}
