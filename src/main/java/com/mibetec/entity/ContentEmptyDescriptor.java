/*
 * Serializable holder of an image resource id, two text labels and a background color id, all set
 * by its only constructor.
 */
package com.mibetec.entity;

import java.io.Serializable;

/**
 * 存储一个空白元素的样式
 *
 */
public class ContentEmptyDescriptor implements Serializable {
	/**
	 * Fixed so serialized copies stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int imgResId;
	public String labelOne;
	public String labelTwo;
	public int bgColorId;
	
	public ContentEmptyDescriptor(int imgResId, String labelOne, String labelTwo, int bgColorId) {
		this.imgResId = imgResId;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.bgColorId = bgColorId;
	}
}
