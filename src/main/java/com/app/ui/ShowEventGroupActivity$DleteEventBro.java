package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.define.ReplyMessage;

import java.io.Serializable;

//删除事件结果的监听类
class ShowEventGroupActivity$DleteEventBro extends BroadcastReceiver {

    final ShowEventGroupActivity activity;

   ShowEventGroupActivity$DleteEventBro(ShowEventGroupActivity activity)
   {
       this.activity = activity;
   }

   /**
    * A null reply shows a failure toast. Result "1" shows a toast, returns code 200 to the caller
    * and closes the screen. Any other result is silently ignored.
    */
   @Override
   public void onReceive(Context context, Intent intent)
   {
       ReplyMessage reply = (ReplyMessage)intent.getSerializableExtra("ReplyMessage");
       if(reply == null)
       {
           Toast.makeText(activity, "\u5220\u9664\u5931\u8D25\uFF0C\u53EF\u80FD\u662F\u7F51\u7EDC\u8FDE\u63A5\u9519\u8BEF", 0).show();
       } else
       if(reply.getResult().equals("1"))
       {
           Toast.makeText(activity, "\u5220\u9664\u6210\u529F", 0).show();
           Intent intent2 = new Intent(activity, com.app.ui.MainPageActivity.class);
           intent2.putExtra("messaget", (Serializable)null);
           activity.setResult(200, intent2);
           activity.finish();
       }
   }
}
