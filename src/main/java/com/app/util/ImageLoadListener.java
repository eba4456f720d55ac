/*
 * Callback that receives a loaded thumbnail together with its target ImageView.
 */
package com.app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {
	public void imageLoaded(ImageView imageView, Bitmap bitmap);
}
