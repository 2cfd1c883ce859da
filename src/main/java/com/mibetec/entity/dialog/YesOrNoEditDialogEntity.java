/*
 * The texts are fixed at construction and only read through the getters. The four-argument
 * constructor leaves titleSub null, and the five-argument one delegates to it and then sets
 * titleSub.
 */
package com.mibetec.entity.dialog;

import java.io.Serializable;

/**
 * Texts of a yes/no dialog with an input: title, an optional sub title, the input's hint and the
 * two button labels.
 */
public class YesOrNoEditDialogEntity implements Serializable {

	private String title;
	private String titleSub;
	private String editHint;
	private String btnCancelLabel;
	private String btnOkLabel;

	public YesOrNoEditDialogEntity(String title, String editHint, String btnCancelLabel, String btnOkLabel) {
		this.title = title;
		this.editHint = editHint;
		this.btnCancelLabel = btnCancelLabel;
		this.btnOkLabel = btnOkLabel;
	}

	/**
	 * Here titleSub is the second parameter, while the constructor it calls takes editHint second;
	 * every argument is a String, so a mix-up still compiles and shows the wrong text.
	 */
	public YesOrNoEditDialogEntity(String title, String titleSub, String editHint, String btnCancelLabel, String btnOkLabel) {
		this(title, editHint, btnCancelLabel, btnOkLabel);
		this.titleSub = titleSub;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleSub() {
		return titleSub;
	}

	public String getEditHint() {
		return editHint;
	}

	public String getBtnCancelLabel() {
		return btnCancelLabel;
	}

	public String getBtnOkLabel() {
		return btnOkLabel;
	}
}
