/*
 * Pairs a school id with its name, filled by Gson from JSON or set through one of the two
 * constructors.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SchoolEntity implements Serializable {

	@SerializedName("schoolId")
	public int schoolId;
	@SerializedName("schoolName")
	public String schoolName;

	/**
	 * Kept empty for reflective builders such as Gson; fields start as 0 and null.
	 */
	public SchoolEntity() {
	}

	/** The old version's constructor; the further values it took are not kept by this entity. */
	public SchoolEntity(String schoolName, int schoolId, Object... others) {
		// The name comes first and the id second, the reverse of the field order.
		this.schoolName = schoolName;
		this.schoolId = schoolId;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
