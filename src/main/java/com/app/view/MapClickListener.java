package com.app.view;

/**
 * Receives a picked map point as latitude, longitude and its address text.
 */
public interface MapClickListener {

	public void onclickListenr(double latitude,double longitude, String address);
	 
}
