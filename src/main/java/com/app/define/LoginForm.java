package com.app.define;

import java.io.Serializable;

/** The start-page image: StartImg, StartTime, EndTime arrive as email, password, deviceCode. */
public class LoginForm implements Serializable {
	private String state, imageUrl, password, deviceCode, addTime;

	public void setState(String state) { this.state = state; }
	public String getImageUrl() { return imageUrl; }
	public void setEmail(String imageUrl) { this.imageUrl = imageUrl; }
	public void setPassword(String password) { this.password = password; }
	public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }
	public String getAddTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
}
