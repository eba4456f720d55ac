package com.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.app.R;

/**
 * Shows remote images in ImageViews, trying the memory cache first, then the disk cache, then an
 * HTTP download.
 */
public class ImageLoader {
	private static final String	logTag							= ImageLoader.class.getSimpleName();
	ImageCache	memoryCache				= new ImageCache();			// 内存缓存
	FileCache	diskCache;																							// 硬盘缓存
	Context context;   //用于获取默认图片
	

	public ImageLoader(Context context) {
		
		diskCache = new FileCache(context);
		this.context = context;
	}

	
	final Bitmap loadBitmap(String url) {	
		/*
		 * Given a URL, load and return the associated Bitmap. First
		 * the bitmap is searched for in the disk cache. On a cache miss,
		 * the bitmap is downloaded from the website pointed to by the url.
		 */
		File cacheFile = diskCache.getFile(url);
		// Stays null on every failure path, so callers get null and not an exception.
		Bitmap result = null;
		
		// 优先硬盘，其次网络
		try {
			// A missing cache file throws FileNotFoundException, and a file that cannot be decoded
			// makes decodeStream return null. Both cases fall through to the download.
			InputStream cacheStream = new FileInputStream(cacheFile);
			result = BitmapFactory.decodeStream(new SkippingInputStream(cacheStream));
			cacheStream.close();
		} catch (IOException e) {}

		if (result == null) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			try {
				HttpResponse response = httpClient.execute(httpGet);
				int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode != HttpStatus.SC_OK) {
					Log.w(logTag, "Error " + statusCode + " while retrieving bitmap from " + url);
					return null;
				}

				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = null;
					try {
						inputStream = entity.getContent();
						// 先写入硬盘缓存，再从缓存文件解码
						diskCache.saveStream(url, inputStream);
						InputStream cacheStream = new FileInputStream(cacheFile);
						result = BitmapFactory.decodeStream(new SkippingInputStream(new SkippingInputStream(
								cacheStream)));
						cacheStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (inputStream != null) {
							inputStream.close();  
						}
						// Called after the stream is closed so the entity is fully consumed even
						// when saving or decoding failed.
						entity.consumeContent();
					}
				}
			} catch (IOException e) {
				// Aborting the request drops a connection that may be half read.
				httpGet.abort();
				Log.w(logTag, "I/O error while retrieving bitmap from " + url, e);
			} catch (IllegalStateException e) {
				httpGet.abort();
				Log.w(logTag, "Incorrect URL: " + url);
			} catch (Exception e) {
				httpGet.abort();
				Log.w(logTag, "Error while retrieving bitmap from " + url, e);
			}
		}
		return result;
	}

	// === ASYNC IMAGE LOADING ===

	static BitmapLoadTask getTask(ImageView imageView) {
		// Returns the pending task only while the view still shows a PlaceholderDrawable. A null
		// view, any other drawable, or a collected task gives null.
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof PlaceholderDrawable) {
				return ((PlaceholderDrawable) drawable).getTask();
			}
		}
		return null;
	}

	/**
	 * Returns false only when a task for the same url is already pending, so the caller starts no
	 * duplicate.
	 */
	private static boolean cancelPotentialLoad(String url, ImageView view) {
		/*
		 * If there is an async task associated with the view, it checks
		 * to see if its assigned URL matches the desired URL. If it not,
		 * the async task is canceled.
		 */
		BitmapLoadTask task = getTask(view);
		if (null != task) {
			String bitmapUrl = task.url;
			// task.url is set in doInBackground, so a task that has not started running yet is
			// cancelled even when its url matches.
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
				task.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}

	public final void displayImage(String url, ImageView imageView) {
		memoryCache.scheduleClear();

		Bitmap bitmap = url == null ? null : memoryCache.getBitmap(url); // the cache maps reject a null key
		if (bitmap == null) {
			if (url == null) {
				// Replacing the drawable detaches any pending task, because its onPostExecute no
				// longer finds its placeholder on the view.
				imageView.setImageResource(R.drawable.default_pic);
			} else {
				if (cancelPotentialLoad(url, imageView)) {
					BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(this, imageView);
					PlaceholderDrawable placeholder = new PlaceholderDrawable(this, bitmapLoadTask, url);
					// The placeholder must be on the view before execute, so getTask(imageView)
					// matches this task in onPostExecute.
					imageView.setImageDrawable(placeholder);
					bitmapLoadTask.execute(new String[] { url });//这个是下载任务的实体；

				}
			}
		} else {
			// Stops a pending download for another url before the cached bitmap is shown.
			cancelPotentialLoad(url, imageView);
			imageView.setImageBitmap(bitmap);
		}
	}
}
