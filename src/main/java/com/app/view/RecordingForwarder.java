package com.app.view;

final class RecordingForwarder implements StringCallback
{
  public void onText(String content)
  {
    if(panel.recordingListener!=null)
    {
      panel.recordingListener.onclickListenr(content);
    }
  }

  final InputLayout panel;

  RecordingForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
