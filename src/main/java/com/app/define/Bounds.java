package com.app.define;

/** The user's add privileges: left/top/right/bottom = IsAddRelation/IsAddEvent/IsAddMsg/IsAddress. */
public class Bounds {
	private Integer left, top, right, bottom;

	public Integer getLeft() { return left; }
	public void setLeft(int left) { this.left = left; }
	public Integer getTop() { return top; }
	public void setTop(int top) { this.top = top; }
	public Integer getRight() { return right; }
	public void setRight(int right) { this.right = right; }
	public Integer getBottom() { return bottom; }
	public void setBottom(int bottom) { this.bottom = bottom; }
}
