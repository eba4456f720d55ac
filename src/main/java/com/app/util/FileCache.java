/*
 * Maps keys such as URLs to files in a cache folder and writes streams into them. The constructor
 * picks a tempPic folder under external storage when it is mounted, otherwise the app's internal
 * cache directory, and creates the folder when missing. getFile derives each file name from the
 * key, and saveStream copies a stream into that file.
 */
package com.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

	private static final String TAG = FileCache.class.getSimpleName();
	private String rootFolderName = "mypoy2";
	private String tempFolderPath = rootFolderName + File.separator + "tempPic";
	private File cacheDir;

	public FileCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					tempFolderPath);
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			File root = new File(Environment.getExternalStorageDirectory(),
					rootFolderName);
			if (!root.exists()) {
				root.mkdir();
			}
			cacheDir.mkdir();
		}
	}

	public File getFile(String url) {
		// 以url的hashCode作为缓存文件名
		String filename = String.valueOf(url.hashCode());
		// The name is the key's hashCode, so two keys with equal hashes share one file, and a
		// negative hash gives a name starting with '-'.
		File f = new File(cacheDir, filename);
		return f;
	}
	public void saveStream(String name,InputStream inputStream){
		OutputStream os = null ;
		try {
			os = new FileOutputStream(getFile(name));
			copyStream(inputStream, os);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally{
			if(os != null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A read or write error ends the copy silently, leaving whatever was written so far in the
	 * file.
	 */
	private static void copyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}

}
