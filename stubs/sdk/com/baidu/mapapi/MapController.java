// Stand-in for the Baidu map SDK class com.baidu.mapapi.MapController: sets the MapView's centre
// and zoom (no animation).
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoom) {
		mapView.zoom = zoom;
		return zoom;
	}

	public void setCenter(GeoPoint point) {
		if (point != null)
			mapView.center = point;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
