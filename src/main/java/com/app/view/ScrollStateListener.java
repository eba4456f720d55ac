package com.app.view;

/**
 * Registered on all three wheels. It keeps dialog.scrolling true between a scroll's start and end.
 */
final class ScrollStateListener implements OpenCloseListener {
	final DateWheelDialog dialog;
	
	
	ScrollStateListener(DateWheelDialog datewheeldialog) {
		super();
		dialog = datewheeldialog;
	}

	public final void onOpen()
	{
		dialog.scrolling = true;
	}

	public final void onClose()
	{
		dialog.scrolling = false;
	}
}
