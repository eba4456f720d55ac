/*
 * Serves as the Application object, so one instance lives for the whole process and each screen
 * that reaches it sees the same state. It keeps the signed-in user's profile, the first and last
 * message ids and log ids for list positions, four guide flags, four add-privilege flags, a
 * head-image reload flag and the map manager with its key. Everything here is held in memory only,
 * so it starts empty each time the process is created.
 */
package com.app.define;

import android.app.Application;

import com.baidu.mapapi.BMapManager;

/** The app's Application: the signed-in user, list positions, guides, privileges and the map manager. */
public class MyInfoApp extends Application {
	/**
	 * mapManager and mapKey are public fields with no accessors, null until assigned.
	 */
	public BMapManager mapManager;
	public String mapKey;
	/**
	 * userId is boxed, so getUserID returns null before setUserId runs.
	 */
	private Integer userId;
	private Object sex, birthday, interest, city, school, company, job, registerTime;
	private String userName, nickName, email, relationName, headImage, address, backgroundPicUrl, firstLogId, lastLogId;
	/**
	 * These counters and guide flags are ints that start at 0; the guide getters box them into
	 * Integer, so they never return null.
	 */
	private int firstMsgId, lastMsgId, mapGuide, relationGuide, eventGuide, thinkGuide;
	private int isAddRelation, isAddEvent, isAddMsg, isAddress;
	private boolean reloadHeadImage;

	/** Named getUserID: getUserId() is taken by a hidden int method of ContextWrapper. */
	public Integer getUserID() { return userId; }
	public void setUserId(Integer userId) { this.userId = userId; }
	public void setUserName(String userName) { this.userName = userName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public void setSex(Object sex) { this.sex = sex; }
	public void setBirthday(Object birthday) { this.birthday = birthday; }
	public void setEmail(String email) { this.email = email; }
	public void setRelationName(String relationName) { this.relationName = relationName; }
	/**
	 * getHeadPicUrl and getHeadIconUrl are two names for headImage.
	 */
	public String getHeadPicUrl() { return headImage; }
	public String getHeadIconUrl() { return headImage; }
	public void setHeadImage(String headImage) { this.headImage = headImage; }
	public String getBackgroundPicUrl() { return backgroundPicUrl; }
	public void setBackgroundPicUrl(String backgroundPicUrl) { this.backgroundPicUrl = backgroundPicUrl; }
	public void setAddress(String address) { this.address = address; }
	public void setInterest(Object interest) { this.interest = interest; }
	public void setCity(Object city) { this.city = city; }
	public void setSchool(Object school) { this.school = school; }
	public void setCompany(Object company) { this.company = company; }
	public void setJob(Object job) { this.job = job; }
	public void setRegisterTime(Object registerTime) { this.registerTime = registerTime; }
	/**
	 * reloadHeadImage starts false and changes only through setReloadHeadImage.
	 */
	public boolean isReloadHeadImage() { return reloadHeadImage; }
	public void setReloadHeadImage(boolean reloadHeadImage) { this.reloadHeadImage = reloadHeadImage; }
	public int getFirstMsgId() { return firstMsgId; }
	public int getFirstMsgID() { return firstMsgId; }
	/**
	 * Both spellings of each message-id accessor read and write the same field, so callers may use
	 * either.
	 */
	public void setFirstMsgId(int firstMsgId) { this.firstMsgId = firstMsgId; }
	public void setFirstMsgID(int firstMsgId) { this.firstMsgId = firstMsgId; }
	public int getLastMsgId() { return lastMsgId; }
	public int getLastMsgID() { return lastMsgId; }
	public void setLastMsgId(int lastMsgId) { this.lastMsgId = lastMsgId; }
	public void setLastMsgID(int lastMsgId) { this.lastMsgId = lastMsgId; }
	public void setFirstLogId(String firstLogId) { this.firstLogId = firstLogId; }
	public String getLastLogId() { return lastLogId; }
	public void setLastLogId(String lastLogId) { this.lastLogId = lastLogId; }
	public Integer getMapGuide() { return mapGuide; }
	public void setMapGuide(int mapGuide) { this.mapGuide = mapGuide; }
	/**
	 * relationGuide has no setter in this class, so getRelationGuide returns 0.
	 */
	public Integer getRelationGuide() { return relationGuide; }
	public Integer getEventGuide() { return eventGuide; }
	public void setEventGuide(int eventGuide) { this.eventGuide = eventGuide; }
	public Integer getThinkGuide() { return thinkGuide; }
	public void setThinkGuide(int thinkGuide) { this.thinkGuide = thinkGuide; }
	/**
	 * The add-privilege flags have setters but no getters in this class.
	 */
	public void setIsAddRelation(int isAddRelation) { this.isAddRelation = isAddRelation; }
	public void setIsAddEvent(int isAddEvent) { this.isAddEvent = isAddEvent; }
	public void setIsAddMsg(int isAddMsg) { this.isAddMsg = isAddMsg; }
	public void setIsAddress(int isAddress) { this.isAddress = isAddress; }
}
