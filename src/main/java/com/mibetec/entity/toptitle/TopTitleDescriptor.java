/*
 * Serializable value object describing a title bar's three parts. Every other constructor funnels
 * into the six-argument one, which sets visibility, labels and clickability; they then add the
 * fields it leaves at their defaults, false for the left-image flag and 0 for the text colour.
 * Subclasses reuse that chain and add their own fields, and setters can change any part afterwards
 * without validation.
 */
package com.mibetec.entity.toptitle;

import java.io.Serializable;

/**
 * What a title bar shows: a left (back) label with its arrow image, a centre label and a right
 * label, which sides react to clicks and the right label's text colour (a colour resource id, 0
 * keeps the default).
 */
public class TopTitleDescriptor implements Serializable {

	public enum TopTitleClickType {
		LEFT, RIGHT, RIGHT2, Center
	}

	private boolean isLeftLabelVisible;
	private String leftLabel;
	private boolean isLeftClickable;
	private String centerLabel;
	private String rightLabel;
	private boolean isRightClickable;
	/**
	 * Only the constructors that take it, and its setter, change it; the six-argument constructor
	 * leaves it false.
	 */
	private boolean isSetLeftImgGone;
	/**
	 * Only the seven-argument constructor and the setter set it; every other path leaves it at 0.
	 */
	private int rightLabelTextColor;

	/**
	 * Centre label only; the back arrow stays clickable.
	 */
	public TopTitleDescriptor(String centerLabel, boolean isSetLeftImgGone) {
		// Hides the left label, leaves it null and gives no right label or right click. The flag
		// is assigned after delegating because the six-argument constructor does not take it.
		this(false, null, true, centerLabel, null, false);
		this.isSetLeftImgGone = isSetLeftImgGone;
	}

	/**
	 * Back label and centre label, no right label.
	 */
	public TopTitleDescriptor(String leftLabel, String centerLabel, boolean isSetLeftImgGone) {
		// Same as the centre-only form, except that the left label is visible.
		this(true, leftLabel, true, centerLabel, null, false);
		this.isSetLeftImgGone = isSetLeftImgGone;
	}

	public TopTitleDescriptor(String leftLabel, String centerLabel, String rightLabel,
			boolean isLeftClickable, boolean isRightClickable, boolean isSetLeftImgGone) {
		// The left label is always visible in this form; the caller chooses only whether each side
		// is clickable.
		this(true, leftLabel, isLeftClickable, centerLabel, rightLabel, isRightClickable);
		this.isSetLeftImgGone = isSetLeftImgGone;
	}

	/** With the right label's colour (a colour resource). */
	public TopTitleDescriptor(String leftLabel, String centerLabel, String rightLabel,
			boolean isLeftClickable, boolean isRightClickable, boolean isSetLeftImgGone, int rightLabelTextColor) {
		// Chains through the six-flag form so isSetLeftImgGone is already set when the colour is
		// added.
		this(leftLabel, centerLabel, rightLabel, isLeftClickable, isRightClickable, isSetLeftImgGone);
		this.rightLabelTextColor = rightLabelTextColor;
	}

	/**
	 * The base constructor. Unless a caller sets them afterwards, isSetLeftImgGone stays false and
	 * rightLabelTextColor stays 0.
	 */
	public TopTitleDescriptor(boolean isLeftLabelVisible, String leftLabel, boolean isLeftClickable,
			String centerLabel, String rightLabel, boolean isRightClickable) {
		this.isLeftLabelVisible = isLeftLabelVisible;
		this.leftLabel = leftLabel;
		this.isLeftClickable = isLeftClickable;
		this.centerLabel = centerLabel;
		this.rightLabel = rightLabel;
		this.isRightClickable = isRightClickable;
	}

	public boolean isLeftLabelVisible() {
		return isLeftLabelVisible;
	}

	public void setLeftLabelVisible(boolean isLeftLabelVisible) {
		this.isLeftLabelVisible = isLeftLabelVisible;
	}

	public String getLeftLabel() {
		return leftLabel;
	}

	public void setLeftLabel(String leftLabel) {
		this.leftLabel = leftLabel;
	}

	public boolean isLeftClickable() {
		return isLeftClickable;
	}

	public void setLeftClickable(boolean isLeftClickable) {
		this.isLeftClickable = isLeftClickable;
	}

	public String getCenterLabel() {
		return centerLabel;
	}

	public void setCenterLabel(String centerLabel) {
		this.centerLabel = centerLabel;
	}

	public String getRightLabel() {
		return rightLabel;
	}

	public void setRightLabel(String rightLabel) {
		this.rightLabel = rightLabel;
	}

	public boolean isRightClickable() {
		return isRightClickable;
	}

	public void setRightClickable(boolean isRightClickable) {
		this.isRightClickable = isRightClickable;
	}

	public boolean isSetLeftImgGone() {
		return isSetLeftImgGone;
	}

	public void setSetLeftImgGone(boolean isSetLeftImgGone) {
		this.isSetLeftImgGone = isSetLeftImgGone;
	}

	public int getRightLabelTextColor() {
		return rightLabelTextColor;
	}

	public void setRightLabelTextColor(int rightLabelTextColor) {
		this.rightLabelTextColor = rightLabelTextColor;
	}
}
