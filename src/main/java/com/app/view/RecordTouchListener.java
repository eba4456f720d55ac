/*
 * Drives press-to-record. A press swaps the button image and starts recording. A release hides the
 * record button, shows play and cancel, resets the volume icon, stops recording and hands
 * soundDirectory plus the returned name to recordListener, if set.
 */
package com.app.view;

import android.view.MotionEvent;
import android.view.View;
import com.app.mypoy2.R;

final class RecordTouchListener
  implements View.OnTouchListener
{
  RecordTouchListener(RecorderView recorderView)
  {
    this.view = recorderView;
  }

public final boolean onTouch(View view, MotionEvent event)
  {
    // ACTION_DOWN starts recording; ACTION_UP stops it.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.view.recordButton.setImageResource(R.drawable.recordings_ing);
      this.view.startRecording();
    }
    else if (event.getAction() == MotionEvent.ACTION_UP)
    {
      this.view.recordButton.setVisibility(View.GONE);
      this.view.playButton.setVisibility(View.VISIBLE);
      this.view.cancelButton.setVisibility(View.VISIBLE);
      this.view.volumeIcon.setImageResource(R.drawable.microphone);
      String string = this.view.stopRecording();
      
      if (this.view.recordListener != null)
        this.view.recordListener.onText(this.view.soundDirectory +string);
    }
    // Returning true consumes the press, so this view keeps getting the gesture's later events,
    // including the release.
    return true;
  }
  
  final RecorderView view;
}
