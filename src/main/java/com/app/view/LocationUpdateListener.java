/*
 * Uses only the first location fix. While currentPoint is null, a fix is turned into a GeoPoint,
 * stored and animated to. After that, every later update is ignored.
 */
package com.app.view;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapController;

final class LocationUpdateListener
  implements LocationListener
{
  LocationUpdateListener(NewActiveMap activeMap)
  {
    this.map = activeMap;
  }

  public final void onLocationChanged(Location location)
  {
    if ((this.map.currentPoint == null) && (location != null))
    {
      // Degrees become integer millionths, truncated: latitude 39.9 gives 39900000.
      GeoPoint point=new GeoPoint((int)(1000000.0D * location.getLatitude()), (int)(1000000.0D * location.getLongitude()));
      
      this.map.currentPoint = point;
      MapController controller = this.map.mapView.getController();
      controller.animateTo(this.map.currentPoint);
    }
  }
  
  final NewActiveMap map;
}
