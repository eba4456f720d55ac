package com.app.view;

import android.view.MotionEvent;

/**
 * Boolean hooks for over-scroll and touch events, plus checks for being past the top or bottom.
 */
public abstract interface ScrollOverCallback
{
  public abstract boolean handleOverScroll(int delta);

  public abstract boolean handleTouch(MotionEvent event);

  public abstract boolean handleTouchAt(MotionEvent event, int delta);

  public abstract boolean isOverBottom();

  public abstract boolean isOverTop();
}
