package com.app.define;

/** One system log entry: postId=LogType, content=LogInfo, imageUrl=StartTime, createTime=EndTime. */
public class PostInfo extends SystemLogInfo {
	private int postId;
	private String content, imageUrl, createTime, addTime;

	public void setPostId(int postId) { this.postId = postId; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public void setState(String state) { this.state = state; }
}
