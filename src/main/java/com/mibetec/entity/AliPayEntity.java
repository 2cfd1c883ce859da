/*
 * Holds an order's amount, id, title and description as Gson maps them from their JSON keys, and
 * the accessors only read and write the public fields.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AliPayEntity implements Serializable {

	/**
	 * money is a float, so an amount such as 0.1 is held only approximately; format it with fixed
	 * decimals before turning it into text.
	 */
	@SerializedName("money")
	public float money;
	@SerializedName("orderId")
	public String orderId;
	@SerializedName("orderTitle")
	public String orderTitle;
	/** What is bought (the tickets, as JSON). */
	@SerializedName("orderDescription")
	public String orderDescription;

	public String getOrderDescription() {
		return orderDescription;
	}

	public void setOrderDescription(String orderDescription) {
		this.orderDescription = orderDescription;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}
}
