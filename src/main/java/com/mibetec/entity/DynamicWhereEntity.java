/*
 * Serializable value with public latitude and longitude doubles and a position string, and no
 * accessors.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class DynamicWhereEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	// 动态所在位置加经纬度
	public double latitude;
	public double longitude;
	public String position;
	
}
