// Stand-in for the Baidu map SDK class com.baidu.mapapi.MKLocationManager: a request hands the
// listener the last location Android's LocationManager knows (if any).
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class MKLocationManager {
	private final Context context;

	MKLocationManager(Context context) {
		this.context = context;
	}

	public void requestLocationUpdates(LocationListener listener) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					listener.onLocationChanged(location);
					return;
				}
			}
		} catch (SecurityException e) {
			// no location permission: nothing is known
		}
	}

	public void removeUpdates(LocationListener listener) {
	}
}
