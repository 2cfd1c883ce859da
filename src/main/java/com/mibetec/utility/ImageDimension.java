/*
 * Stores a picture's pixel width and height, set once in the constructor and only read afterwards.
 */
package com.mibetec.utility;

/**
 * The pixel size of a picture.
 */
public class ImageDimension {

	private final int width;
	private final int height;

	public ImageDimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
