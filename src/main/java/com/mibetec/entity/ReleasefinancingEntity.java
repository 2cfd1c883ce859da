/*
 * A Serializable holder for the three values of a financing release: the end time and the
 * financing time as text, plus an int status. No annotation maps it to JSON or a table, and the
 * strings are kept as given with no parsing.
 */
package com.mibetec.entity;

import java.io.Serializable;

/**
 * @description  发布融资里的三个信息
 */

public class ReleasefinancingEntity implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized copies readable while the fields do not change.
	 */
	private static final long serialVersionUID = -199808946274540068L;
	
	
	/**
	 * 融资截止时间
	 */
	public String financing_endtime;
	
	 /**
     * 融资时间
     */
    public String financingtime;

    /**
     * 状态
     */
    public int    status  ;
    
	public String getFinancing_endtime() {
		return financing_endtime;
	}
	public void setFinancing_endtime(String financing_endtime) {
		this.financing_endtime = financing_endtime;
	}
	public String getFinancingtime() {
		return financingtime;
	}
	public void setFinancingtime(String financingtime) {
		this.financingtime = financingtime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
