/*
 * Click handler that closes the pop window, then passes the number 2 to the window's faceListener
 * if one is set.
 */
package com.app.ui;

import android.view.View;

class ApplauseFaceClickListener implements View.OnClickListener {

	private FaceSmallPopWindow window;

	 ApplauseFaceClickListener(FaceSmallPopWindow window) {
         this.window = window;
     }
	 
	@Override
	public void onClick(View v) {
		window.PopClose();
		if (window.faceListener != null) {
			window.faceListener.onclickListenr(2);
		}

	}
}
