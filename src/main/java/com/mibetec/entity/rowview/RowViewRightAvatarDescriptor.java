/*
 * Row descriptor for a row with a text label on the left and an avatar image given by URL, plus
 * clickability flags and a RowType. Its getters and setters mirror the public fields.
 */
package com.mibetec.entity.rowview;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.enums.RowFormatType;

public class RowViewRightAvatarDescriptor extends BaseDescriptor {
	public String imageUrl;
	public String leftLabel;
	/**
	 * Kept separate from isAvatarClickable, so the row and the avatar can be set to different
	 * clickable states.
	 */
	public boolean isRowClickable;
	public boolean isAvatarClickable;
	public RowType rowViewAvatarType;

	/**
	 * The only constructor always starts both the row and the avatar as clickable. Call
	 * setRowClickable or setAvatarClickable afterwards to turn either one off.
	 */
	public RowViewRightAvatarDescriptor(RowFormatType viewContext, String imageUrl, String leftLabel,RowType rowViewAvatarType) {
		super(viewContext);
		this.imageUrl=imageUrl;
		this.leftLabel = leftLabel;
		this.rowViewAvatarType = rowViewAvatarType;
		this.isRowClickable = true;
		this.isAvatarClickable = true;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLeftLabel() {
		return leftLabel;
	}

	public void setLeftLabel(String leftLabel) {
		this.leftLabel = leftLabel;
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
}
