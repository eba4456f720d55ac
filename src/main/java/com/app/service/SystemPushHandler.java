/*
 * Merges each PushCounts posted as message 1 into the running counters kept in service.userPrefs,
 * then sends a setUiPush.action broadcast limited to the app's package. Comment, sys and notice
 * counts are always added; event, message and relation counts are added only while their enabled
 * flag is set. A null payload changes nothing and sends no broadcast.
 */
package com.app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.app.define.PushCounts;

final class SystemPushHandler extends Handler {

	final SystemPushService service;

	SystemPushHandler(SystemPushService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			PushCounts push = (PushCounts) msg.obj;
			if (push != null) {
				service.userPrefs
						.setPushComment(service.userPrefs.getPushComment()
								+ push.getPushComment());
				if (service.userPrefs.getEventEnabled())
					service.userPrefs.setPushEvent(service.userPrefs
							.getPushEvent() + push.getPushEvent());
				if (service.userPrefs.getMessageEnabled())
					service.userPrefs
							.setPushMessage(service.userPrefs.getPushMessage()
									+ push.getPushMessage());
				if (service.userPrefs.getRelationEnabled())
					service.userPrefs
							.setPushRelation(service.userPrefs
									.getPushRelation() + push.getPushRelation());
				service.userPrefs.setPushSys(service.userPrefs.getPushSys()
						+ push.getPushSys());
				service.userPrefs.setPushNotice(service.userPrefs
						.getPushNotice() + push.getPushNotice());

				// total sums the incoming counts, not the stored ones, ignores the enabled flags
				// and leaves out notice: comment 2, event 1, message 0, relation 3 and sys 1 give
				// 7.
				int total = push.getPushComment() + push.getPushEvent() + push.getPushMessage()
						+ push.getPushRelation() + push.getPushSys();
				service.updateTotal(total);

				Intent intent = new Intent();
				intent.setAction("setUiPush.action");
				intent.setPackage(service.getPackageName());
				service.sendBroadcast(intent);
			}
			break;
		default:
			break;
		}
	}

}
