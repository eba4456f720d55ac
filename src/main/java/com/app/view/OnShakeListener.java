package com.app.view;

/**
 * Callback with one no-argument method, onShake, for shake events.
 */
public interface OnShakeListener {

	
	public void onShake();
}
