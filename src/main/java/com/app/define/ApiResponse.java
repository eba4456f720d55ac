package com.app.define;

/** One user log entry: total=LogID, errorCode=ReplyUserID, pageSize=ActionUserID, offset=ActionID, status=LogType, message=LogInfo, timestamp=IsSelf. */
public class ApiResponse extends UserLogInfo {
	private int errorCode, pageSize, timestamp;
	private String message, addTime;
	private UserInfo userInfo, backupUser;

	public void setTotal(int total) { this.total = total; }
	public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
	public void setOffset(int offset) { this.offset = offset; }
	public void setStatus(int status) { this.status = status; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public void setTimestamp(int timestamp) { this.timestamp = timestamp; }
	public String getCreateTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public void setCode(String code) { this.code = code; }
	public UserInfo getUserInfo() { return userInfo; }
	public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }
	public void setBackupUser(UserInfo backupUser) { this.backupUser = backupUser; }
}
