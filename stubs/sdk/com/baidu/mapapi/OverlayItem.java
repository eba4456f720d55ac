// Stand-in for the Baidu map SDK class com.baidu.mapapi.OverlayItem.
package com.baidu.mapapi;

public class OverlayItem {
	private final GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}
}
