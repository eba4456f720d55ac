package com.app.view;

/**
 * Callback that receives a single string, named url, on click.
 */
public interface OnItemClickListener {

	public void onclickListenr(String url);
	 
}
