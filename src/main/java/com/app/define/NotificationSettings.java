/*
 * Holds the user's notification switches for relations, comments, messages, events and notices,
 * plus a reply state and user id. Each switch is boxed, so its getter returns null until the
 * matching int setter runs; state and userId can be set but not read here.
 */
package com.app.define;

import java.io.Serializable;

public class NotificationSettings implements Serializable {
	private String state;
	private Integer userId, isRelation, isComment, isMessage, isEvent, isNotice;

	public void setState(String state) { this.state = state; }
	public void setUserId(int userId) { this.userId = userId; }
	public Integer getIsRelation() { return isRelation; }
	public void setIsRelation(int isRelation) { this.isRelation = isRelation; }
	public Integer getIsComment() { return isComment; }
	public void setIsComment(int isComment) { this.isComment = isComment; }
	public Integer getIsMessage() { return isMessage; }
	public void setIsMessage(int isMessage) { this.isMessage = isMessage; }
	public Integer getIsEvent() { return isEvent; }
	public void setIsEvent(int isEvent) { this.isEvent = isEvent; }
	public Integer getIsNotice() { return isNotice; }
	public void setIsNotice(int isNotice) { this.isNotice = isNotice; }
}
