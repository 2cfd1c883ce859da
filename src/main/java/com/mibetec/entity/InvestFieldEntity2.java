/*
 * Holds an industry as an id and a name, mapped by Gson from the keys industryid and industryname;
 * unlike InvestFieldEntity, it has no database mapping.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class InvestFieldEntity2 implements Serializable {

	@SerializedName("industryid")
	public int industryid;
	@SerializedName("industryname")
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
