/*
 * Clears pending runs of itself from the map's handler, then calls showMarker.
 */
package com.app.view;

final class ShowMarkerTask
  implements Runnable
{
  ShowMarkerTask(NewActiveMap map)
  {
    this.map = map;
  }

  public final void run()
  {
    this.map.handler.removeCallbacks(this.map.showMarkerTask);
    this.map.showMarker();
  }
  
  final NewActiveMap map;
}
