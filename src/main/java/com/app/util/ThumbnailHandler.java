/*
 * Delivers each thumbnail from the worker thread to the listener on the thread that created this
 * handler, which is the thread that called loadThumbnail. message.obj carries the bitmap.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 接受缩略图线程发送的消息,交给listener显示图片
 */
final class ThumbnailHandler extends Handler {
	final MediaGallery gallery;
	private final ImageLoadListener listener;
	private final ImageView view;

	ThumbnailHandler(MediaGallery mediaGallery, ImageLoadListener listener,
			ImageView view) {
		this.gallery = mediaGallery;
		this.listener = listener;
		this.view = view;
	}

	@Override
	public final void handleMessage(Message message) {
		// The listener must be non-null; it receives the view that was passed to loadThumbnail.
		listener.imageLoaded(view, (Bitmap) message.obj);
	}
}
