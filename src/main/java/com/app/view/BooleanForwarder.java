package com.app.view;

final class BooleanForwarder implements BooleanCallback
{
  public void onResult(Boolean isDrug)
  {
    if(panel.sendListener!=null)
    {
      panel.sendListener.onclickListenr(isDrug);
    }
  }

  final InputLayout panel;

  BooleanForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
