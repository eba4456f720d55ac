package com.app.view;

/**
 * Called when a text is clicked, passing the related submit id.
 */
public interface OnTextClickListener {

	public void onclickListenr(String submitId);
	 
}
