/*
 * Stands in for the system media store as a content provider on the media authority, serving rows
 * from a static list. photos() registers the provider and clears the list. It then writes each
 * named JPEG into DCIM/Camera on external storage and adds one row per file. query hands every
 * stored row back, whatever is asked for.
 */
package com.app.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The system's media store as the picker reads it: JPEG files on the SD card and their rows. */
public class Gallery extends ContentProvider {

	/**
	 * The rows are shared by every provider instance and kept in MediaStore column order: id,
	 * display name, path, size and date added.
	 */
	static final List<Object[]> rows = new ArrayList<Object[]>();

	/** Saves w x h JPEGs as DCIM/Camera/NAME.jpg and lists them in the media store. */
	static List<String> photos(String... names) throws Exception {
		// Registering on every call makes the latest provider instance answer media queries.
		Robolectric.setupContentProvider(Gallery.class, "media");
		rows.clear();
		List<String> paths = new ArrayList<String>();
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		for (String name : names) {
			File file = new File(dir, name + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// Each file is a blank 64 x 48 ARGB bitmap saved as a JPEG at quality 90, so it
				// has a real size on disk.
				Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			// The id and date are both taken from the row count before adding, so the first file
			// gets id 1 and date 0, and the second gets id 2 and date 1.
			rows.add(new Object[] {rows.size() + 1, file.getName(), file.getPath(), file.length(), rows.size()});
			paths.add(file.getPath());
		}
		return paths;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String[] all = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED};
		MatrixCursor cursor = new MatrixCursor(all);
		for (Object[] row : rows) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
