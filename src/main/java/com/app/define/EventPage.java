/*
 * Holds one event page as the server returns it: ids, text content, photo ids, times, the
 * submitting user, a photo list and the parent event message. Several accessors are aliases over
 * one field, so callers using either name see the same value.
 */
package com.app.define;

import java.io.Serializable;
import java.util.List;

/** A page of an event (text and photos) as the server sends it. */
public class EventPage implements Serializable {
	private Integer eventPageId, eventId, userId, submitId;
	private String resultCode, content, photoIds, addTime, lastUpdate;
	private UserInfo submitUser;
	/**
	 * photos is a raw List stored by setPhotoList as given; its element type is not checked here.
	 */
	private List photos;
	private MessageInfo event;

	/**
	 * getId and getPageId both read eventPageId; setPageId takes an Integer and setEventPageId an
	 * int, and both write that field.
	 */
	public Integer getId() { return eventPageId; }
	public Integer getPageId() { return eventPageId; }
	public void setPageId(Integer pageId) { this.eventPageId = pageId; }
	public void setEventPageId(int eventPageId) { this.eventPageId = eventPageId; }
	public Integer getEventId() { return eventId; }
	public void setEventId(Integer eventId) { this.eventId = eventId; }
	public Integer getUserId() { return userId; }
	public void setUserId(Integer userId) { this.userId = userId; }
	public Integer getSubmitId() { return submitId; }
	public void setSubmitId(Integer submitId) { this.submitId = submitId; }
	/**
	 * getResult reads resultCode, which setResultCode and setState both write; the later call
	 * wins.
	 */
	public String getResult() { return resultCode; }
	public void setResultCode(String resultCode) { this.resultCode = resultCode; }
	public void setState(String state) { this.resultCode = state; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public void setPhotoIds(String photoIds) { this.photoIds = photoIds; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public void setLastUpdate(String lastUpdate) { this.lastUpdate = lastUpdate; }
	/**
	 * getOwner returns the user passed to setSubmitUser.
	 */
	public UserInfo getOwner() { return submitUser; }
	public void setSubmitUser(UserInfo submitUser) { this.submitUser = submitUser; }
	public List getPhotos() { return photos; }
	public void setPhotoList(List photos) { this.photos = photos; }
	public MessageInfo getEvent() { return event; }
	public void setEvent(MessageInfo event) { this.event = event; }
}
