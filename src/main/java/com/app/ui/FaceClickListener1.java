package com.app.ui;

import android.view.View;

class FaceClickListener1 implements View.OnClickListener {
	private FaceSmallPopWindow window;

	 FaceClickListener1(FaceSmallPopWindow window) {
        this.window = window;
    }
	
	@Override
	public void onClick(View v) {
		window.PopClose();
		if (window.faceListener != null) {
			window.faceListener.onclickListenr(1);
		}

	}

}
