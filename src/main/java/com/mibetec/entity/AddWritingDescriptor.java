/*
 * Serializable holder pairing a delete-button visibility flag with four strings, name, other,
 * entry and left, all supplied together to the single constructor.
 */
package com.mibetec.entity;

import java.io.Serializable;

public class AddWritingDescriptor implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All fields are public, so callers can change them without going through the setters.
	 */
	public boolean isShowDeleteBtn;
	public String name;
	public String other;
	public String entry;
	public String left;

	/**
	 * The only constructor, so every instance needs all five values; the strings are stored as
	 * given, nulls included.
	 */
	public AddWritingDescriptor(boolean isShowDeleteBtn, String name,
			String other, String entry, String left) {
		super();
		this.isShowDeleteBtn = isShowDeleteBtn;
		this.name = name;
		this.other = other;
		this.entry = entry;
		this.left = left;
	}

	public boolean isShowDeleteBtn() {
		return isShowDeleteBtn;
	}

	public void setShowDeleteBtn(boolean isShowDeleteBtn) {
		this.isShowDeleteBtn = isShowDeleteBtn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getEntry() {
		return entry;
	}

	public void setEntry(String entry) {
		this.entry = entry;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

}
