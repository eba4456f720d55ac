/*
 * Carries one comment on a message: its text, location, time, rank and the user who sent it, plus
 * ids.
 */
package com.app.define;

import java.io.Serializable;

/** A text comment on a message; code and state are one status. */
public class CommentInfo implements Serializable {
	private Integer commentId;
	private int msgId, submitId, rank;
	private String status, content, geoAddress, geoPosition, addTime;
	private UserInfo submitUser;

	public String getStatus() { return status; }
	/**
	 * setCode and setState write the same status field, so whichever runs last decides what
	 * getStatus returns.
	 */
	public void setCode(String code) { this.status = code; }
	public void setState(String state) { this.status = state; }
	/**
	 * commentId is an Integer, so getCommentId returns null until setCommentId runs.
	 */
	public Integer getCommentId() { return commentId; }
	public void setCommentId(int commentId) { this.commentId = commentId; }
	public void setMsgId(int msgId) { this.msgId = msgId; }
	public void setSubmitId(int submitId) { this.submitId = submitId; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public void setGeoAddress(String geoAddress) { this.geoAddress = geoAddress; }
	public void setGeoPosition(String geoPosition) { this.geoPosition = geoPosition; }
	/**
	 * getCommentTime reads the value stored by setAddTime.
	 */
	public String getCommentTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public UserInfo getUser() { return submitUser; }
	public void setSubmitUser(UserInfo submitUser) { this.submitUser = submitUser; }
	/**
	 * rank has no setter in this class, so an object built through these setters reports 0.
	 */
	public int getRank() { return rank; }
}
