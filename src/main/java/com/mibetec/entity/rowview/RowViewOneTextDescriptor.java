/*
 * Row descriptor for a row with one centred text label, plus an optional clickability flag and
 * RowType.
 */
package com.mibetec.entity.rowview;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.enums.RowFormatType;

public class RowViewOneTextDescriptor extends BaseDescriptor {
	public String centerLabel;
	public boolean isRowClickable;
	public RowType rowType;

	/**
	 * Full form, used when the row must respond to clicks or carry a RowType.
	 */
	public RowViewOneTextDescriptor(RowFormatType viewContext, String centerLabel, boolean isRowClickable, RowType rowType) {
		super(viewContext);
		this.centerLabel = centerLabel;
		this.isRowClickable = isRowClickable;
		this.rowType = rowType;
	}
	
	/**
	 * Label-only form: isRowClickable stays false and rowType stays null, so code that reads
	 * getRowType must handle null.
	 */
	public RowViewOneTextDescriptor(RowFormatType viewContext, String centerLabel) {
		super(viewContext);
		this.centerLabel = centerLabel;
	}

	public String getCenterLabel() {
		return centerLabel;
	}

	public void setCenterLabel(String centerLabel) {
		this.centerLabel = centerLabel;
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
}
