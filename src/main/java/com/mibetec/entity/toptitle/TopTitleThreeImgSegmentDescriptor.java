/*
 * Serializable holder of the two side images and their counts for a segment-control title bar. The
 * segment content itself is not stored here; all four values are plain ints set by the constructor
 * and changeable by setters.
 */
package com.mibetec.entity.toptitle;

import java.io.Serializable;

/**
 * Title bar with a segment control in the middle and an image with a count on each side.
 */
public class TopTitleThreeImgSegmentDescriptor implements Serializable {

	private int leftImageResId;
	/**
	 * Not bounded here; any int, negative ones included, is stored as given.
	 */
	private int leftCount;
	private int rightImageResId;
	private int rightCount;

	public TopTitleThreeImgSegmentDescriptor(int leftImageResId, int leftCount, int rightImageResId, int rightCount) {
		this.leftImageResId = leftImageResId;
		this.leftCount = leftCount;
		this.rightImageResId = rightImageResId;
		this.rightCount = rightCount;
	}

	public int getLeftImageResId() {
		return leftImageResId;
	}

	public void setLeftImageResId(int leftImageResId) {
		this.leftImageResId = leftImageResId;
	}

	public int getLeftCount() {
		return leftCount;
	}

	public void setLeftCount(int leftCount) {
		this.leftCount = leftCount;
	}

	public int getRightImageResId() {
		return rightImageResId;
	}

	public void setRightImageResId(int rightImageResId) {
		this.rightImageResId = rightImageResId;
	}

	public int getRightCount() {
		return rightCount;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}
}
