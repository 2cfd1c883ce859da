package com.mibetec.entity;

import java.io.Serializable;

/**
 * Unit of a financing amount: its id as the server knows it and its name as shown.
 */
public class AmountUnitEntity implements Serializable {

	public int id;
	public String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
