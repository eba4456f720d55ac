package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.define.MessageInfo;

//这是从服务器获取主事件信息的监听类
class ShowEventGroupActivity$getMainEventBrocast extends BroadcastReceiver {

    final ShowEventGroupActivity activity;

   ShowEventGroupActivity$getMainEventBrocast(ShowEventGroupActivity activity)
   {
       this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent)
   {
       // A null message means the request failed, and nothing further is loaded. Otherwise the
       // audio icon is set and the event pages are requested. That request must come after this
       // assignment because loadEventGroup reads MainMessage's id.
       activity.MainMessage = (MessageInfo)intent.getSerializableExtra("MessageInfo");
       if(activity.MainMessage == null)
       {
           Toast.makeText(activity, "\u8BBF\u95EE\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC", 0).show();
       } else
       {
           if(activity.MainMessage.getAudio() == null)
           {
               activity.yvyin.setBackgroundResource(0x7f0200f6);
           } else
           {
               activity.yvyin.setBackgroundResource(0x7f0200f7);
           }
           activity.loadEventGroup();
       }
   }
}
