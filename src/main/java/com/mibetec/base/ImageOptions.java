/*
 * Sets up the image loader once per process and holds the display options that callers pass when
 * they show an image. The four public option sets differ only in their placeholder drawable and in
 * whether corners are rounded. initImageLoader wires DEFAULT in as the loader's default, so images
 * loaded without explicit options look like DEFAULT.
 */
package com.mibetec.base;

import android.content.Context;

import com.mibetec.utility.FileUtils;
import com.mibetec.welian.R;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

/**
 * The image loader set-up and display options of the old versions' application
 * (com.mibetec.base.MyApplication.initImageLoader), run from the program's MyApplication.
 */
public class ImageOptions {

	public static final DisplayImageOptions DEFAULT = options(R.drawable.bg_loading_image, false);
	public static final DisplayImageOptions ROUNDED = options(R.drawable.bg_loading_image, true);
	public static final DisplayImageOptions AVATAR = options(R.drawable.user_small, false);
	public static final DisplayImageOptions ROUNDED_AVATAR = options(R.drawable.user_small, true);

	/**
	 * Uses one placeholder for loading, empty address and failure alike, so a missing image looks
	 * the same as one still loading. Images are cached in memory and on disk, and EXIF orientation
	 * is honoured.
	 */
	private static DisplayImageOptions options(int placeholder, boolean rounded) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.considerExifParams(true)
				.cacheInMemory(true)
				.cacheOnDisk(true);
		// RoundedBitmapDisplayer(5) rounds corners by 5 pixels.
		if (rounded)
			builder.displayer(new RoundedBitmapDisplayer(5));
		return builder.build();
	}

	private static DiskCache createLimitedDiskCache(File cacheDir) {
		try {
			// Caps the cache at 50 * 1024 * 1024 = 52,428,800 bytes and 200 files, with file names
			// from an MD5 of the address.
			return new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 200);
		} catch (Exception e) {
			// If the capped cache cannot be built, images still cache in the same folder, without
			// any limit.
			return new UnlimitedDiskCache(cacheDir);
		}
	}

	public static void initImageLoader(Context context) {
		// Guards against a second call, so the first configuration stays in force for the process.
		if (ImageLoader.getInstance().isInited())
			return;
		File cacheDir = new File(FileUtils.getImageCachePath());
		// Uses the application context, so a passed activity is not held. There are 3 loader
		// threads at priority NORM_PRIORITY - 2 = 3, and the memory cache holds 4 * 1048576 = 4
		// MB.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheExtraOptions(2000, 12000)
				.memoryCache(new LruMemoryCache(4 * 1048576))
				.memoryCacheSize(4 * 1048576)
				.diskCache(createLimitedDiskCache(cacheDir))
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(200)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(DEFAULT)
				.build();
		ImageLoader.getInstance().init(config);
	}
}
