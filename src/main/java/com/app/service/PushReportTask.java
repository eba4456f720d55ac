package com.app.service;

import java.util.TimerTask;

final class PushReportTask extends TimerTask {

	final SystemPushService service;

	PushReportTask(SystemPushService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.report(service.userPrefs.getUserId().toString());
	}

}
