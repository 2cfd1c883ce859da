/*
 * Row descriptor for a row with a single centred button label, a clickability flag, a RowType and
 * an int background id. Each is a public field with a getter and setter.
 */
package com.mibetec.entity.rowview;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.enums.RowFormatType;

public class RowViewOneBtnDescriptor extends BaseDescriptor{
	public String centerLabel;
	public boolean isRowClickable;
	public RowType rowType;
	/**
	 * Stored exactly as the caller passes it. The spelling backgoundId is also used in the getter
	 * and setter names, so renaming it means changing every caller.
	 */
	public int backgoundId;
	
	public RowViewOneBtnDescriptor(RowFormatType viewContext, String centerLabel, boolean isRowClickable, RowType rowType,int backgoundId) {
		super(viewContext);
		this.centerLabel = centerLabel;
		this.isRowClickable = isRowClickable;
		this.rowType = rowType;
		this.backgoundId=backgoundId;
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

	public int getBackgoundId() {
		return backgoundId;
	}

	public void setBackgoundId(int backgoundId) {
		this.backgoundId = backgoundId;
	}
}
