package com.mibetec.entity;

import java.io.Serializable;
import java.util.List;

public class CircleListEntity implements Serializable {

	public List<CircleEntity> circles;

	public List<CircleEntity> getCircles() {
		return circles;
	}

	public void setCircles(List<CircleEntity> circles) {
		this.circles = circles;
	}
}
