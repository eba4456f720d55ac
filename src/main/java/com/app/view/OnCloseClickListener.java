package com.app.view;

/**
 * Callback taking a boxed Boolean; ClearPhotoClickListener passes true after clearing.
 */
public interface OnCloseClickListener {

	public void onCloseClickListenr(Boolean result);
	 
}
