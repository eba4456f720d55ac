package com.app.view;

final class StringClickForwarder implements OnSelectListener
{
  public void onclickListenr(String text)
  {
    if (panel.photoListener != null)
    {
      panel.photoListener.onclickListenr(text);
    }
  }

  final InputLayout panel;

  StringClickForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
