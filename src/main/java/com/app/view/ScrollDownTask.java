/*
 * Timer step that moves the pulled header back toward the refresh position. Each run lowers
 * headerOffset by 10 and sends message 4 to redraw it. At 105 or below, it pins the offset to 105,
 * starts a refresh with message 2 unless one is running, and cancels. Setting stopped also cancels
 * it.
 */
package com.app.view;

import java.util.TimerTask;

final class ScrollDownTask
  extends TimerTask
{
  ScrollDownTask(PullDownView pullDownView)
  {
    this.view = pullDownView;
  }

  public final void run()
  {
    if (!this.view.stopped)
    {
      int offset = this.view.headerOffset;
      this.view.headerOffset = offset-10;
      // Example: 128 goes to 118, then 108, then 98, which is pinned to 105 and ends the task.
      if (this.view.headerOffset > 105)
      {
        this.view.handler.sendEmptyMessage(4);
      }
      else
      {
        this.view.headerOffset=105;
        this.view.handler.sendEmptyMessage(4);
        // The refreshing flag keeps a second message 2 from being sent while a refresh runs.
        if (!this.view.refreshing)
        {
          this.view.refreshing = true;
          this.view.handler.sendEmptyMessage(2);
        }
        cancel();
      }
    }
    else
    {
      cancel();
    }
  }

  final PullDownView view;
}
