package com.app.view;

/**
 * Callback receiving a string; RecordTouchListener passes the recording's full path.
 */
public interface StringCallback {

	public void  onText(String value);
	
}
