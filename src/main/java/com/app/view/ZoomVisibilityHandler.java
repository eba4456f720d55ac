/*
 * Shows the zoom layout's grid view when a message with arg1 1 arrives, which is the signal
 * ZoomHeightTask sends after its last step.
 */
package com.app.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ZoomVisibilityHandler extends Handler {
	final ZoomLinarLayout layout;
	
	ZoomVisibilityHandler(ZoomLinarLayout zoomLayout) {
		super();
		this.layout = zoomLayout;
	}

	public final void dispatchMessage(Message message)
	{
		// super runs first, so the normal callback or handleMessage still happens before the arg1
		// check.
		super.dispatchMessage(message);
		switch(message.arg1)
		{
		case 1:
			// Other arg1 values leave the grid view as it is.
			layout.gridView.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}

}
