package com.app.view;

final class RecordingResetForwarder implements BooleanCallback
{
  public void onResult(Boolean discarded)
  {
    if(panel.recordingResetListener!=null)
    {
      panel.recordingResetListener.onclickListenr(discarded);
    }
  }

  final InputLayout panel;

  RecordingResetForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
