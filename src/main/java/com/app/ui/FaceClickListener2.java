package com.app.ui;

import android.view.View;

class FaceClickListener2 implements View.OnClickListener {

	private FaceSmallPopWindow window;

	 FaceClickListener2(FaceSmallPopWindow window) {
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
