/*
 * Gson-mapped counts read from three JSON keys; any missing key leaves that count at 0.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;

public class InvestorReceiveCountEntity {
	@SerializedName("deliver_count")
	public int deliver_count;
	@SerializedName("forward_count")
	public int forward_count;
	@SerializedName("recommend_count")
	public int recommend_count;
}
