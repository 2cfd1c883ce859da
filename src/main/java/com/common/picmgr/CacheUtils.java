/*
 * Builds the LRU memory cache for images; a size of 0 means an eighth of the app's memory class,
 * using the large-heap class when the app requests a large heap.
 */
package com.common.picmgr;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.common.BaseApplication;
import com.common.picmgr.cache.MemoryCache;
import com.common.picmgr.cache.impl.LruMemoryCache;

public class CacheUtils {
	/**
	 * 生成内存中缓存
	 */
	public static MemoryCache createMemoryCache(int diskSize) {
		if (diskSize == 0) {
			ActivityManager am = (ActivityManager) BaseApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
			int memoryClass = am.getMemoryClass();
			if (hasHoneycomb() && isLargeHeap(BaseApplication.appContext)) {
				memoryClass = getLargeMemoryClass(am);
			}
			// Integer division in megabytes: a 64 MB class gives 8 * 1048576 = 8388608 bytes,
			// while any class below 8 gives 0.
			diskSize = 1024 * 1024 * (memoryClass / 8);
		}
		return new LruMemoryCache(diskSize);
	}
	
	private static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static boolean isLargeHeap(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static int getLargeMemoryClass(ActivityManager am) {
		return am.getLargeMemoryClass();
	}
}
