/*
 * Holds four add privileges as Integer fields set from int values. A getter returns null until its
 * setter has run, so unboxing an unset flag into an int throws NullPointerException.
 */
package com.app.define;

/** The user's add privileges. */
public class AddPrivileges {
	private Integer isAddRelation, isAddEvent, isAddMsg, isAddress;

	public Integer getIsAddRelation() { return isAddRelation; }
	public void setIsAddRelation(int isAddRelation) { this.isAddRelation = isAddRelation; }
	public Integer getIsAddEvent() { return isAddEvent; }
	public void setIsAddEvent(int isAddEvent) { this.isAddEvent = isAddEvent; }
	public Integer getIsAddMsg() { return isAddMsg; }
	public void setIsAddMsg(int isAddMsg) { this.isAddMsg = isAddMsg; }
	public Integer getIsAddress() { return isAddress; }
	public void setIsAddress(int isAddress) { this.isAddress = isAddress; }
}
