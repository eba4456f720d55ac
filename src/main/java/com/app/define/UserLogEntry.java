/*
 * Extends the log fields with reply and acting user ids, log text, a time and the two related
 * UserInfo objects. Several setters write fields inherited from UserLogInfo. Their values are then
 * read back through that class's getters.
 */
package com.app.define;

public class UserLogEntry extends UserLogInfo {
	private int replyUserId, actionUserId, isSelf;
	private String logInfo, addTime;
	private UserInfo replyUser, actionUser;

	/**
	 * The int argument is autoboxed into the inherited Integer, so getLogId is non-null after this
	 * call.
	 */
	public void setLogId(int logId) { this.logId = logId; }
	public void setReplyUserId(int replyUserId) { this.replyUserId = replyUserId; }
	public void setActionUserId(int actionUserId) { this.actionUserId = actionUserId; }
	public void setActionId(int actionId) { this.actionId = actionId; }
	public void setLogType(int logType) { this.logType = logType; }
	public String getLogInfo() { return logInfo; }
	public void setLogInfo(String logInfo) { this.logInfo = logInfo; }
	public void setIsSelf(int isSelf) { this.isSelf = isSelf; }
	public String getCreateTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	/**
	 * The inherited code is read back through getResult.
	 */
	public void setCode(String code) { this.code = code; }
	public UserInfo getReplyUser() { return replyUser; }
	public void setReplyUser(UserInfo replyUser) { this.replyUser = replyUser; }
	public void setActionUser(UserInfo actionUser) { this.actionUser = actionUser; }
}
