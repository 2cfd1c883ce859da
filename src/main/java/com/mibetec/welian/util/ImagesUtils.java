/*
 * Wraps BitmapMgr so views can load images from a URI, with a placeholder resource and options
 * such as request size, grey filtering, blur or drawing as background. Each method builds one
 * BitmapMgr request and starts it with load. The static fields hold default placeholder resource
 * ids.
 */
package com.mibetec.welian.util;

import com.mibetec.welian.R;
import android.view.View;
import android.widget.ImageView;

import com.common.picmgr.BitmapMgr;
import com.common.picmgr.GreyCallback;

public class ImagesUtils {

	public static int defaultPlaceholder = R.drawable.default_placeholder;
    
	public static int defaultAvatar = R.drawable.default_avatar;
	/**
	 * Both avatar and icon defaults point to the same drawable.
	 */
	public static int defaultIcon = R.drawable.default_avatar;
	/** Placeholder of feed pictures while they load. */
	public static int DEFAULT_HOLDER_RESOUCR_ID = defaultPlaceholder;
	/** Placeholder of card pictures. */
	public static int defaultImageResId = defaultPlaceholder;

	public static void load(String uri, ImageView image)
	{
		// A placeholder of 0 is passed through to BitmapMgr unchanged.
		load(uri, image, 0);
	}

	public static void load(String uri, ImageView image, int placeholder)
	{
		BitmapMgr.getInstance(image, uri, placeholder).load();
		
	}

	public static void load(String uri, ImageView image, int placeholder, int reqSize1, int reqSize2)
	{
		BitmapMgr.getInstance(image, uri, placeholder).setRequestSize(reqSize1, reqSize2).load();
		
	}

	public static void loadGrey(String uri, ImageView image, int placeholder)
	{
		BitmapMgr.getInstance(image, uri, placeholder).setCallback(new GreyCallback()).load();
	}

	/**
	 * Builds the same request as load with a placeholder and sets no extra option.
	 */
	public static void loadCircle(String uri, ImageView image, int placeholder)
	{
		BitmapMgr.getInstance(image, uri, placeholder).load();
	}

	public static void loadSquare(String uri, ImageView image, int placeholder)
	{
		load(uri, image, placeholder);
	}

	/**
	 * Draws a blurred copy of the image as the view's background. maxSize and blurRadius are
	 * passed together to setBlurRadius, and the request is marked for synchronous loading.
	 */
	public static void loadBlurBg(String uri, View view, int placeholder, int maxSize, int blurRadius)
	{
		BitmapMgr.getInstance(view, uri, placeholder).setBlur(true).setAsBackground(true).setBlurRadius(maxSize, blurRadius).setSyncLoad().load();
	}

	public static void loadBg(String uri, View view, int placeholder)
	{
		BitmapMgr.getInstance(view, uri, placeholder).setAsBackground(true).load();
	}

}
