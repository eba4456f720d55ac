package com.app.view;

/**
 * Callback that receives a photo's uri as a string on click.
 */
public interface OnPhotoClickListener {

	public void onPhotoClickListenr(String uri);
	 
}
