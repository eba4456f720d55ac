/*
 * Sends the picked location according to typeId. "0" broadcasts MAP_ACTION with longitude,
 * latitude and address, then closes the map. "1" shows a loading dialog and queues a message of
 * type 102 to PortService as request 104, starting the service if it isn't running; the reply
 * arrives through the map's receiver on newMessage.action. Any other typeId does nothing.
 */
package com.app.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.define.MyInfoApp;
import com.app.mypoy2.MyApplication;
import com.app.service.PortService;
import com.app.service.ServiceRequest;

import java.util.HashMap;
import com.app.mypoy2.R;

final class SendClickListener
  implements View.OnClickListener
{
  SendClickListener(NewActiveMap activeMap)
  {
    this.map = activeMap;
  }
public void onClick(View view)
  {
    if (this.map.typeId.equals("0")) {
      Intent intent = new Intent();
      intent.setAction("MAP_ACTION");
      intent.putExtra("Longitude", this.map.longitude);
      intent.putExtra("Latitude", this.map.latitude);
      intent.putExtra("address", this.map.address);
      this.map.sendBroadcast(intent);
      this.map.finish();
    } else if (this.map.typeId.equals("1")) {
    if(this.map.address==""){
    	Toast.makeText(this.map, R.string.send_address, Toast.LENGTH_SHORT).show();
    }else{
        MyApplication.getInstance().LoadingDialog(this.map);
        // The receiver is registered before the request is queued, so the reply broadcast has a
        // listener by the time it can arrive.
        this.map.filter.addAction("newMessage.action");
        this.map.registerReceiver(this.map.receiver, this.map.filter);
        this.map.appInstance = (MyInfoApp)this.map.getApplicationContext();
        String submitId =this.map.appInstance.getUserID().toString();
        
        // Longitude first: 116.4 and 39.9 give "116.4,39.9".
        String geoPosition=this.map.longitude+","+this.map.latitude;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("MsgType", "102");
        params.put("Title", "");
        params.put("Content","");
        params.put("GeoAddress", this.map.address);
        params.put("GeoPosition", geoPosition);
        params.put("SubmitID",submitId);
        params.put("PhoneSource", this.map.getString(R.string.str_PhoneSource));
        params.put("MsgAuthority", "0");
        params.put("UGID", "0");
        params.put("PhotoURI", "");
        params.put("Sound", "");
        PortService.enqueue(new ServiceRequest(104, params));
        // While PortService.running is true, no start intent is sent and the request waits in the
        // queue.
        if (!PortService.running) {
          Intent intent = new Intent();
          intent.setClass(this.map, PortService.class);
          this.map.startService(intent);
        }
      }
    }
  }

  final NewActiveMap map;
}
