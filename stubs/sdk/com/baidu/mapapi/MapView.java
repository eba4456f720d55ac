// Stand-in for the Baidu map SDK class com.baidu.mapapi.MapView: a plain View (no tiles are drawn)
// that keeps a centre and a zoom level and turns a pixel into a GeoPoint around that centre
// (at zoom z one pixel spans 360 / (256 * 2^z) degrees).
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View implements Projection {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 12;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// taps reach an OnTouchListener only on a view that takes the whole gesture
		setClickable(true);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDrawOverlayWhenZooming(boolean on) {
	}

	public Projection getProjection() {
		return this;
	}

	public GeoPoint fromPixels(int x, int y) {
		double degreesPerPixel = 360.0D / (256 * Math.pow(2, zoom));
		return new GeoPoint((int) (center.getLatitudeE6() - (y - getHeight() / 2) * degreesPerPixel * 1000000.0D),
				(int) (center.getLongitudeE6() + (x - getWidth() / 2) * degreesPerPixel * 1000000.0D));
	}
}
