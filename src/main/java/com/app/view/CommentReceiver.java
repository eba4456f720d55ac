/*
 * Receives the comment result broadcast for an ActiveUserPopup and unregisters itself first, so it
 * handles at most one delivery. A status of 1 sends the MessageAndComment data to the popup's
 * updateHandler as message what 1. A missing extra or a status of 404 shows a toast; other
 * statuses do nothing.
 */
package com.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.app.define.MessageAndComment;
import com.app.mypoy2.R;

final class CommentReceiver extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    // Unregistering before anything else means later broadcasts never reach this receiver, even if
    // the parsing below throws.
    context.unregisterReceiver(owner.resultReceiver);
   MessageAndComment messageAndComment = (MessageAndComment) intent.getSerializableExtra("MessageAndCommentInfo");
   if(messageAndComment==null)
   {
     Toast.makeText(owner.context,R.string.wanglern, 2000).show();
    }
   else
   {
     switch(Integer.valueOf(messageAndComment.getStatus()))
     {
       case 1:
         // The what value 1 matches the only case UpdateHandler acts on.
         Message msg=new Message();
         msg.what=1;
         msg.obj=messageAndComment;
         owner.updateHandler.sendMessage(msg);
        break;
       case 404:
         Toast.makeText(owner.context, R.string.tifuwuqi, 2000).show();
        break;
     }
    }
   }

  final ActiveUserPopup owner;

  CommentReceiver(ActiveUserPopup owner)
  {
      this.owner = owner;
  }
}
