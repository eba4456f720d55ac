/*
 * Click handler that closes the given FaceSmallPopWindow, then passes face code 3 to the window's
 * listener.
 */
package com.app.ui;

import android.view.View;

class PitifulFaceClickListener implements View.OnClickListener {
	private FaceSmallPopWindow window;

	 PitifulFaceClickListener(FaceSmallPopWindow window) {
        this.window = window;
    }
	
	@Override
	public void onClick(View v) {
		window.PopClose();
		// The listener is optional, so with none set the click only closes the window.
		if (window.faceListener != null) {
			window.faceListener.onclickListenr(3);
		}

	}
}
