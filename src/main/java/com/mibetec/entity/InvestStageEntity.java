/*
 * Gson maps the JSON keys stage and stagename to the id and name. isChoosed is a selection flag
 * kept alongside them.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvestStageEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("stage")
	public int investStageId;
	@SerializedName("stagename")
	public String investStageName;
	public boolean isChoosed;

	public int getInvestStageId() {
		return investStageId;
	}

	public void setInvestStageId(int investStageId) {
		this.investStageId = investStageId;
	}

	public String getInvestStageName() {
		return investStageName;
	}

	public void setInvestStageName(String investStageName) {
		this.investStageName = investStageName;
	}

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}

}
