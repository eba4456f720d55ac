/*
 * Holds one photo attached to a message or event page: ids, pixel width and height, file size, a
 * conversion flag and add time. getUrl and getPhotoUri are two names for the same photoUri value.
 */
package com.app.define;

import java.io.Serializable;

/** A photo of a message or event page; locally queued photos keep their file path as photoUri. */
public class EventPhoto implements Serializable {
	private Integer photoId, eventPageId, eventId, userId;
	/**
	 * These int fields start at 0 and have setters only.
	 */
	private int msgId, width, height, isconver, fileSize;
	private String photoUri, addTime;

	/**
	 * getId reads photoId, an Integer that is null until setPhotoId runs.
	 */
	public Integer getId() { return photoId; }
	public void setPhotoId(int photoId) { this.photoId = photoId; }
	public Integer getEventPageId() { return eventPageId; }
	public void setEventPageId(Integer eventPageId) { this.eventPageId = eventPageId; }
	public Integer getEventId() { return eventId; }
	public void setEventId(Integer eventId) { this.eventId = eventId; }
	public Integer getUserId() { return userId; }
	public void setUserId(Integer userId) { this.userId = userId; }
	public String getPhotoUri() { return photoUri; }
	public String getUrl() { return photoUri; }
	public void setPhotoUri(String photoUri) { this.photoUri = photoUri; }
	public void setMsgId(int msgId) { this.msgId = msgId; }
	public void setWidth(int width) { this.width = width; }
	public void setHeight(int height) { this.height = height; }
	public void setIsconver(int isconver) { this.isconver = isconver; }
	public void setFileSize(int fileSize) { this.fileSize = fileSize; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
}
