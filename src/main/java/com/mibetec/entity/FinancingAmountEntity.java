/*
 * Gson maps the JSON keys id and name onto these two fields.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

public class FinancingAmountEntity {
	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String name;
}
