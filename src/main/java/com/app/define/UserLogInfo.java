package com.app.define;

import java.io.Serializable;

/** The log fields the log list reads; UserLogEntry (what the server's log reply builds) extends it. */
public class UserLogInfo implements Serializable {
	protected Integer logId, actionId, logType;
	protected String code;

	public Integer getLogId() { return logId; }
	public Integer getActionId() { return actionId; }
	public Integer getLogType() { return logType; }
	public String getResult() { return code; }
}
