/*
 * Row descriptor for a row that shows a list of image URLs with a label, a clickability flag and a
 * RowType. There are two constructors: one sets a count and the other sets a labelContent string.
 * The field the chosen constructor does not set keeps its default value, which is 0 for count and
 * null for labelContent.
 */
package com.mibetec.entity.rowview;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.enums.RowFormatType;

import java.util.List;

public class RowViewImgsDescriptor extends BaseDescriptor {
	/**
	 * The list reference is stored as given, so any later change the caller makes to that list
	 * also shows up in this row.
	 */
	public List<String> imageUrls;
	public boolean isRowClickable;
	public RowType rowType;
	public String label;
	public String labelContent;
	/**
	 * Only the count constructor sets this field; with the labelContent constructor it stays 0.
	 */
	public int count;//项目条目的数目

	public RowViewImgsDescriptor(RowFormatType viewContext, List<String> imageUrls, boolean isRowClickable, RowType rowType ,String label, int count) {
		super(viewContext);
		this.imageUrls=imageUrls;
		this.isRowClickable = isRowClickable;
		this.rowType = rowType;
		this.label = label;
		this.count = count;
	}
	

	/**
	 * This form leaves count at 0, so the row reports no item count until setCount is called.
	 */
	public RowViewImgsDescriptor(RowFormatType viewContext, List<String> imageUrls, boolean isRowClickable, RowType rowType ,String label, String labelContent) {
		super(viewContext);
		this.label = label;
		this.imageUrls=imageUrls;
		this.isRowClickable = isRowClickable;
		this.rowType = rowType;
		this.labelContent = labelContent;
	}
	

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabelContent() {
		return labelContent;
	}

	public void setLabelContent(String labelContent) {
		this.labelContent = labelContent;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
