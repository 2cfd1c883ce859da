/*
 * Centre-chooser title descriptor whose constructor always makes the left label visible and the
 * left side clickable. The popup flag is kept apart from the base fields so it can be flipped as
 * the popup opens and closes.
 */
package com.mibetec.entity.toptitle;

/**
 * Title bar whose centre label opens a chooser (a popup list); isOpenPopupWindow tells whether
 * that popup is showing.
 */
public class TopTitleCenterChooseDescriptor extends TopTitleDescriptor {

	public enum TopTitleCenterClickType {
		ChooseLeft, ChooseCenter, ChooseRight
	}

	private boolean isOpenPopupWindow;

	public TopTitleCenterChooseDescriptor(String leftLabel, String centerLabel, String rightLabel, boolean isOpenPopupWindow) {
		// A null right label leaves the right side not clickable; an empty string still counts as
		// a label and makes it clickable.
		super(true, leftLabel, true, centerLabel, rightLabel, rightLabel != null);
		this.isOpenPopupWindow = isOpenPopupWindow;
	}

	public boolean isOpenPopupWindow() {
		return isOpenPopupWindow;
	}

	public void setOpenPopupWindow(boolean isOpenPopupWindow) {
		this.isOpenPopupWindow = isOpenPopupWindow;
	}
}
