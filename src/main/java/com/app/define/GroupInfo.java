/*
 * Holds a user group: id, name, creator, a member id string, a total count, a member list and a
 * status. getGroupName and getName both return groupName, and setState fills the field that
 * getStatus reads.
 */
package com.app.define;

import java.io.Serializable;
import java.util.List;

/** A user group: its id, name and member users. */
public class GroupInfo implements Serializable {
	private Integer groupId, createUserId, totalCount;
	private String groupName, memberUid, status;
	/**
	 * members is a raw List stored as given; memberUid and totalCount are set separately, so
	 * nothing here keeps the three in agreement.
	 */
	private List members;

	public Integer getGroupId() { return groupId; }
	public void setGroupId(Integer groupId) { this.groupId = groupId; }
	public String getGroupName() { return groupName; }
	public String getName() { return groupName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }
	public void setCreateUserId(Integer createUserId) { this.createUserId = createUserId; }
	public void setMemberUid(String memberUid) { this.memberUid = memberUid; }
	public void setTotalCount(Integer totalCount) { this.totalCount = totalCount; }
	public List getMembers() { return members; }
	public void setMembers(List members) { this.members = members; }
	public String getStatus() { return status; }
	public void setState(String state) { this.status = state; }
}
