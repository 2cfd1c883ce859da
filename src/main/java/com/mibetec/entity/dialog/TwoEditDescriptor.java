/*
 * The five texts are fixed in the constructor and only read through the getters, so an instance is
 * immutable. Each empty-input toast pairs with the input in the same position.
 */
package com.mibetec.entity.dialog;

import java.io.Serializable;

/**
 * Texts of a dialog with two inputs and one button: the inputs' hints, the button label and the
 * toasts shown when an input is left empty.
 */
public class TwoEditDescriptor implements Serializable {

	private String oneEditHint;
	private String twoEditHint;
	private String btnLabel;
	private String toastMessageIfEmptyOne;
	private String toastMessageIfEmptyTwo;

	/**
	 * Every argument is a String, so the compiler cannot catch a mix-up of hints, label and
	 * toasts; keep the order hints, label, toasts.
	 */
	public TwoEditDescriptor(String oneEditHint, String twoEditHint, String btnLabel,
			String toastMessageIfEmptyOne, String toastMessageIfEmptyTwo) {
		this.oneEditHint = oneEditHint;
		this.twoEditHint = twoEditHint;
		this.btnLabel = btnLabel;
		this.toastMessageIfEmptyOne = toastMessageIfEmptyOne;
		this.toastMessageIfEmptyTwo = toastMessageIfEmptyTwo;
	}

	public String getOneEditHint() {
		return oneEditHint;
	}

	public String getTwoEditHint() {
		return twoEditHint;
	}

	public String getBtnLabel() {
		return btnLabel;
	}

	public String getToastMessageIfEmptyOne() {
		return toastMessageIfEmptyOne;
	}

	public String getToastMessageIfEmptyTwo() {
		return toastMessageIfEmptyTwo;
	}
}
