/*
 * Serializable holder for what a title bar with an image on each side shows: the centre text and
 * two image resource ids, set by the constructor and changeable through setters. It has no
 * behaviour of its own.
 */
package com.mibetec.entity.toptitle;

import java.io.Serializable;

/**
 * Title bar with an image button on each side (0: no image) and a centre label.
 */
public class TopTitleBothImgDescriptor implements Serializable {

	private String centerLabel;
	private int leftImageResId;
	private int rightImageResId;

	/**
	 * Stores the arguments as given; a null label or a zero id is not checked here.
	 */
	public TopTitleBothImgDescriptor(String centerLabel, int leftImageResId, int rightImageResId) {
		this.centerLabel = centerLabel;
		this.leftImageResId = leftImageResId;
		this.rightImageResId = rightImageResId;
	}

	public String getCenterLabel() {
		return centerLabel;
	}

	public void setCenterLabel(String centerLabel) {
		this.centerLabel = centerLabel;
	}

	public int getLeftImageResId() {
		return leftImageResId;
	}

	public void setLeftImageResId(int leftImageResId) {
		this.leftImageResId = leftImageResId;
	}

	public int getRightImageResId() {
		return rightImageResId;
	}

	public void setRightImageResId(int rightImageResId) {
		this.rightImageResId = rightImageResId;
	}
}
