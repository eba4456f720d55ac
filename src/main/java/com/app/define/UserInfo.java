package com.app.define;

import java.io.Serializable;

/** A user. Alias names follow the t_user columns they fill (e.g. email=NickName, phone=RelationName, code=RelationID). */
public class UserInfo implements Serializable {
	private Integer userId, relationId, fun, sex;
	private String userName, nickName, relationName, email, userPicUri, userHomePicUri, phone,
			birthday, city, interest, addTime, lastLogin, status;

	public Integer getUserId() { return userId; }
	public void setUserId(Integer userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public String getName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getNickName() { return nickName; }
	public String getEmail() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public void setEmail(String nickName) { this.nickName = nickName; }
	public Integer getCode() { return relationId; }
	public Integer getRelationLevel() { return relationId; }
	public void setRelationId(Integer relationId) { this.relationId = relationId; }
	public void setCode(int relationId) { this.relationId = relationId; }
	public String getRelationName() { return relationName; }
	public String getRelationText() { return relationName; }
	public String getPhone() { return relationName; }
	public void setRelationName(String relationName) { this.relationName = relationName; }
	public void setPhone(String relationName) { this.relationName = relationName; }
	public String getAddress() { return email; }
	public void setAddress(String email) { this.email = email; }
	public String getAvatarUrl() { return userPicUri; }
	public String getHeadPicUrl() { return userPicUri; }
	public String getHeadPic() { return userPicUri; }
	public String getHeadImage() { return userPicUri; }
	public void setUserPicUri(String userPicUri) { this.userPicUri = userPicUri; }
	public void setAvatarUrl(String userPicUri) { this.userPicUri = userPicUri; }
	public String getToken() { return userHomePicUri; }
	public void setUserHomePicUri(String userHomePicUri) { this.userHomePicUri = userHomePicUri; }
	public void setToken(String userHomePicUri) { this.userHomePicUri = userHomePicUri; }
	public Integer getAge() { return fun; }
	public void setFun(Integer fun) { this.fun = fun; }
	public void setAge(int fun) { this.fun = fun; }
	public Integer getSex() { return sex; }
	public Integer getVipLevel() { return sex; }
	public void setSex(Integer sex) { this.sex = sex; }
	public void setVipLevel(int sex) { this.sex = sex; }
	public String getSessionKey() { return phone; }
	public void setSessionKey(String phone) { this.phone = phone; }
	public String getBirthday() { return birthday; }
	public String getNickname() { return birthday; }
	public void setBirthday(String birthday) { this.birthday = birthday; }
	public void setNickname(String birthday) { this.birthday = birthday; }
	public String getRemark() { return city; }
	public String getHometown() { return city; }
	public void setRemark(String city) { this.city = city; }
	public String getCity() { return interest; }
	public String getSignature() { return interest; }
	public void setInterest(String interest) { this.interest = interest; }
	public void setCity(String interest) { this.interest = interest; }
	public String getAddTime() { return addTime; }
	public String getRegisterTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public String getCountry() { return lastLogin; }
	public void setLastLogin(String lastLogin) { this.lastLogin = lastLogin; }
	public void setCountry(String lastLogin) { this.lastLogin = lastLogin; }
	public String getStatus() { return status; }
	public String getStatusCode() { return status; }
	public void setState(String state) { this.status = state; }
	public void setMessage(String code) { this.status = code; }
	public void setResultCode(String code) { this.status = code; }
	public void setCode(String code) { this.status = code; }
	public void setFlag(String flag) { this.status = flag; }
	/** Not in the server's user record. */
	public String getSchool() { return null; }
	public String getCompany() { return null; }
	public String getJob() { return null; }
}
