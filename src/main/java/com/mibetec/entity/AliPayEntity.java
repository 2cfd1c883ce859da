package com.mibetec.entity;

import java.io.Serializable;

public class AliPayEntity implements Serializable {

	public float money;
	public String orderId;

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
}
