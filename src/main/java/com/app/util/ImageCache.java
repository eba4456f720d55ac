package com.app.util;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片实现缓存，即：当加载一次图片后缓存起来，以免多次从SD卡或者从网络上获取员
 */
public final class ImageCache {

	// 软引用缓存，存放从强引用缓存中移出的图片
	static final ConcurrentHashMap sSoftBitmapCache = new ConcurrentHashMap(7);
	/**
	 * Number of strong references kept before the eldest one is demoted to the soft cache.
	 */
	static final int MAX_CACHE_SIZE = 15;

	// LRU （近期最少使用算法）缓存
	final HashMap hardBitmapCache = new LruBitmapMap(this);

	// 清除缓存的任务
	private final Runnable mClearCache = new CacheClearTask(this);

	// 处理清除缓冲的任务
	private final Handler mPurgeHandler = new Handler();

	// 延时10秒后，释放缓存
	private final static int DELAY_BEFORE_PURGE = 10 * 1000; // in milliseconds

	
	public final Bitmap getBitmap(String url) {
		// The LRU map is not thread-safe, so access is synchronized on it. The soft map is
		// concurrent and needs no lock.
		synchronized (hardBitmapCache) {
			final Bitmap bitmap = (Bitmap) hardBitmapCache.get(url);
			if (bitmap != null) {
				// Bitmap found in hard cache
				// Move element to first position, so that it is removed last
				hardBitmapCache.remove(url);
				hardBitmapCache.put(url, bitmap);
				return bitmap;
			}
		}

		// Then try the soft reference cache
		SoftReference bitmapReference = (SoftReference) sSoftBitmapCache.get(url);
		if (bitmapReference != null) {
			final Bitmap bitmap = (Bitmap) bitmapReference.get();
			if (bitmap != null) {
				return bitmap;
			}
			// 软引用已被回收，移除该条目
			sSoftBitmapCache.remove(url);
		}

		return null;
	}

	/**
	 * Each call restarts the 10 s countdown, so clearing happens only after 10 s without another
	 * call. The Handler posts to the Looper of the thread that built this cache.
	 */
	public final void scheduleClear() {
		mPurgeHandler.removeCallbacks(mClearCache);
		mPurgeHandler.postDelayed(mClearCache, DELAY_BEFORE_PURGE);
	}

	/**
	 * 把图片放入缓存
	 * 
	 * @param url
	 * @param bitmap
	 */
	public final void putBitmap(String url, Bitmap bitmap) {
		// Null bitmaps are ignored, since a null from getBitmap means a cache miss.
		if (bitmap != null) {
			synchronized (hardBitmapCache) {
				hardBitmapCache.put(url, bitmap);
			}
		}
	}
}
