/*
 * Crops the picture to its centre square, then paints that square through a shader as a filled
 * circle on a transparent ARGB_8888 bitmap, so the corners outside the circle stay clear.
 */
package com.mibetec.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that cuts the picture to a circle (round avatars).
 */
public class RoundedTransformation implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// Centres the crop: a 300×200 picture gives size 200 and offsets (50, 0).
		Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		float r = size / 2f;
		new Canvas(result).drawCircle(r, r, r, paint);
		// createBitmap may return the source itself when the crop is the whole picture; this check
		// keeps it from being recycled twice.
		if (squared != source) {
			squared.recycle();
		}
		source.recycle();
		return result;
	}

	@Override
	public String key() {
		// Picasso adds this key to its cache key, so the circle is cached apart from the plain
		// picture.
		return "rounded";
	}
}
