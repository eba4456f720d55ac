/*
 * Runnable that empties the owner's LRU bitmap map and the shared soft-reference map.
 */
package com.app.util;

//清除图片缓存任务
final class CacheClearTask implements Runnable{
	final ImageCache owner;
	
	CacheClearTask(ImageCache imagecache){
		owner=imagecache;
	}
	
	@Override
	public final void run() {
		owner.hardBitmapCache.clear();
        ImageCache.sSoftBitmapCache.clear();
	}
}
