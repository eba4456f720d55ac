/*
 * Lists the device's JPEG images from the media store into a static list shared by every instance,
 * then groups that list by parent folder. queryImages must run first, because getFolders and
 * getImagesInFolder only read the static list. Thumbnails load on a new thread through
 * ThumbnailRunnable, are cached in thumbnailCache, and reach the listener through
 * ThumbnailHandler. The context must be an Activity because it is cast to one.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.app.define.ImageInfo;

/**
 * 图片相关的工具类
 */
public final class MediaGallery {

	/**
	 * Cleared and refilled by each queryImages call, which returns this same list object.
	 */
	private static List images = new ArrayList();
	private Context context = null;
	/**
	 * Keyed by the boxed image id; ThumbnailRunnable writes entries from worker threads.
	 */
	HashMap thumbnailCache = new HashMap(); // 微缩图堆

	public MediaGallery(Context context) {
		this.context = context;
	}

	/**
	 * 根据文件夹获取图片
	 */
	public static List getImagesInFolder(String foldername) {
		List folderImages = new ArrayList();
		for (int i = 0; i < images.size(); i++) {
			String[] dirs = ((ImageInfo) images.get(i)).getPath().split("/");
			// The folder is the second-to-last path segment, for example "Camera" for
			// "/sdcard/DCIM/Camera/a.jpg". A path without any slash makes that index -1 and
			// throws.
			if (foldername.equals(dirs[dirs.length - 2])) {
				ImageInfo imageinfo = new ImageInfo();
				imageinfo.setId(((ImageInfo) images.get(i)).getId());
				imageinfo.setName(((ImageInfo) images.get(i)).getName());
				imageinfo.setPath(((ImageInfo) images.get(i)).getPath());
				imageinfo.setSize(((ImageInfo) images.get(i)).getSize());
				folderImages.add(imageinfo);
			}
		}
		return folderImages;
	}

	/**
	 * 获取所有文件夹，每个文件夹取其第一张图片作为缩略图，并统计图片数量
	 * 
	 * @return ImageInfo 列表
	 */
	public static List getFolders() {
		List folders = new ArrayList();
		Log.e("总共的图片", images.size() + "");
		// j is reset to 1 on every pass and marks a folder not yet seen; the inner scan clears it
		// when a match is found.
		for (int i = 0, j = 1; i < images.size(); i++, j = 1) {
			String[] dirs = ((ImageInfo) images.get(i)).getPath().split("/");
			String foldername = dirs[dirs.length - 2];
			for (int k = 0; k < folders.size(); k++) {
				if (((ImageInfo) folders.get(k)).getName().equals(foldername)) {
					((ImageInfo) folders.get(k))
							.setSize(((ImageInfo) folders.get(k)).getSize() + 1L);
					j = 0;
					break;
				}
			}
			if (j == 1) {
				// The first image found in a folder supplies the entry's id and path, which is the
				// oldest one because queryImages sorts by date added.
				ImageInfo imageinfo = new ImageInfo();
				imageinfo.setId(((ImageInfo) images.get(i)).getId());
				imageinfo.setName(foldername);
				imageinfo.setPath(((ImageInfo) images.get(i)).getPath());
				imageinfo.setSize(1L);
				folders.add(imageinfo);
			}
		}
		Log.e("文件夹数量", folders.size() + "");
		return folders;
	}

	/**
	 * 获取缩略图
	 */
	public final Bitmap getThumbnail(int id) {
		// Returns a MICRO_KIND thumbnail; this call runs on the worker thread started by
		// loadThumbnail.
		return MediaStore.Images.Thumbnails.getThumbnail(
				((Activity) context).getContentResolver(), id,
				MediaStore.Images.Thumbnails.MICRO_KIND, null);
	}

	/**
	 * 查找sd卡所有jpeg图片
	 * 
	 * @return List
	 */
	public final List queryImages() {
		// The result is limited to image/jpeg and ordered by DATE_ADDED ascending.
		Cursor cursor = ((Activity) context).managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
						MediaStore.Images.Media._ID,
						MediaStore.Images.Media.DISPLAY_NAME,
						MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.SIZE,
						MediaStore.Images.Media.DATE_ADDED },

				MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg" }, MediaStore.Images.Media.DATE_ADDED);
		images.clear();
		if (cursor != null) {
			cursor.moveToFirst();
			// The loop ends when moveToNext steps past the last row, where the position equals the
			// count.
			while (cursor.getPosition() != cursor.getCount()) {
				ImageInfo imageinfo = new ImageInfo();
				imageinfo.setId(cursor.getInt(cursor
						.getColumnIndex(MediaStore.Images.Media._ID)));
				imageinfo.setName(cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
				imageinfo.setPath(cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA)));
				// Converts bytes to kilobytes by integer division; for example, 2,560,000 bytes
				// becomes 2500.
				imageinfo.setSize(cursor.getLong(cursor
						.getColumnIndex(MediaStore.Images.Media.SIZE)) / 1024);
				images.add(imageinfo);
				cursor.moveToNext();
			}
		}

		return images;
	}

	/**
	 * 获取image的微缩图
	 */
	public final void loadThumbnail(ImageView imageview, int id,
			ImageLoadListener listener) {
		// On a hit the bitmap is set directly without calling the listener. On a miss, each call
		// starts its own thread, even if one is already running for the same id.
		if (thumbnailCache.containsKey(id)) {
			imageview.setImageBitmap((Bitmap) thumbnailCache.get(id));
		} else {
			ThumbnailHandler thumbnailHandler = new ThumbnailHandler(this,
					listener, imageview);
			Thread thread = new Thread(new ThumbnailRunnable(this, id,
					thumbnailHandler));
			thread.start();
		}
	}
}
