package com.app.define;

import java.io.Serializable;

/** The user's upload/download usage. */
public class UsageInfo implements Serializable {
	private String message;
	private int userId;
	private long used, totalUse;
	private UserInfo user;

	public void setMessage(String message) { this.message = message; }
	public void setUserId(int userId) { this.userId = userId; }
	public void setUsed(long used) { this.used = used; }
	public void setTotalUse(long totalUse) { this.totalUse = totalUse; }
	public void setUser(UserInfo user) { this.user = user; }
}
