/*
 * Holds a usage reply: state, user id, the used and totalUse amounts as longs, and the user; it
 * has setters only, so nothing is read back through this class.
 */
package com.app.define;

import java.io.Serializable;

/** The user's upload/download usage. */
public class UsageInfo implements Serializable {
	private String state;
	private int userId;
	private long used, totalUse;
	private UserInfo user;

	public void setState(String state) { this.state = state; }
	public void setUserId(int userId) { this.userId = userId; }
	public void setUsed(long used) { this.used = used; }
	public void setTotalUse(long totalUse) { this.totalUse = totalUse; }
	public void setUser(UserInfo user) { this.user = user; }
}
