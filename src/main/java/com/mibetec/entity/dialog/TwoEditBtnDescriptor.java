/*
 * All six texts come in through the one constructor and are only read back through the getters, so
 * an instance is immutable. The two toasts pair with the inputs by position: the first toast
 * belongs to the first input and the second toast to the second input.
 */
package com.mibetec.entity.dialog;

import java.io.Serializable;

/**
 * Texts of a dialog with two inputs and two buttons: the inputs' hints, the button labels and
 * the toasts shown when an input is left empty.
 */
public class TwoEditBtnDescriptor implements Serializable {

	private String oneEditHint;
	private String twoEditHint;
	private String firstBtnLabel;
	private String secondBtnLabel;
	private String toastMessageIfEmptyOne;
	private String toastMessageIfEmptyTwo;

	/**
	 * All six parameters are Strings in the order hints, labels, toasts, so swapping two of them
	 * still compiles and shows the wrong text.
	 */
	public TwoEditBtnDescriptor(String oneEditHint, String twoEditHint, String firstBtnLabel, String secondBtnLabel,
			String toastMessageIfEmptyOne, String toastMessageIfEmptyTwo) {
		this.oneEditHint = oneEditHint;
		this.twoEditHint = twoEditHint;
		this.firstBtnLabel = firstBtnLabel;
		this.secondBtnLabel = secondBtnLabel;
		this.toastMessageIfEmptyOne = toastMessageIfEmptyOne;
		this.toastMessageIfEmptyTwo = toastMessageIfEmptyTwo;
	}

	public String getOneEditHint() {
		return oneEditHint;
	}

	public String getTwoEditHint() {
		return twoEditHint;
	}

	public String getFirstBtnLabel() {
		return firstBtnLabel;
	}

	public String getSecondBtnLabel() {
		return secondBtnLabel;
	}

	public String getToastMessageIfEmptyOne() {
		return toastMessageIfEmptyOne;
	}

	public String getToastMessageIfEmptyTwo() {
		return toastMessageIfEmptyTwo;
	}
}
