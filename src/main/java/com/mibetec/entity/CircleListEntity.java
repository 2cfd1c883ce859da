/*
 * Wraps the list of CircleEntity items that Gson reads from the key circles; the list is null, not
 * empty, when the key is missing.
 */
package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class CircleListEntity implements Serializable {

	@SerializedName("circles")
	public List<CircleEntity> circles;

	public List<CircleEntity> getCircles() {
		return circles;
	}

	public void setCircles(List<CircleEntity> circles) {
		this.circles = circles;
	}
}
