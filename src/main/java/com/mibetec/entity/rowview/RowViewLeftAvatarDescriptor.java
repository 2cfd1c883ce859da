/*
 * Row descriptor for a row with a left avatar image, name, position and unit text, clickability
 * flags and a RowType. The four constructors differ in two ways: whether the clickability flags
 * are passed in or default to true, and whether the two authentication ints are supplied. Every
 * field is public and has a getter and setter, so callers can change any value after construction.
 */
package com.mibetec.entity.rowview;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.enums.RowFormatType;

public class RowViewLeftAvatarDescriptor extends BaseDescriptor {
	public String imageUrl;
	public String name;
	public String position;
	public String unit;
	public boolean isRowClickable;
	public boolean isAvatarClickable;
	public RowType rowViewAvatarType;
	/**
	 * Stays 0 when a constructor without authentication arguments is used.
	 */
	public int investorAuth;//是否投资人认证
	/**
	 * Stays 0 when a constructor without authentication arguments is used.
	 */
	public int entrepreneurAuth;//是否已经创业者认证
	/**
	 * Starts at Integer.MIN_VALUE and no constructor changes it. This lets a row that was never
	 * marked during the invite flow be told apart from any value set through setUserChecked.
	 */
	public int userChecked = Integer.MIN_VALUE;//用于邀请投资人操作时，标志用户是否选中

	/**
	 * Both the row and the avatar default to clickable, and both authentication fields stay 0.
	 */
	public RowViewLeftAvatarDescriptor(RowFormatType viewContext, String imageUrl, String name, String position, String unit, RowType rowViewAvatarType) {
		super(viewContext);
		this.imageUrl=imageUrl;
		this.name = name;
		this.position = position;
		this.unit = unit;
		this.rowViewAvatarType = rowViewAvatarType;
		this.isRowClickable = true;
		this.isAvatarClickable = true;
	}

	/**
	 * Uses the same clickable defaults as the constructor above, but also records the investor and
	 * entrepreneur authentication values.
	 */
	public RowViewLeftAvatarDescriptor(RowFormatType viewContext, String imageUrl, String name, String position, String unit,
									   RowType rowViewAvatarType, int investorAuth, int entrepreneurAuth) {
		super(viewContext);
		this.imageUrl=imageUrl;
		this.name = name;
		this.position = position;
		this.unit = unit;
		this.rowViewAvatarType = rowViewAvatarType;
		this.isRowClickable = true;
		this.isAvatarClickable = true;
		this.investorAuth = investorAuth;
		this.entrepreneurAuth = entrepreneurAuth;
	}
	
	/**
	 * The caller sets both clickability flags here, and both authentication fields stay 0.
	 */
	public RowViewLeftAvatarDescriptor(RowFormatType viewContext, String imageUrl, String name, String position, String unit, boolean isRowClickable, 
			boolean isAvatarClickable,RowType rowViewAvatarType) {
		super(viewContext);
		this.imageUrl=imageUrl;
		this.name = name;
		this.position = position;
		this.unit = unit;
		this.isRowClickable = isRowClickable;
		this.isAvatarClickable = isAvatarClickable;
		this.rowViewAvatarType = rowViewAvatarType;
	}

	/**
	 * Fullest form: it takes explicit clickability flags and both authentication values, so only
	 * userChecked is left at its default.
	 */
	public RowViewLeftAvatarDescriptor(RowFormatType viewContext, String imageUrl, String name, String position, String unit,
									   boolean isRowClickable, boolean isAvatarClickable,RowType rowViewAvatarType, int investorAuth,
									   int entrepreneurAuth) {
		super(viewContext);
		this.imageUrl=imageUrl;
		this.name = name;
		this.position = position;
		this.unit = unit;
		this.isRowClickable = isRowClickable;
		this.isAvatarClickable = isAvatarClickable;
		this.rowViewAvatarType = rowViewAvatarType;
		this.investorAuth = investorAuth;
		this.entrepreneurAuth = entrepreneurAuth;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public boolean isRowClickable() {
		return isRowClickable;
	}

	public void setRowClickable(boolean isRowClickable) {
		this.isRowClickable = isRowClickable;
	}

	public boolean isAvatarClickable() {
		return isAvatarClickable;
	}

	public void setAvatarClickable(boolean isAvatarClickable) {
		this.isAvatarClickable = isAvatarClickable;
	}

	public RowType getRowViewAvatarType() {
		return rowViewAvatarType;
	}

	public void setRowViewAvatarType(RowType rowViewAvatarType) {
		this.rowViewAvatarType = rowViewAvatarType;
	}

	public int getInvestorAuth() {
		return investorAuth;
	}

	public void setInvestorAuth(int investorAuth) {
		this.investorAuth = investorAuth;
	}

	public int getEntrepreneurAuth() {
		return entrepreneurAuth;
	}

	public void setEntrepreneurAuth(int entrepreneurAuth) {
		this.entrepreneurAuth = entrepreneurAuth;
	}

	/**
	 * Returns Integer.MIN_VALUE until setUserChecked has been called.
	 */
	public int getUserChecked() {
		return userChecked;
	}

	public void setUserChecked(int userChecked) {
		this.userChecked = userChecked;
	}
}
