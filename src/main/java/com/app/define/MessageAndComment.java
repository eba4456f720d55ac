/*
 * Groups one message with its comment list, its face list and a reply code, each returned as it
 * was stored; getStatus returns the code set by setCode.
 */
package com.app.define;

import java.io.Serializable;
import java.util.List;

/** A message with its comments and faces. */
public class MessageAndComment implements Serializable {
	private MessageInfo messageInfo;
	/**
	 * The lists are kept as passed in, so either is null if it was never set.
	 */
	private List<CommentInfo> commentInfos;
	private List<MessageFace> faceInfos;
	private String code;

	public MessageInfo getMessage() { return messageInfo; }
	public void setMessageInfo(MessageInfo messageInfo) { this.messageInfo = messageInfo; }
	public List<CommentInfo> getComments() { return commentInfos; }
	public void setCommentInfos(List<CommentInfo> commentInfos) { this.commentInfos = commentInfos; }
	public List<MessageFace> getFaces() { return faceInfos; }
	public void setFaceInfos(List<MessageFace> faceInfos) { this.faceInfos = faceInfos; }
	public String getStatus() { return code; }
	public void setCode(String code) { this.code = code; }
}
