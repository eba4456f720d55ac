package com.app.view;

final class EmptyWheelListener implements OnPageIndexListener {
	final DateWheelDialog dialog;
	
	
	EmptyWheelListener(DateWheelDialog datewheeldialog) {
		super();
		dialog = datewheeldialog;
	}

	/**
	 * Does nothing; registered on all three wheels as a change listener.
	 */
	public final void onIndexChanged(int i)
	{
	}
}
