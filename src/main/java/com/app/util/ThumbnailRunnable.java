/*
 * Runs on a worker thread. It fetches the micro thumbnail for one image id, caches it in the
 * gallery's thumbnailCache, and posts it to the handler as the obj of a message with what set to
 * 0.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 发送图片相关消息
 */
final class ThumbnailRunnable implements Runnable {
	final MediaGallery gallery;
	private final int imageId;
	private final Handler handler;

	ThumbnailRunnable(MediaGallery mediaGallery, int imageid, Handler handler) {
		this.gallery = mediaGallery;
		this.imageId = imageid;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Log.e("新线程取图片======", imageId + "");
		Bitmap bitmap = gallery.getThumbnail(imageId);
		// When no thumbnail comes back, nothing is cached or sent, so the listener is never called
		// for that id.
		if (bitmap != null) {
			gallery.thumbnailCache.put(imageId, bitmap);
			Message message = handler.obtainMessage(0, bitmap);
			handler.sendMessage(message);
		}
	}
}
