/*
 * The fields are public and are set by two constructors; the four-text form keeps gravity at its
 * initial -1, while the five-argument form delegates to it and then overwrites gravity.
 */
package com.mibetec.entity.dialog;

import java.io.Serializable;

/**
 * Texts of a yes/no dialog: two title lines and the two button labels (an empty text hides its
 * view); gravity aligns the first line, -1 centres it.
 */
public class YesOrNoDialogEntity implements Serializable {

	public String titleOne;
	public String titleTwo;
	public String btnCancelLabel;
	public String btnOkLabel;
	/**
	 * This initializer runs before any constructor body, so a gravity passed to the five-argument
	 * constructor replaces it.
	 */
	public int gravity = -1;

	public YesOrNoDialogEntity(String titleOne, String titleTwo, String btnCancelLabel, String btnOkLabel) {
		this.titleOne = titleOne;
		this.titleTwo = titleTwo;
		this.btnCancelLabel = btnCancelLabel;
		this.btnOkLabel = btnOkLabel;
	}

	public YesOrNoDialogEntity(String titleOne, String titleTwo, String btnCancelLabel, String btnOkLabel, int gravity) {
		this(titleOne, titleTwo, btnCancelLabel, btnOkLabel);
		this.gravity = gravity;
	}
}
