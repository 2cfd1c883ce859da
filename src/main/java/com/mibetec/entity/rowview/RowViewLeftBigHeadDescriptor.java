/*
 * Row descriptor for a row with a large image given as an int imgResId, a text label, an unread
 * count, a clickability flag and a RowType. The fields are public and have no getters or setters.
 */
package com.mibetec.entity.rowview;

import com.mibetec.entity.base.BaseDescriptor;
import com.mibetec.enums.RowType;
import com.mibetec.enums.RowFormatType;

public class RowViewLeftBigHeadDescriptor extends BaseDescriptor {
	public int imgResId;
	public String textlabel;
	public int unreadCount;
	public boolean isRowClickable;
	public RowType rowType;

	public RowViewLeftBigHeadDescriptor(RowFormatType viewContext, int imgResId, String textlabel, int unreadCount,boolean isRowClickable,RowType rowType) {
		super(viewContext);
		this.imgResId=imgResId;
		this.textlabel=textlabel;
		this.unreadCount=unreadCount;
		this.isRowClickable=isRowClickable;
		this.rowType=rowType;
	}
}
