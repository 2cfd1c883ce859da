/*
 * Each constructor first calls the next shorter one and then sets its own extra labels, so every
 * instance is built by the two-label constructor first. ClickType names the button a click
 * listener reports, with Cancel for the cancel button.
 */
package com.mibetec.entity.dialog;

import java.io.Serializable;

/**
 * Labels of a bottom sheet with up to four buttons, a cancel button and a tip line; an empty
 * label hides its button. The colours are colour values, 0 keeps the default.
 */
public class BottomMultiBtnDescriptor implements Serializable {

	public enum ClickType {
		ClickOne, ClickTwo, ClickThree, ClickFour, Cancel
	}

	public String labelOne;
	public String labelTwo;
	public String labelThree;
	public String labelFour;
	public String labelCancel;
	public String labelTip;
	/**
	 * No constructor sets either colour, so callers assign them after construction; left alone
	 * they stay 0.
	 */
	public int btnOneColorId;
	public int btnTwoColorId;

	public BottomMultiBtnDescriptor(String labelOne, String labelTwo) {
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
	}

	public BottomMultiBtnDescriptor(String labelOne, String labelTwo, String labelThree) {
		this(labelOne, labelTwo);
		this.labelThree = labelThree;
	}

	/** Three buttons, the cancel button and the tip line. */
	public BottomMultiBtnDescriptor(String labelOne, String labelTwo, String labelThree,
			String labelCancel, String labelTip) {
		// Passes null for labelFour, so the fourth button ends up the same as in the two- and
		// three-label forms.
		this(labelOne, labelTwo, labelThree, null, labelCancel, labelTip);
	}

	public BottomMultiBtnDescriptor(String labelOne, String labelTwo, String labelThree, String labelFour,
			String labelCancel, String labelTip) {
		this(labelOne, labelTwo, labelThree);
		this.labelFour = labelFour;
		this.labelCancel = labelCancel;
		this.labelTip = labelTip;
	}
}
