/*
 * Row descriptor for a switch row: a left text label and the switch's on or off state, both public
 * fields with getters and setters.
 */
package com.mibetec.entity.rowview;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.enums.RowFormatType;

public class RowViewSwitchButtonDescriptor extends BaseDescriptor {
	/** 左侧文字标签 */
	public String leftLabel;

	/** 是否是开关按钮打开状态 */
	public boolean isChecked;

	public RowViewSwitchButtonDescriptor(RowFormatType viewContext, String leftLabel, boolean isChecked) {
		super(viewContext);
		this.leftLabel = leftLabel;
		this.isChecked = isChecked;
	}

	public String getLeftLabel() {
		return leftLabel;
	}

	public void setLeftLabel(String leftLabel) {
		this.leftLabel = leftLabel;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Only assigns the field on this descriptor and does not update any view by itself.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
