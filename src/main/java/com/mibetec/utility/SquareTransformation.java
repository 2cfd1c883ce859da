/*
 * Crops out the centre square: a 200×500 picture becomes the 200×200 block that starts at y 150.
 */
package com.mibetec.utility;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that cuts the middle square out of the picture (logos).
 */
public class SquareTransformation implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		// Picasso needs the source recycled only when a new bitmap is returned; when createBitmap
		// hands back the source itself, it must stay alive.
		if (result != source) {
			source.recycle();
		}
		return result;
	}

	@Override
	public String key() {
		return "square";
	}
}
