/*
 * Stores one RowFormatType, given at construction, which subclasses inherit along with its getter
 * and setter.
 */
package com.mibetec.entity.base;

import com.mibetec.enums.RowFormatType;

import java.io.Serializable;

/**
 * Base of the row descriptors: the row format tells RowGroupView which row view to build.
 */
public class BaseDescriptor implements Serializable {

	/**
	 * Not final: setRowFormatType may replace it later, and neither point rejects null.
	 */
	private RowFormatType rowFormatType;

	public BaseDescriptor(RowFormatType rowFormatType) {
		this.rowFormatType = rowFormatType;
	}

	public RowFormatType getRowFormatType() {
		return rowFormatType;
	}

	public void setRowFormatType(RowFormatType rowFormatType) {
		this.rowFormatType = rowFormatType;
	}
}
