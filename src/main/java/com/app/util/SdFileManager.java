/*
 * Reads and writes files under an app folder on external storage. The constructor sets baseDir to
 * that folder's path, ending in a separator, or to an empty string when no storage is mounted.
 * createFile, saveStreamToFile and downloadFile then return null in that empty case. downloadFile
 * reuses an existing local file, otherwise opens an HTTP connection and passes its stream to
 * saveStreamToFile, which creates the subfolder and file and copies the bytes. The two static
 * methods take absolute paths and ignore baseDir.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class SdFileManager {

	public String baseDir;
	private String appFolderName = "mypoy2";//主文件目录名

	// 初始化
	public SdFileManager() {
		// With storage at /sdcard, baseDir is /sdcard/ here and becomes /sdcard/ plus
		// appFolderName plus a separator after createFolder, so later paths only append folder and
		// file names.
		this.baseDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().getAbsolutePath() + File.separator : "";
		if (this.baseDir.equals("") || baseDir.equals(null) || baseDir == "") { // 无sd卡情况

		} else {
			this.baseDir = createFolder(this.appFolderName);
			// 返回值为应用主目录 当前为 mypoy2
		}
	}

	public static Drawable loadDrawable(String path) {
		Drawable bitmapDrawable = null;
		// Returns null when no file exists at the path.
		File f = new File(path);
		if (f.exists()) {
			InputStream is = null;
			try {
				is = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			bitmapDrawable = Drawable.createFromStream(is, "src");
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("已从SD卡读取图片", "========return");
		}
		return bitmapDrawable;

	}

	/**
	 * An existing file is deleted and recreated before the bitmap is written as a JPEG at quality
	 * 100; false means the file could not be created or opened, or the stream failed to flush or
	 * close.
	 */
	public static Boolean saveBitmap(String path, Bitmap b) {

		File f = new File(path);
		try {
			if (f.exists()) {
				f.delete();
			}
			;
			f.createNewFile();
		} catch (IOException e) {
			return false;
		}

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	// 创建文件夹
	private String createFolder(String folderName) {
		if (this.baseDir.equals("") || this.baseDir == null) { // 无sd卡情况
			return "";
		}
		// mkdirs also creates missing parent folders, and the returned path ends with a separator
		// so a name can be appended directly.
		String folderPath = this.baseDir + folderName + File.separator;
		File destDir = new File(folderPath);
		if (!destDir.exists()) {
			// 若目录不存在先创建目录 根据下面的目录创建所有相邻层的目录
			destDir.mkdirs();
		}
		return folderPath;
	}

	// 在指定文件夹下创建文件
	public File createFile(String fileName, String folderName) throws IOException {
		if (this.baseDir.equals("") || this.baseDir == null) { // 无sd卡情况
			return null;
		}
		File fileF = new File(this.baseDir + folderName + File.separator + fileName);
		// createNewFile leaves an existing file in place, so a later FileOutputStream overwrites
		// it from the start.
		fileF.createNewFile();
		return fileF;
	}

	// 在主应用文件夹下的指定目录中把输入流保存为文件
	public File saveStreamToFile(String mydir, String fileName, InputStream is) {
		if (this.baseDir.equals("") || this.baseDir == null) { // 无sd卡情况
			return null;
		}
		OutputStream os = null;
		File outPutFile = null;
		try {
			// The subfolder is created first because createNewFile throws IOException when the
			// parent directory is missing.
			createFolder(mydir);
			outPutFile = createFile(fileName, mydir);
			os = new FileOutputStream(outPutFile);
			byte[] buffer = new byte[4 * 1024];
			int read;
			// Copies in 4 KB chunks until read returns -1; the caller's input stream is not closed
			// here.
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (outPutFile != null) {
				outPutFile.delete();
				outPutFile = null;
			}
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// After an error the partly written file is deleted and null is returned.
		return outPutFile;

	}
	
	public File downloadFile(String folderName,String localName,String urlStr){
		URL url;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return null;
		}
		InputStream in = null;
		File outPutFile = null;
		if (this.baseDir.equals("") || this.baseDir.equals(null) || this.baseDir == "") { // 无sd卡情况
			return null;
		} else {
			File file = new File(this.baseDir+folderName+File.separator+localName);
			// An existing local file is returned without any network access, whatever its
			// contents.
			if(!file.exists()){
				try {   
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();   
					urlConnection.setDoInput(true);
					urlConnection.connect();
					in = urlConnection.getInputStream();   
					// A null result means no external storage or a failed copy. The input stream is
					// closed on both branches.
					outPutFile = saveStreamToFile(folderName, localName, in);
					if(outPutFile == null){
						in.close();

						return null;
					}else{
						
						in.close();
						return outPutFile;
					}

				} catch (IOException e) {   
					e.printStackTrace();
					return null;
				}
			}else{
				return file;
			}
		}

	}

}
