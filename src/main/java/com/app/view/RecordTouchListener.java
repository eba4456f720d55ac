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
    // Action 0 is ACTION_DOWN and starts recording; 1 is ACTION_UP and stops it.
    if (event.getAction() == 0)
    {
      this.view.recordButton.setImageResource(R.drawable.recordings_ing);
      this.view.startRecording();
    }
    else if (event.getAction() == 1)
    {
      this.view.recordButton.setVisibility(8);
      this.view.stopButton.setVisibility(0);
      this.view.cancelButton.setVisibility(0);
      this.view.volumeIcon.setImageResource(R.drawable.microphone);
      String string = this.view.stopRecording();
      
      // The listener gets the full path, soundDirectory plus the name stopRecording returns.
      if (this.view.recordListener != null)
        this.view.recordListener.onText(this.view.soundDirectory +string);
    }
    // Returning true consumes ACTION_DOWN, which is needed to receive the later ACTION_UP.
    return true;
  }
  
  final RecorderView view;
}
