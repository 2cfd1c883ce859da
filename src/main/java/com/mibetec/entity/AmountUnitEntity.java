package com.mibetec.entity;

import java.io.Serializable;

public class AmountUnitEntity implements Serializable {

	public String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
