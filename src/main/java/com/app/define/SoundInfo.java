/*
 * Holds the sound attached to a message: its ids, URI, conversion flag, file size and add time.
 * Only the URI can be read back, through getSoundUri or its alias getUrl; the int fields start at
 * 0 and have setters only.
 */
package com.app.define;

import java.io.Serializable;

/** The sound attached to a message. */
public class SoundInfo implements Serializable {
	private int soundId, msgId, eventPageId, userId, isconver, fileSize;
	private String soundUri, addTime;

	public String getSoundUri() { return soundUri; }
	public String getUrl() { return soundUri; }
	public void setSoundId(int soundId) { this.soundId = soundId; }
	public void setMsgId(int msgId) { this.msgId = msgId; }
	public void setEventPageId(int eventPageId) { this.eventPageId = eventPageId; }
	public void setUserId(int userId) { this.userId = userId; }
	public void setSoundUri(String soundUri) { this.soundUri = soundUri; }
	public void setIsconver(int isconver) { this.isconver = isconver; }
	public void setFileSize(int fileSize) { this.fileSize = fileSize; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
}
