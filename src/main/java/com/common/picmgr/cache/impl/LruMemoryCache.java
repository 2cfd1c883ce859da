/*
 * A MemoryCache backed by android.util.LruCache in which each entry's size is its bitmap's byte
 * count, so maxSize is a byte budget.
 */
package com.common.picmgr.cache.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.common.picmgr.cache.MemoryCache;

/**
 * 按字节数限制大小的 LRU 内存缓存
 */
public class LruMemoryCache implements MemoryCache {

    private final LruCache<String, Bitmap> cache;

    public LruMemoryCache(int maxSize) {
        // A limit below 1 is raised to 1.
        cache = new LruCache<String, Bitmap>(Math.max(1, maxSize)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        Bitmap bitmap = key == null ? null : cache.get(key);
        // A recycled bitmap that is still cached is reported as a miss.
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        // Null keys and null bitmaps are ignored, since LruCache rejects nulls.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    @Override
    public void cache(String key, Bitmap bitmap, boolean saveToMemory) {
        if (saveToMemory) {
            put(key, bitmap);
        }
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
