package com.app.define;

import java.io.Serializable;
import java.util.List;

/** A user group: its id, name and member users; message and state are one status. */
public class OrderInfo implements Serializable {
	private Integer groupId, createUserId, totalCount;
	private String groupName, memberUid, status;
	private List items;

	public Integer getOrderId() { return groupId; }
	public void setGroupId(Integer groupId) { this.groupId = groupId; }
	public String getOrderNo() { return groupName; }
	public String getName() { return groupName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }
	public void setCreateUserId(Integer createUserId) { this.createUserId = createUserId; }
	public void setMemberUid(String memberUid) { this.memberUid = memberUid; }
	public void setTotalCount(Integer totalCount) { this.totalCount = totalCount; }
	public List getItems() { return items; }
	public void setItems(List items) { this.items = items; }
	public String getStatus() { return status; }
	public void setMessage(String message) { this.status = message; }
	public void setState(String state) { this.status = state; }
}
