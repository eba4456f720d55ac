/*
 * Replays the newest recording; RecordStartTask sets lastRecording each time a recording starts.
 */
package com.app.view;

import android.view.View;

final class PlayClickListener
  implements View.OnClickListener
{
  PlayClickListener(RecorderView recorderView)
  {
    this.view = recorderView;
  }

  /**
   * Passes the static lastRecording name to playRecording.
   */
  public final void onClick(View view)
  {
    this.view.playRecording(  RecorderView.lastRecording); 
  }

  final RecorderView view;
}
