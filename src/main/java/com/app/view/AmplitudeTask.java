/*
 * Polls the recorder's amplitude, hands it to RecorderView to update the volume icon, then reposts
 * itself on the view's handler 200 ms later, so it repeats until that callback is removed.
 */
package com.app.view;

final class AmplitudeTask
  implements Runnable
{
  AmplitudeTask(RecorderView recorderView)
  {
    this.view = recorderView;
  }

  public final void run()
  {
    double amplitude = this.view.recorder.getAmplitude();
    RecorderView.updateVolumeIcon(this.view, amplitude);
    this.view.handler.postDelayed(this.view.amplitudeTask, 200L);
  }
  
  final RecorderView view;
}
