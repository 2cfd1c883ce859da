package com.mibetec.entity;

import com.mibetec.welian.entity.InvestOrg;
import java.io.Serializable;
import java.util.ArrayList;

public class FinancingHistoryEntity implements Serializable {

	public String amount;
	public AmountUnitEntity amountunit;
	public int financingid;
	public ArrayList<InvestOrg> investfirms;
	public int stage;
	public String time;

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
