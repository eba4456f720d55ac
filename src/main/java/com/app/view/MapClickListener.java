package com.app.view;

/**
 * Receives a picked map point as longitude, latitude and its address text.
 */
public interface MapClickListener {

	public void onclickListenr(double longitude,double latitude, String address);
	 
}
