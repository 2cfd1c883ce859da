/*
 * Pairs a unit id with its name as Gson reads them from JSON; with no constructor of its own only
 * the default one exists, so values arrive through Gson or the setters.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class UnitEntity implements Serializable {

	@SerializedName("unitId")
	public int unitId;
	@SerializedName("unitName")
	public String unitName;

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
