/*
 * Asks the port service for a message's comments on behalf of an ActiveUserPopup, registering the
 * popup's result receiver first and starting the service if it is not running.
 */
package com.app.view;

import android.content.Intent;

import com.app.service.PortService;
import com.app.service.ServiceRequest;

import java.util.HashMap;

final class CommentRequestTask implements Runnable
{
  public void run()
  {
    // Registered before the request is queued, so the receiver is already listening when the
    // service replies.
    owner.context.registerReceiver(owner.resultReceiver,owner.resultFilter);
    // request the comments of this message from the port service
    HashMap<String,String> data=new HashMap<String, String>();
    // Concatenating with an empty string turns the user id into the String the map requires.
    data.put("UserID",owner.userSession.getUserId()+"");
    data.put("MsgID", owner.messageId);
    PortService.enqueue(new ServiceRequest(110,data));
    // The request stays queued either way; the service is started only when its running flag is
    // false.
    if(!PortService.running)
    {
      Intent intent=new Intent();
      intent.setClass(owner.context, PortService.class);
      owner.context.startService(intent); 
    }
   }

  final ActiveUserPopup owner;

  CommentRequestTask(ActiveUserPopup owner)
  {
      this.owner = owner;
  }
}
