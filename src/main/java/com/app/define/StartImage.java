/*
 * Holds the start-page image reply: state, image URL, start and end times and add time. Only
 * getImageUrl and getAddTime read values back; the times stay as the strings the setters got.
 */
package com.app.define;

import java.io.Serializable;

/** The start-page image. */
public class StartImage implements Serializable {
	private String state, imageUrl, startTime, endTime, addTime;

	public void setState(String state) { this.state = state; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public String getAddTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
}
