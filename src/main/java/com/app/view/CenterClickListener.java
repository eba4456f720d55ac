/*
 * Recenters the map on currentPoint, the first fix stored by LocationUpdateListener, by fetching
 * the map view's controller and setting its center.
 */
package com.app.view;

import android.view.View;

final class CenterClickListener
  implements View.OnClickListener
{
  CenterClickListener(NewActiveMap map)
  {
    this.map = map;
  }

  public final void onClick(View view)
  {
    this.map.mapController = this.map.mapView.getController();
    this.map.mapController.setCenter(this.map.currentPoint);
  }
  
  final NewActiveMap map;
}
