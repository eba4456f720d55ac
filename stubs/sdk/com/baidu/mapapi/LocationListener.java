// Stand-in for the Baidu map SDK interface com.baidu.mapapi.LocationListener.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
