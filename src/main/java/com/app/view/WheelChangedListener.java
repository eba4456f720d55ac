package com.app.view;

/**
 * Callback that receives the new index when a wheel selection changes.
 */
public interface WheelChangedListener {

	void onIndexChanged(int index);
}
