package com.app.view;

import android.view.MotionEvent;

/**
 * Hooks for the overscroll and touch events of a ScrollOverListView.
 */
public abstract interface ScrollOverCallback
{
  public abstract boolean handleOverScroll(int paramInt);

  public abstract boolean handleTouch(MotionEvent paramMotionEvent);

  public abstract boolean handleTouchAt(MotionEvent paramMotionEvent, int paramInt);

  public abstract boolean isOverBottom();

  public abstract boolean isOverTop();
}
