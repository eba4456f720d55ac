/*
 * Carries one timeline message as the server sends it: ids, type, title, text, location,
 * visibility settings, times, its photo, sound and submitting user. Many getters are aliases;
 * getId, getMsgId, getMsgID, getMessageId and getEventId all read msgId, and five getters read
 * submitId, so callers written against different names share one value. getEvent returns the
 * object itself, so event screens read a message's fields directly.
 */
package com.app.define;

import java.io.Serializable;

/** A message (thought, photo, sound or event) on the timeline; code, result code and state are one status. */
public class MessageInfo implements Serializable {
	/**
	 * The boxed ids return null until their int setters run; msgStatus is a plain int that starts
	 * at 0.
	 */
	private Integer msgId, msgType, submitId, msgAuthority, ugid, eventPageId;
	private int msgStatus;
	private String status, title, photoId, content, soundId, geoAddress, geoPosition, phoneSource,
			memberUid, addTime, lastUpdate;
	private EventPhoto photo;
	private SoundInfo sound;
	private UserInfo submitUser;

	/**
	 * getStatus and getResult read status, which setCode, setResultCode and setState all write;
	 * the last setter called wins.
	 */
	public String getStatus() { return status; }
	public String getResult() { return status; }
	public void setCode(String code) { this.status = code; }
	public void setResultCode(String resultCode) { this.status = resultCode; }
	public void setState(String state) { this.status = state; }
	public Integer getId() { return msgId; }
	public Integer getMsgId() { return msgId; }
	public Integer getMsgID() { return msgId; }
	public Integer getMessageId() { return msgId; }
	/**
	 * Returns the message id, so for an event message the event id and the message id are one
	 * number.
	 */
	public Integer getEventId() { return msgId; }
	public void setMsgId(int msgId) { this.msgId = msgId; }
	public Integer getType() { return msgType; }
	public Integer getTypeID() { return msgType; }
	public Integer getMessageType() { return msgType; }
	public void setMsgType(int msgType) { this.msgType = msgType; }
	public String getTitle() { return title; }
	/**
	 * getThemeName and getName are further names for title.
	 */
	public String getThemeName() { return title; }
	public String getName() { return title; }
	public void setTitle(String title) { this.title = title; }
	/**
	 * The photoId and soundId strings are kept apart from the photo and sound objects; nothing
	 * here ties them together.
	 */
	public void setPhotoId(String photoId) { this.photoId = photoId; }
	public String getContent() { return content; }
	/**
	 * getText and getEventContent return content as well.
	 */
	public String getText() { return content; }
	public String getEventContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public void setSoundId(String soundId) { this.soundId = soundId; }
	public String getGeoAddress() { return geoAddress; }
	public String getAddress() { return geoAddress; }
	public void setGeoAddress(String geoAddress) { this.geoAddress = geoAddress; }
	/**
	 * geoPosition and geoAddress are separate strings: getLocation reads the position, getAddress
	 * the address.
	 */
	public String getGeoPosition() { return geoPosition; }
	public String getLocation() { return geoPosition; }
	public void setGeoPosition(String geoPosition) { this.geoPosition = geoPosition; }
	public Integer getSubmitId() { return submitId; }
	public Integer getSubmitID() { return submitId; }
	public Integer getCreatorId() { return submitId; }
	public Integer getOwnerId() { return submitId; }
	public Integer getUserId() { return submitId; }
	public void setSubmitId(int submitId) { this.submitId = submitId; }
	public void setPhoneSource(String phoneSource) { this.phoneSource = phoneSource; }
	public Integer getMsgAuthority() { return msgAuthority; }
	public void setMsgAuthority(int msgAuthority) { this.msgAuthority = msgAuthority; }
	public Integer getUgid() { return ugid; }
	public void setUgid(int ugid) { this.ugid = ugid; }
	/**
	 * getAuthorityIds returns the memberUid string stored by setMemberUid.
	 */
	public String getAuthorityIds() { return memberUid; }
	public void setMemberUid(String memberUid) { this.memberUid = memberUid; }
	public void setMsgStatus(int msgStatus) { this.msgStatus = msgStatus; }
	/**
	 * getTime and getCreateTime both return addTime; lastUpdate has no getter.
	 */
	public String getTime() { return addTime; }
	public String getCreateTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public void setLastUpdate(String lastUpdate) { this.lastUpdate = lastUpdate; }
	/**
	 * getPageId reads eventPageId, which is null until setEventPageId runs.
	 */
	public Integer getPageId() { return eventPageId; }
	public void setEventPageId(int eventPageId) { this.eventPageId = eventPageId; }
	public EventPhoto getPhoto() { return photo; }
	public EventPhoto getImage() { return photo; }
	public void setPhoto(EventPhoto photo) { this.photo = photo; }
	public SoundInfo getSound() { return sound; }
	public SoundInfo getAudio() { return sound; }
	public void setSound(SoundInfo sound) { this.sound = sound; }
	public UserInfo getUser() { return submitUser; }
	public UserInfo getOwner() { return submitUser; }
	public UserInfo getSubmitter() { return submitUser; }
	public void setSubmitUser(UserInfo submitUser) { this.submitUser = submitUser; }
	/** The event this message opens: the message itself (its photo and title). */
	public MessageInfo getEvent() { return this; }
	/**
	 * Returns null when no photo is set, otherwise the photo's URI through EventPhoto.getUrl, so
	 * callers need not check the photo first.
	 */
	public String getImageUrl() { return photo == null ? null : photo.getUrl(); }
}
