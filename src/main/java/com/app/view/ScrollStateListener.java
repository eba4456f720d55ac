/*
 * Keeps the date dialog's scrolling flag true from the start of a wheel scroll until it finishes;
 * all three wheels share this one instance.
 */
package com.app.view;

final class ScrollStateListener implements WheelScrollListener {
	final DateWheelDialog dialog;
	
	
	ScrollStateListener(DateWheelDialog dateWheelDialog) {
		super();
		dialog = dateWheelDialog;
	}

	public final void onScrollingStarted()
	{
		dialog.scrolling = true;
	}

	public final void onScrollingFinished()
	{
		dialog.scrolling = false;
	}
}
