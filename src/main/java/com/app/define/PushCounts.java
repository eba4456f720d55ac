/*
 * Holds the unread push counts the server reports for each kind (relation, comment, message,
 * notice, system and event) with a reply state and user id. All counts are ints, so an unset count
 * reads 0.
 */
package com.app.define;

import java.io.Serializable;

public class PushCounts implements Serializable {
	private String state;
	private int userId, pushRelation, pushComment, pushMessage, pushNotice, pushSys, pushEvent;

	public void setState(String state) { this.state = state; }
	public void setUserId(int userId) { this.userId = userId; }
	public int getPushRelation() { return pushRelation; }
	public void setPushRelation(int pushRelation) { this.pushRelation = pushRelation; }
	public int getPushComment() { return pushComment; }
	public void setPushComment(int pushComment) { this.pushComment = pushComment; }
	public int getPushMessage() { return pushMessage; }
	public void setPushMessage(int pushMessage) { this.pushMessage = pushMessage; }
	public int getPushNotice() { return pushNotice; }
	public void setPushNotice(int pushNotice) { this.pushNotice = pushNotice; }
	public int getPushSys() { return pushSys; }
	public void setPushSys(int pushSys) { this.pushSys = pushSys; }
	/**
	 * pushEvent has a getter but no setter here, so it reads 0 on an object built through these
	 * setters.
	 */
	public int getPushEvent() { return pushEvent; }
}
