package com.mibetec.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class InvestFieldEntity implements Serializable {

	public boolean choosed;
	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String name;
	@SerializedName("selected")
	public boolean selected;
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
