/*
 * Holds one work entry of a person's record as Gson reads it from JSON keys equal to the field
 * names: a start and an end, each split into an int month and an int year, plus a main and a sub
 * title.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import com.mibetec.entity.base.BaseInfo;

/**
 * Extends BaseInfo, so code holding a mixed list of entries tells work from school by the
 * inherited supportedType, which no member of this class sets.
 */
public class UserWorkInfo extends BaseInfo {

	@SerializedName("endMonth")
	public int endMonth;
	@SerializedName("endYear")
	public int endYear;
	@SerializedName("mainTitleName")
	public String mainTitleName;
	@SerializedName("startMonth")
	public int startMonth;
	@SerializedName("startYear")
	public int startYear;
	@SerializedName("subTitleName")
	public String subTitleName;

	public int getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(int endMonth) {
		this.endMonth = endMonth;
	}

	public int getEndYear() {
		return endYear;
	}

	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}

	public String getMainTitleName() {
		return mainTitleName;
	}

	public void setMainTitleName(String mainTitleName) {
		this.mainTitleName = mainTitleName;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(int startMonth) {
		this.startMonth = startMonth;
	}

	public int getStartYear() {
		return startYear;
	}

	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}

	public String getSubTitleName() {
		return subTitleName;
	}

	public void setSubTitleName(String subTitleName) {
		this.subTitleName = subTitleName;
	}
}
