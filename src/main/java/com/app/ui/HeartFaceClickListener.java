/*
 * Click handler that closes the pop window, then passes the number 5 to the window's faceListener
 * if one is set.
 */
package com.app.ui;

import android.view.View;

class HeartFaceClickListener implements View.OnClickListener {
	private FaceSmallPopWindow window;

	 HeartFaceClickListener(FaceSmallPopWindow window) {
       this.window = window;
   }
	
	@Override
	public void onClick(View v) {
		window.PopClose();
		if (window.faceListener != null) {
			window.faceListener.onclickListenr(5);
		}

	}
}
