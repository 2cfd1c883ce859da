/*
 * Gson fills id and name from JSON keys of the same names, and the accessors only read and write
 * them.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Unit of a financing amount: its id as the server knows it and its name as shown.
 */
public class AmountUnitEntity implements Serializable {

	/**
	 * id is 0 when the key is absent.
	 */
	@SerializedName("id")
	public int id;
	@SerializedName("name")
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
