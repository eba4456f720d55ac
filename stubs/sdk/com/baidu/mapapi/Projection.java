// Stand-in for the Baidu map SDK interface com.baidu.mapapi.Projection.
package com.baidu.mapapi;

public interface Projection {
	GeoPoint fromPixels(int x, int y);
}
