/*
 * Discards the last recording: hides the recording panel and the play and cancel buttons, restores
 * the record button and its start image, deletes the file named by lastRecording and, if
 * recordCallback is set, reports true.
 */
package com.app.view;

import android.view.View;
import com.app.mypoy2.R;

final class ResetClickListener
  implements View.OnClickListener
{
  ResetClickListener(RecorderView recorderView)
  {
    this.view = recorderView;
  }

  public final void onClick(View view)
  {
    this.view.recordingPanel.setVisibility(View.GONE);
    this.view.recordButton.setVisibility(View.VISIBLE);
    this.view.playButton.setVisibility(View.GONE);
    this.view.cancelButton.setVisibility(View.GONE);
    this.view.recordButton.setImageResource(R.drawable.recordings_start);
    this.view.deleteRecording(RecorderView.lastRecording);
    
    if (this.view.recordCallback != null)
      this.view.recordCallback.onResult(true);
  }

  final RecorderView view;
}
