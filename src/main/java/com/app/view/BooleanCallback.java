package com.app.view;

/**
 * Callback with one boxed Boolean argument; ResetClickListener passes true.
 */
public interface BooleanCallback {

	public void  onResult(Boolean result);
	
}
