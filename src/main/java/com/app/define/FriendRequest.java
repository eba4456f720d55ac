/*
 * Holds one relation request: its message id and type, the introducing, sending and receiving
 * users with their ids, the text, the relation asked for, its status and the send date. Only
 * relationMsgId and the sender user can be read back; the other fields have setters only.
 */
package com.app.define;

import java.io.Serializable;

/** A relation request sent to the user. */
public class FriendRequest implements Serializable {
	private String code, content, sendDate;
	/**
	 * relationMsgId is an Integer, so its getter returns null until set, while the int ids default
	 * to 0.
	 */
	private Integer relationMsgId;
	private int infoType, introduceUid, senderUid, receiverUid, relationId, relationStatus;
	private UserInfo introduceUser, senderUser, receiverUser;

	public void setCode(String code) { this.code = code; }
	public Integer getRelationMsgId() { return relationMsgId; }
	public void setRelationMsgId(int relationMsgId) { this.relationMsgId = relationMsgId; }
	public void setInfoType(int infoType) { this.infoType = infoType; }
	public void setIntroduceUid(int introduceUid) { this.introduceUid = introduceUid; }
	public void setSenderUid(int senderUid) { this.senderUid = senderUid; }
	public void setReceiverUid(int receiverUid) { this.receiverUid = receiverUid; }
	public void setContent(String content) { this.content = content; }
	public void setRelationId(int relationId) { this.relationId = relationId; }
	public void setRelationStatus(int relationStatus) { this.relationStatus = relationStatus; }
	public void setSendDate(String sendDate) { this.sendDate = sendDate; }
	public void setIntroduceUser(UserInfo introduceUser) { this.introduceUser = introduceUser; }
	/**
	 * Returns the user object given to setSenderUser, not senderUid; the two are set separately
	 * and nothing here keeps them in step.
	 */
	public UserInfo getSender() { return senderUser; }
	public void setSenderUser(UserInfo senderUser) { this.senderUser = senderUser; }
	public void setReceiverUser(UserInfo receiverUser) { this.receiverUser = receiverUser; }
}
