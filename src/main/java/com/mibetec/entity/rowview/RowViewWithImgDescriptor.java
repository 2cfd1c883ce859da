/*
 * Describes one row: its label, its RowType, whether it can be clicked, and optional extras. The
 * constructors all end in the five-argument text constructor, which passes the row format to
 * BaseDescriptor. The icon variants then add the icon, the unread label, the colours and the
 * remind flag. Every field also has a setter, so a row can be changed after it is created.
 */
package com.mibetec.entity.rowview;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.enums.RowFormatType;
import com.mibetec.enums.RowType;

/**
 * Row with an optional left icon (0: none), a label, a right label (HTML), an unread tip and a
 * remind mark. authPhone 1 or 0 shows the phone-check state instead of the right label; -1 (the
 * default) leaves the row as described.
 */
public class RowViewWithImgDescriptor extends BaseDescriptor {

	private int imageResId;
	private String displayLabel;
	private String rightLabel;
	private boolean isRowClickable;
	private RowType rowType;
	private String unreadLabel;
	/**
	 * Both colours stay 0 unless they are passed to the ten-argument constructor or set later.
	 */
	private int rightLabelColor;
	private int rightLableBG;
	private boolean isSetRemindVisible;
	/**
	 * No constructor sets this field, so it changes only through setAuthPhone.
	 */
	private int authPhone = -1;

	public RowViewWithImgDescriptor(RowFormatType viewContext, String displayLabel, RowType rowType) {
		// The right label is null, and the row is clickable through the next constructor.
		this(viewContext, displayLabel, rowType, null);
	}

	public RowViewWithImgDescriptor(RowFormatType viewContext, String displayLabel, RowType rowType, String rightLabel) {
		// Rows built this way are clickable and have no icon, because imageResId stays 0.
		this(viewContext, displayLabel, rowType, rightLabel, true);
	}

	public RowViewWithImgDescriptor(RowFormatType viewContext, String displayLabel, RowType rowType, String rightLabel,
			boolean isRowClickable) {
		super(viewContext);
		this.displayLabel = displayLabel;
		this.rowType = rowType;
		this.rightLabel = rightLabel;
		this.isRowClickable = isRowClickable;
	}

	/** A clickable row with a left icon and a label only. */
	public RowViewWithImgDescriptor(RowFormatType viewContext, int imageResId, String displayLabel, RowType rowType) {
		// Passes false, so the remind mark is hidden.
		this(viewContext, imageResId, displayLabel, rowType, false);
	}

	/** The same with the remind mark shown or not. */
	public RowViewWithImgDescriptor(RowFormatType viewContext, int imageResId, String displayLabel, RowType rowType,
			boolean isSetRemindVisible) {
		// The right label here is the empty string rather than null as in the text-only
		// constructors, the unread label is null, and both colours are 0.
		this(viewContext, imageResId, displayLabel, "", true, rowType, null, 0, 0, isSetRemindVisible);
	}

	public RowViewWithImgDescriptor(RowFormatType viewContext, int imageResId, String displayLabel, String rightLabel,
			boolean isRowClickable, RowType rowType, String unreadLabel, int rightLabelColor, int rightLableBG,
			boolean isSetRemindVisible) {
		// The call to the other constructor comes first so that super(viewContext) runs, and then
		// the extras are set. In this signature rowType comes after isRowClickable, but in the
		// constructor it calls it comes third.
		this(viewContext, displayLabel, rowType, rightLabel, isRowClickable);
		this.imageResId = imageResId;
		this.unreadLabel = unreadLabel;
		this.rightLabelColor = rightLabelColor;
		this.rightLableBG = rightLableBG;
		this.isSetRemindVisible = isSetRemindVisible;
	}

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	public String getDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}

	public String getRightLabel() {
		return rightLabel;
	}

	public void setRightLabel(String rightLabel) {
		this.rightLabel = rightLabel;
	}

	public boolean isRowClickable() {
		return isRowClickable;
	}

	public void setRowClickable(boolean isRowClickable) {
		this.isRowClickable = isRowClickable;
	}

	public RowType getRowType() {
		return rowType;
	}

	public void setRowType(RowType rowType) {
		this.rowType = rowType;
	}

	public String getUnreadLabel() {
		return unreadLabel;
	}

	public void setUnreadLabel(String unreadLabel) {
		this.unreadLabel = unreadLabel;
	}

	public int getRightLabelColor() {
		return rightLabelColor;
	}

	public void setRightLabelColor(int rightLabelColor) {
		this.rightLabelColor = rightLabelColor;
	}

	public int getRightLableBG() {
		return rightLableBG;
	}

	public void setRightLableBG(int rightLableBG) {
		this.rightLableBG = rightLableBG;
	}

	public boolean isSetRemindVisible() {
		return isSetRemindVisible;
	}

	public void setSetRemindVisible(boolean isSetRemindVisible) {
		this.isSetRemindVisible = isSetRemindVisible;
	}

	public int getAuthPhone() {
		return authPhone;
	}

	public void setAuthPhone(int authPhone) {
		this.authPhone = authPhone;
	}
}
