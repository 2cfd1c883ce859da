package com.mibetec.entity;

import java.io.Serializable;

public class SchoolEntity implements Serializable {

	public int schoolId;
	public String schoolName;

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
