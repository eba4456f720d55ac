/*
 * Describes one event page queued for upload: its ids, text, local photo paths, picture totals and
 * the send flag, send error and request type. getPageId and getEventPageId, like setPageId and
 * setEventPageId, are two names for one field.
 */
package com.app.define;

import java.util.List;

/** An event page waiting in the local upload queue; photos are local file paths. */
public class EventPageUpload {
	/**
	 * These ids and sendFlag are boxed, so they read null until set, while the int counters start
	 * at 0.
	 */
	private Integer eventPageId, eventId, userId, sendFlag, submitId;
	private int totalPic, remainingPics, sendError, requestType;
	private String content;
	private List<String> photos;

	public Integer getEventPageId() { return eventPageId; }
	public Integer getPageId() { return eventPageId; }
	public void setEventPageId(Integer eventPageId) { this.eventPageId = eventPageId; }
	public void setPageId(Integer pageId) { this.eventPageId = pageId; }
	public Integer getEventId() { return eventId; }
	public void setEventId(Integer eventId) { this.eventId = eventId; }
	public Integer getUserId() { return userId; }
	public void setUserId(Integer userId) { this.userId = userId; }
	public Integer getSubmitId() { return submitId; }
	public void setSubmitId(Integer submitId) { this.submitId = submitId; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	/**
	 * getTotalPic boxes an int field, so it never returns null.
	 */
	public Integer getTotalPic() { return totalPic; }
	public void setTotalPic(int totalPic) { this.totalPic = totalPic; }
	/**
	 * remainingPics is kept as an int and returned widened to float.
	 */
	public float getRemainingPics() { return remainingPics; }
	public void setRemainingPics(int remainingPics) { this.remainingPics = remainingPics; }
	public Integer getSendFlag() { return sendFlag; }
	public void setSendFlag(int sendFlag) { this.sendFlag = sendFlag; }
	public Integer getSendError() { return sendError; }
	public void setSendError(int sendError) { this.sendError = sendError; }
	public void setRequestType(int requestType) { this.requestType = requestType; }
	public List<String> getPhotos() { return photos; }
	/**
	 * The raw List parameter is stored as List<String>; elements are meant to be path strings, and
	 * the compiler does not check that here.
	 */
	public void setPhotos(List photos) { this.photos = photos; }
}
