/*
 * A bitmap memory cache keyed by string; through cache, implementations store only when
 * saveToMemory is true.
 */
package com.common.picmgr.cache;

import android.graphics.Bitmap;

/**
 * 图片的内存缓存
 */
public interface MemoryCache {

    Bitmap get(String key);

    void put(String key, Bitmap bitmap);

    /**
     * saveToMemory 为 false 时不缓存
     */
    void cache(String key, Bitmap bitmap, boolean saveToMemory);

    void clear();
}
