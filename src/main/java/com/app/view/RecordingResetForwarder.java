package com.app.view;

final class RecordingResetForwarder implements BooleanCallback
{
  public void onResult(Boolean isDrug)
  {
    if(panel.recordingResetListener!=null)
    {
      panel.recordingResetListener.onclickListenr(isDrug);
    }
  }

  final InputLayout panel;

  RecordingResetForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
