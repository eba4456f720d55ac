/*
 * Each timer run makes the service poll push counts for the stored user id.
 */
package com.app.service;

import java.util.TimerTask;

final class PushPollTask extends TimerTask {

	final SystemPushService service;

	PushPollTask(SystemPushService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.pollPushCounts(service.userPrefs.getUserId().toString());
	}

}
