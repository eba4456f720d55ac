/*
 * Shrinks a large image file in place. compressImage first reads only the bounds and returns
 * without touching images whose pixel count is at most 1280 times 720. Larger images are decoded
 * with an integer sample size derived from the pixel-count ratio and written back to the same path
 * as a JPEG at quality 100.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageCompressor {
    private Context context;
    private Activity activity;
    
    public ImageCompressor(Context context){
    	this.context = context;
    	// The context must be an Activity, or this cast throws ClassCastException.
    	activity = (Activity)context;
    };

	public static void compressImage(String fileName){
    	BitmapFactory.Options opts = new BitmapFactory.Options(); 
        opts.inJustDecodeBounds = true; 
        BitmapFactory.decodeFile(fileName, opts);  
        int w = opts.outWidth;
		int h = opts.outHeight;
		int ratio = 1;
		// 像素总数超过1280*720时才压缩
		if (w*h > 720*1280) {
			// Example: 1920x1080 gives sqrt(921600/2073600)*1080 = 720, and 1080/720 = 1.5, so the
			// ratio is 2.
			double scale = (double) h / (int) (Math.sqrt(720 * 1280.0 / (w * h)) * h);
			// A 4000 by 3000 image gives sqrt(921600/12000000)*3000, truncated to 831, and
			// 3000/831 is about 3.61, so the ratio is truncated to 3.
			ratio = scale > 1.0 && scale < 2.0 ? 2 : (int) scale;
		} else {
			return;
		}
		
		
		opts.inSampleSize = ratio;
		// 设置好缩放比例后，加载图片进内容；  
        opts.inJustDecodeBounds = false;  
		Bitmap bitmap = BitmapFactory.decodeFile(fileName, opts);
				
		int nh = bitmap.getHeight();
		int nw = bitmap.getWidth();
		
		// 覆盖保存到原文件
		File destCom = new File(fileName);
		try {
			destCom.createNewFile();
			FileOutputStream out = new FileOutputStream(destCom);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
    }
}
