/*
 * Receives a location picked on the map screen opened by OpenActiveMapListener. It reads
 * longitude, latitude and address, unregisters the panel's receiver, and hands the values to the
 * panel's locationListener when one is set.
 */
package com.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocationReceiver extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    // A missing coordinate extra reads as 0.
    double longitude=intent.getDoubleExtra("Longitude",0);
    double latitude=intent.getDoubleExtra("Latitude",0);
    String address=intent.getStringExtra("address");
    context.unregisterReceiver(panel.receiver);
    if(panel.locationListener!=null)
    {
      // The listener gets latitude first and then longitude, the reverse of the order they are
      // read above.
      panel.locationListener.onclickListenr(latitude,longitude,address);
    }
   }

  final InputLayout panel;

  LocationReceiver(InputLayout panel)
  {
      this.panel = panel;
  }
}
