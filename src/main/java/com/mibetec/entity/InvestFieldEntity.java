/*
 * Holds one investment field with an id, a name and selection flags, read by Gson and stored by
 * ORMLite in a table named after the class.
 */
package com.mibetec.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

@DatabaseTable
public class InvestFieldEntity implements Serializable {

	/**
	 * choosed and setTextColorGray have no SerializedName but do have columns, so these states
	 * persist with the row, while selected also comes from JSON.
	 */
	@DatabaseField(columnName = "choosed")
	public boolean choosed;
	/**
	 * id is an ordinary column, not an ORMLite id, so ORMLite's id-based update and delete calls
	 * can't be used on this table.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id")
	public int id;
	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String name;
	@SerializedName("selected")
	@DatabaseField(columnName = "selected")
	public boolean selected;
	@DatabaseField(columnName = "setTextColorGray")
	public boolean setTextColorGray;

	public boolean isChoosed() {
		return choosed;
	}

	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSetTextColorGray() {
		return setTextColorGray;
	}

	public void setSetTextColorGray(boolean setTextColorGray) {
		this.setTextColorGray = setTextColorGray;
	}
}
