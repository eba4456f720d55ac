// Stand-in for the Baidu map SDK class com.baidu.mapapi.MKSearch: reverseGeocode answers at once
// with an address made from the point ("latitude,longitude" in degrees); nothing is looked up.
package com.baidu.mapapi;

public class MKSearch {
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(GeoPoint point) {
		MKAddrInfo info = new MKAddrInfo();
		info.strAddr = point.getLatitudeE6() / 1000000.0D + "," + point.getLongitudeE6() / 1000000.0D;
		listener.onGetAddrResult(info, 0);
		return 0;
	}
}
