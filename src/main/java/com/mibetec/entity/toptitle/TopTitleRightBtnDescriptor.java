/*
 * Maps button visibility onto the base descriptor. The left flag sets both the left label's
 * visibility and its clickability. The right flag sets only right clickability, since the base
 * class has no right-visibility field.
 */
package com.mibetec.entity.toptitle;

/**
 * Title bar whose right side is a button; the two flags tell whether the left and the right
 * button are shown.
 */
public class TopTitleRightBtnDescriptor extends TopTitleDescriptor {

	public TopTitleRightBtnDescriptor(String leftLabel, String centerLabel, String rightLabel,
			boolean isLeftBtnVisible, boolean isRightBtnVisible) {
		super(isLeftBtnVisible, leftLabel, isLeftBtnVisible, centerLabel, rightLabel, isRightBtnVisible);
	}
}
