package com.app.define;

import java.io.Serializable;

/** The log fields the log list reads; ApiResponse (what the server's log reply builds) extends it. */
public class UserLogInfo implements Serializable {
	protected Integer total, offset, status;
	protected String code;

	public Integer getTotal() { return total; }
	public Integer getOffset() { return offset; }
	public Integer getStatus() { return status; }
	public String getResult() { return code; }
}
