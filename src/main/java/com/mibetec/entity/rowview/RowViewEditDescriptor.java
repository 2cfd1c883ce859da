/*
 * Row descriptor that holds a changeable title label together with the row format type passed to
 * BaseDescriptor.
 */
package com.mibetec.entity.rowview;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.enums.RowFormatType;

public class RowViewEditDescriptor extends BaseDescriptor{
	
	/**
	 * The constructor stores this as given, with no null or empty check.
	 */
	private String titleLabel;

	public RowViewEditDescriptor(RowFormatType viewContext, String titleLabel) {
		super(viewContext);
		this.titleLabel = titleLabel;
	}

	public String getTitleLabel() {
		return titleLabel;
	}

	public void setTitleLabel(String titleLabel) {
		this.titleLabel = titleLabel;
	}

}
