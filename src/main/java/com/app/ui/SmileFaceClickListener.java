/*
 * Click handler that closes the given FaceSmallPopWindow, then passes face code 1 to the window's
 * listener.
 */
package com.app.ui;

import android.view.View;

class SmileFaceClickListener implements View.OnClickListener {
	private FaceSmallPopWindow window;

	 SmileFaceClickListener(FaceSmallPopWindow window) {
        this.window = window;
    }
	
	@Override
	public void onClick(View v) {
		window.PopClose();
		// The listener is checked after closing, so a null listener still leaves the window
		// closed.
		if (window.faceListener != null) {
			window.faceListener.onclickListenr(1);
		}

	}

}
