/*
 * Handles the result broadcast for a submitted message. It unregisters the map's receiver at once,
 * so one registration yields one handling. It reads the MessageInfo extra: a missing extra shows
 * the network-error toast, status 404 shows the server toast, and status 1 shows success, logs an
 * analytics event, sets result 102 and finishes the map.
 */
package com.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.define.MessageInfo;
import com.app.ui.MainPageActivity;
import com.umeng.analytics.MobclickAgent;
import com.app.mypoy2.R;

final class MessageReceiver extends BroadcastReceiver
{
  MessageReceiver(NewActiveMap map)
  {
    this.map = map;
  }

  public final void onReceive(Context context, Intent intent)
  {
    // Unregistered before anything else, so the receiver is gone even when the status matches no
    // case.
    this.map.unregisterReceiver(this.map.receiver);
    MessageInfo messageInfo = (MessageInfo)intent.getSerializableExtra("MessageInfo");
    if (messageInfo == null)
      Toast.makeText(this.map, R.string.wanglern, Toast.LENGTH_SHORT).show();
    else
      switch (Integer.valueOf(messageInfo.getStatus()))
      {
      case 404:
        Toast.makeText(this.map, R.string.tifuwuqi, Toast.LENGTH_SHORT).show();
        break;

      case 1:
        Toast.makeText(this.map, R.string.SendOK, Toast.LENGTH_SHORT).show();
        
        //统计
        MobclickAgent.onResume(this.map);
        // The event is logged between an onResume and onPause pair tied to the map activity.
        MobclickAgent.onEvent(this.map, "ideas");
        MobclickAgent.onPause(this.map);
        Intent returnIntent = new Intent(this.map, MainPageActivity.class);
        // Result code 102 carries an intent aimed at MainPageActivity back to the caller.
        this.map.setResult(102, returnIntent);
        this.map.finish();
        break;
      }
  }
  
  final NewActiveMap map;
}
