/*
 * Pairs a position id with its name, filled by Gson from JSON or set in code through the
 * two-argument constructor.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PositionEntity implements Serializable {

	@SerializedName("positionId")
	public int positionId;
	@SerializedName("positionName")
	public String positionName;

	/**
	 * Kept empty for reflective builders such as Gson; fields start as 0 and null.
	 */
	public PositionEntity() {
	}

	/**
	 * The name comes first and the id second, the reverse of the field order, so check the
	 * argument order at each call.
	 */
	public PositionEntity(String positionName, int positionId) {
		this.positionName = positionName;
		this.positionId = positionId;
	}

	public int getPositionId() {
		return positionId;
	}

	public void setPositionId(int positionId) {
		this.positionId = positionId;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
}
