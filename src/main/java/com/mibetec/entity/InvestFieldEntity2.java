package com.mibetec.entity;

import java.io.Serializable;

public class InvestFieldEntity2 implements Serializable {

	public int industryid;
	public String industryname;

	public int getIndustryid() {
		return industryid;
	}

	public void setIndustryid(int industryid) {
		this.industryid = industryid;
	}

	public String getIndustryname() {
		return industryname;
	}

	public void setIndustryname(String industryname) {
		this.industryname = industryname;
	}
}
