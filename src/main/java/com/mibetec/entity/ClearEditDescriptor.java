/*
 * Pairs the hint text of a search input with the label of its button; both come from the
 * constructor or the setters, as no field carries a Gson annotation.
 */
package com.mibetec.entity;

import java.io.Serializable;

/**
 * A search bar: the input's hint and the label of its button.
 */
public class ClearEditDescriptor implements Serializable {

	private String hint;
	private String btnLabel;

	public ClearEditDescriptor(String hint, String btnLabel) {
		this.hint = hint;
		this.btnLabel = btnLabel;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getBtnLabel() {
		return btnLabel;
	}

	public void setBtnLabel(String btnLabel) {
		this.btnLabel = btnLabel;
	}
}
