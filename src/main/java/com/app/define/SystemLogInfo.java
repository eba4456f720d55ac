package com.app.define;

import java.io.Serializable;

/** The status the system log list reads; SystemLogEntry (what the server's reply builds) extends it. */
public class SystemLogInfo implements Serializable {
	protected String state;

	public String getResult() { return state; }
}
