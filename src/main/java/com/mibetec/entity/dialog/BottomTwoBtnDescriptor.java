/*
 * The three constructors build on each other, each adding one value, so labelTwo stays null and
 * btnOneColor stays 0 unless they are passed.
 */
package com.mibetec.entity.dialog;

import java.io.Serializable;

/**
 * Labels of a bottom sheet with one action and, optionally, a second (cancel) button; the
 * action's text colour is a colour value, 0 keeps the default.
 */
public class BottomTwoBtnDescriptor implements Serializable {

	public String labelOne;
	public String labelTwo;
	/**
	 * A plain int colour value rather than a resource id, so a caller must pass a resolved colour.
	 */
	public int btnOneColor;

	public BottomTwoBtnDescriptor(String labelOne) {
		this.labelOne = labelOne;
	}

	public BottomTwoBtnDescriptor(String labelOne, String labelTwo) {
		this(labelOne);
		this.labelTwo = labelTwo;
	}

	public BottomTwoBtnDescriptor(String labelOne, String labelTwo, int btnOneColor) {
		this(labelOne, labelTwo);
		this.btnOneColor = btnOneColor;
	}
}
