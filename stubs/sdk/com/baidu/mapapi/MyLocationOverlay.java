// Stand-in for the Baidu map SDK class com.baidu.mapapi.MyLocationOverlay (draws nothing).
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return true;
	}

	public void disableMyLocation() {
	}
}
