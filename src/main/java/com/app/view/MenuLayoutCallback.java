/*
 * Two-step layout hook: measure runs once, then layoutChild writes each child's width and height
 * into size.
 */
package com.app.view;

public abstract interface MenuLayoutCallback
{
  public abstract void measure();

  public abstract void layoutChild(int index, int width, int height, int[] size);
}
