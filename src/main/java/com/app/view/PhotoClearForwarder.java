package com.app.view;

final class PhotoClearForwarder implements OnCloseClickListener
{
  public void onCloseClickListenr(Boolean cleared)
  {
    if (panel.photoClearCallback != null)
    {
      ActionCallback photoClearCallback = panel.photoClearCallback;
    }
  }

  final InputLayout panel;

  PhotoClearForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
