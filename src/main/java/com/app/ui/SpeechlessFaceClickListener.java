/*
 * Click handler that closes the given FaceSmallPopWindow, then passes face code 4 to the window's
 * listener.
 */
package com.app.ui;

import android.view.View;

class SpeechlessFaceClickListener implements View.OnClickListener {
	private FaceSmallPopWindow window;

	 SpeechlessFaceClickListener(FaceSmallPopWindow window) {
       this.window = window;
   }
	
	@Override
	public void onClick(View v) {
		window.PopClose();
		// When faceListener is null, no code is reported and only the close takes effect.
		if (window.faceListener != null) {
			window.faceListener.onclickListenr(4);
		}

	}
}
