package com.app.view;

final class StringForwarder implements StringCallback
{
  public void onText(String content)
  {
    if(panel.panelListener!=null)
    {
      panel.panelListener.onclickListenr(content);
    }
  }

  final InputLayout panel;

  StringForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
