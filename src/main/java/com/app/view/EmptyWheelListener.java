/*
 * Wheel change listener that keeps a reference to its date dialog but ignores every change.
 */
package com.app.view;

final class EmptyWheelListener implements WheelChangedListener {
	final DateWheelDialog dialog;
	
	
	EmptyWheelListener(DateWheelDialog dateWheelDialog) {
		super();
		dialog = dateWheelDialog;
	}

	public final void onIndexChanged(int i)
	{
	}
}
