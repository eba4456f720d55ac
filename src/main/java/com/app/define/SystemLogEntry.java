/*
 * Extends SystemLogInfo with one log entry's type, text and time strings.
 */
package com.app.define;

public class SystemLogEntry extends SystemLogInfo {
	private int logType;
	private String content, startTime, endTime, addTime;

	public void setLogType(int logType) { this.logType = logType; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	/**
	 * Writes the inherited protected state field, which SystemLogInfo.getResult returns.
	 */
	public void setState(String state) { this.state = state; }
}
