package com.app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.app.define.GameStats;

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
			GameStats push = (GameStats) msg.obj;
			if (push != null) {
				service.userPrefs
						.setPushComment(service.userPrefs.getPushComment()
								+ push.getCoins());
				if (service.userPrefs.getEventEnabled())
					service.userPrefs.setPushEvent(service.userPrefs
							.getPushEvent() + push.getBestScore());
				if (service.userPrefs.getMessageEnabled())
					service.userPrefs
							.setPushMessage(service.userPrefs.getPushMessage()
									+ push.getLives());
				if (service.userPrefs.getRelationEnabled())
					service.userPrefs
							.setPushRelation(service.userPrefs
									.getPushRelation() + push.getScore());
				service.userPrefs.setPushSys(service.userPrefs.getPushSys()
						+ push.getCombo());
				service.userPrefs.setPushNotice(service.userPrefs
						.getPushNotice() + push.getTimeLimit());

				int total = push.getCoins() + push.getBestScore() + push.getLives()
						+ push.getScore() + push.getCombo();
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
