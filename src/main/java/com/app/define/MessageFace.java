/*
 * Records one face a user gave a message: who, which face, which message and when. getUserId and
 * getUserID, like setFaceId and setFaceID, are two names for one field each.
 */
package com.app.define;

import java.io.Serializable;

/** A face (reaction) a user gave a message. */
public class MessageFace implements Serializable {
	private String code, addTime;
	private Integer userId;
	private int msgId, faceId;
	private UserInfo user;

	public void setCode(String code) { this.code = code; }
	public Integer getUserId() { return userId; }
	public Integer getUserID() { return userId; }
	public void setUserId(int userId) { this.userId = userId; }
	public void setMsgId(int msgId) { this.msgId = msgId; }
	/**
	 * getFaceType returns faceId, which is 0 until a face setter runs.
	 */
	public int getFaceType() { return faceId; }
	public void setFaceId(int faceId) { this.faceId = faceId; }
	public void setFaceID(int faceId) { this.faceId = faceId; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public UserInfo getUser() { return user; }
	public void setUser(UserInfo user) { this.user = user; }
}
