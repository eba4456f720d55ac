/*
 * ScrollOverCallback whose every method returns false, so it handles no over-scroll or touch and
 * never reports the list as past its top or bottom.
 */
package com.app.view;

import android.view.MotionEvent;

final class NoOpScrollOverListener
  implements ScrollOverCallback
{
  NoOpScrollOverListener(ScrollOverListView scrollOverListView)
  {
    this.view = scrollOverListView;
  }

  public final boolean handleOverScroll(int delta)
  {
    return false;
  }

  public final boolean handleTouch(MotionEvent event)
  {
    return false;
  }

  public final boolean handleTouchAt(MotionEvent event, int delta)
  {
    return false;
  }

  public final boolean isOverBottom()
  {
    return false;
  }

  public final boolean isOverTop()
  {
    return false;
  }
  final ScrollOverListView view;
}
