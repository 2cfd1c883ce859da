/*
 * There are two constructors, and the three-label one calls the two-label one, so labelCancel
 * stays null unless it is given. ClickType names the button a listener reports.
 */
package com.mibetec.entity.dialog;

import java.io.Serializable;

/**
 * Labels of a bottom sheet with two choices and a cancel button.
 */
public class BottomThreeBtnDescriptor implements Serializable {

	public enum ClickType {
		ClickOne, ClickTwo, Cancel
	}

	public String labelOne;
	public String labelTwo;
	public String labelCancel;

	public BottomThreeBtnDescriptor(String labelOne, String labelTwo) {
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
	}

	public BottomThreeBtnDescriptor(String labelOne, String labelTwo, String labelCancel) {
		this(labelOne, labelTwo);
		this.labelCancel = labelCancel;
	}
}
