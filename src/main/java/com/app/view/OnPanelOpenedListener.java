package com.app.view;

import android.view.View;

/**
 * Notified by PanelSlideTask once the panel's right margin reaches zero.
 */
public interface OnPanelOpenedListener {
	/**
	 * Called when a Panel is opened
	 * 
	 * @param panel
	 *            The panel that fired the event
	 */
	void onPanelOpened(View panel);
}
