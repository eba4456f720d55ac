package com.app.view;

/**
 * Receives a string; InputLayout passes the recording's full path.
 */
public interface OnTextClickListener {

	public void onclickListenr(String path);
	 
}
