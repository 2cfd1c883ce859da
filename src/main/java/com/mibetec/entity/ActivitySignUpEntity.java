/*
 * Serializable sign-up record holding an order id string, an activity id and an amount, in public
 * fields with plain accessors.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class ActivitySignUpEntity implements Serializable {

	public String orderid;
	public int activeid;
	/**
	 * Stored as float, so amounts carry binary floating-point rounding.
	 */
	public float amount;
	private static final long serialVersionUID = 1L;
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public int getActiveid() {
		return activeid;
	}
	public void setActiveid(int activeid) {
		this.activeid = activeid;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
}
