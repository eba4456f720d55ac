/*
 * Access-ordered LinkedHashMap that caps the hard bitmap cache at MAX_CACHE_SIZE entries and hands
 * each evicted bitmap to the shared soft-reference map.
 */
package com.app.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapMap extends LinkedHashMap{

	final ImageCache owner;
	
	LruBitmapMap(ImageCache imagecache)
	{
        // The true flag orders entries by access, so get moves an entry to the end and the eldest
        // is the least recently used.
        super(7, 0.75f, true);
        owner=imagecache;
    }
		
	/**
	 * 超出容量时把最久未使用的条目移入软引用缓存
	 */		
	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
        if (size() > ImageCache.MAX_CACHE_SIZE) {
            // Entries push-out of hard reference cache are transferred to soft reference cache
            ImageCache.sSoftBitmapCache.put((String) eldest.getKey(), new SoftReference((Bitmap) eldest.getValue()));
            return true;
        } else
            return false;
    }
}
