/*
 * Holds one user's record as a serializable bean, so screens can pass it in intent extras. Several
 * getters are aliases of one field: four of them return the picture URI and two return the status.
 * No setStatus exists. Status is written only through five differently named setters. Screens test
 * that status against "1". The three getters at the end always return null.
 */
package com.app.define;

import java.io.Serializable;

/** A user. */
public class UserInfo implements Serializable {
	/**
	 * These Integer fields are boxed and stay null until set, so unboxing an unset one throws
	 * NullPointerException.
	 */
	private Integer userId, relationId, fun, sex;
	private String userName, nickName, relationName, email, userPicUri, userHomePicUri, phone,
			birthday, city, interest, addTime, lastLogin, status;

	public Integer getUserId() { return userId; }
	public void setUserId(Integer userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public String getName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public Integer getRelationId() { return relationId; }
	public void setRelationId(Integer relationId) { this.relationId = relationId; }
	public String getRelationName() { return relationName; }
	public void setRelationName(String relationName) { this.relationName = relationName; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	/**
	 * This getter and the next three return the same userPicUri field.
	 */
	public String getAvatarUrl() { return userPicUri; }
	public String getHeadPicUrl() { return userPicUri; }
	public String getHeadPic() { return userPicUri; }
	public String getHeadImage() { return userPicUri; }
	/**
	 * Either of these two setters writes userPicUri.
	 */
	public void setUserPicUri(String userPicUri) { this.userPicUri = userPicUri; }
	public void setAvatarUrl(String userPicUri) { this.userPicUri = userPicUri; }
	public String getUserHomePicUri() { return userHomePicUri; }
	public void setUserHomePicUri(String userHomePicUri) { this.userHomePicUri = userHomePicUri; }
	public Integer getFun() { return fun; }
	public void setFun(Integer fun) { this.fun = fun; }
	public Integer getSex() { return sex; }
	public void setSex(Integer sex) { this.sex = sex; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getBirthday() { return birthday; }
	public void setBirthday(String birthday) { this.birthday = birthday; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getInterest() { return interest; }
	public void setInterest(String interest) { this.interest = interest; }
	public String getAddTime() { return addTime; }
	/**
	 * Alias of getAddTime; both read addTime.
	 */
	public String getRegisterTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public String getLastLogin() { return lastLogin; }
	public void setLastLogin(String lastLogin) { this.lastLogin = lastLogin; }
	public String getStatus() { return status; }
	public String getStatusCode() { return status; }
	/**
	 * Each of these five setters overwrites the one status field, so the last call wins.
	 */
	public void setState(String state) { this.status = state; }
	public void setMessage(String code) { this.status = code; }
	public void setResultCode(String code) { this.status = code; }
	public void setCode(String code) { this.status = code; }
	public void setFlag(String flag) { this.status = flag; }
	/** Not in the server's user record. */
	public String getSchool() { return null; }
	/**
	 * Like getSchool, it always returns null.
	 */
	public String getCompany() { return null; }
	public String getJob() { return null; }
}
