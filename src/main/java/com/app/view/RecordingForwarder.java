package com.app.view;

final class RecordingForwarder implements StringCallback
{
  public void onText(String path)
  {
    if(panel.recordingListener!=null)
    {
      panel.recordingListener.onclickListenr(path);
    }
  }

  final InputLayout panel;

  RecordingForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
