/*
 * Timer step that hides the header. Each run lowers headerOffset by 10 and sends message 4 to move
 * it. Once the offset reaches 0 or below, it clamps to 0, sends a final move and cancels; setting
 * stopped cancels it too.
 */
package com.app.view;

import java.util.TimerTask;

final class ScrollUpTask
  extends TimerTask
{
  ScrollUpTask(PullDownView pullDownView)
  {
    this.view = pullDownView;
  }

  public final void run()
  {
    if (!this.view.stopped)
    {
      int offset = this.view.headerOffset;
      this.view.headerOffset = offset-10;
      // Example: 25 goes to 15, then 5, then -5, which is clamped to 0.
      if (this.view.headerOffset > 0)
      {
        this.view.handler.sendEmptyMessage(4);
      }
      else
      {
        this.view.headerOffset = 0;
        this.view.handler.sendEmptyMessage(4);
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
