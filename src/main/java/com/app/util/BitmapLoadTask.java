/*
 * Downloads one bitmap for an ImageView off the main thread. doInBackground takes the URL from the
 * first string parameter and calls the loader's loadBitmap. onPostExecute stores the result in the
 * memory cache, then shows it only if the view's placeholder still points to this task.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 异步下载任务，并返回到主线程设置图片
 */
final class BitmapLoadTask extends AsyncTask {

	String url;
	final ImageLoader loader;  //获取memoryCache;
	/**
	 * Weak, so a pending download does not keep a discarded view alive.
	 */
	private WeakReference imageViewRef;

	// 传入loader和imageview
	public BitmapLoadTask(ImageLoader imageLoader, ImageView imageView) {
		loader = imageLoader;
		imageViewRef = new WeakReference(imageView);
	}

	// 在子线程获取图片
	@Override
	protected final Object doInBackground(Object... params) {
		// Set only once the task starts; cancelPotentialLoad compares it against a new URL and
		// sees null before then.
		url = ((String[]) params)[0];
		return loader.loadBitmap(url);
	}

	/**
	 * 在主线程执行，bitmap存入内存缓存，并在imageview仍属于本任务时显示
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (isCancelled()) {
			bitmap = null;
		}
		loader.memoryCache.putBitmap(url, bitmap); 
		if ( imageViewRef  != null ) {
			ImageView imageView = (ImageView) imageViewRef.get();
			BitmapLoadTask task = ImageLoader.getTask(imageView);
			// Identity check: a later displayImage call replaces the placeholder, so a stale
			// result does not overwrite the newer image.
			if ( this == task ) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
