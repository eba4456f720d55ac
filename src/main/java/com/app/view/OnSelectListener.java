package com.app.view;

/**
 * Callback that receives a selected string value through onclickListenr.
 */
public interface OnSelectListener {

	public void onclickListenr(String value);
	
}
