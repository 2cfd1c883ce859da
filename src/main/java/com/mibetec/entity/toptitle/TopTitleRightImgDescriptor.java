/*
 * Right-image title descriptor built on the base class with no right label. Right clickability
 * follows from whether a first image id is given, and the second image id is stored alongside
 * without affecting it.
 */
package com.mibetec.entity.toptitle;

/**
 * Title bar with a back label, a centre label and up to two image buttons on the right
 * (0: no image).
 */
public class TopTitleRightImgDescriptor extends TopTitleDescriptor {

	private int rightImageResId;
	private int secondRightImageResId;

	public TopTitleRightImgDescriptor(String leftLabel, String centerLabel, int rightImageResId, boolean isSetLeftImgGone) {
		// The right side is clickable only when rightImageResId is non-zero, so an id of 0 gives a
		// non-clickable right side. The left label is always visible and the left side clickable.
		super(leftLabel, centerLabel, null, true, rightImageResId != 0, isSetLeftImgGone);
		this.rightImageResId = rightImageResId;
	}

	public TopTitleRightImgDescriptor(String leftLabel, String centerLabel, int rightImageResId, boolean isSetLeftImgGone,
			int secondRightImageResId) {
		// A second image alone, with the first id 0, still leaves the right side not clickable.
		this(leftLabel, centerLabel, rightImageResId, isSetLeftImgGone);
		this.secondRightImageResId = secondRightImageResId;
	}

	public int getRightImageResId() {
		return rightImageResId;
	}

	public void setRightImageResId(int rightImageResId) {
		this.rightImageResId = rightImageResId;
	}

	public int getSecondRightImageResId() {
		return secondRightImageResId;
	}

	public void setSecondRightImageResId(int secondRightImageResId) {
		this.secondRightImageResId = secondRightImageResId;
	}
}
