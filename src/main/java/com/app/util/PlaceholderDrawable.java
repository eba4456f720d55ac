/*
 * A placeholder drawable shown in an ImageView while a BitmapLoadTask runs. ImageLoader.getTask
 * finds the owning task through it. draw picks default_users for URLs containing "UserPhotos" or
 * "userHead", and default_pic for all other URLs.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import com.app.R;

/**
 * 占位图
 */
final class PlaceholderDrawable extends Drawable {
	final ImageLoader loader;
	/**
	 * Weak, so get returns null once the task is collected, and getTask then reports that no task
	 * is running.
	 */
	private final WeakReference taskRef; // 引用自定义drawble的异步任务
	/**
	 * The constructor overwrites this value with the given URL; a null URL there would make draw
	 * throw.
	 */
	private String url = "";
	public PlaceholderDrawable(ImageLoader imageLoader, BitmapLoadTask task,
			String url) {
		loader = imageLoader;
		this.url = url;
		taskRef =  new WeakReference(task);
	}

	public final BitmapLoadTask getTask() {
		return (BitmapLoadTask) taskRef.get();
	}

	@Override
	public final void draw(Canvas canvas) {
		Bitmap deBitmap;
		if (url.indexOf("UserPhotos") >= 0
				|| url.indexOf("userHead") >= 0) {
			deBitmap = BitmapFactory.decodeResource(
					loader.context.getResources(),
					R.drawable.default_users);
		} else {
			deBitmap = BitmapFactory.decodeResource(
					loader.context.getResources(),
					R.drawable.default_pic);
		}
		
		// Decodes the resource on every draw and paints it at the top-left corner at its natural
		// size, ignoring the drawable's bounds.
		canvas.drawBitmap(deBitmap, 0, 0, null);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
}
