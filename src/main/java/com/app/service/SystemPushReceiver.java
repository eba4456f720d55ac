/*
 * Takes the PushCounts from each getSystemPush.action broadcast, which PortMessageHandler sends
 * for code 501, and posts it as a what-1 Message to service.handler; other actions and null counts
 * are ignored.
 */
package com.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.app.define.PushCounts;

final class SystemPushReceiver extends BroadcastReceiver {

	final SystemPushService service;

	SystemPushReceiver(SystemPushService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		PushCounts pushCounts = null;
		Message message = null;
		String action = intent.getAction();
		if (action.equals("getSystemPush.action")) {
			pushCounts = (PushCounts) intent.getSerializableExtra("SystemPushInfo");
			if (pushCounts != null) {
				message = new Message();
				message.what = 1;
				message.obj = pushCounts;
				service.handler.sendMessage(message);
			}
		}
	}

}
