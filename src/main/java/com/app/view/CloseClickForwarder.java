package com.app.view;

final class CloseClickForwarder implements OnCloseClickListener
{
  public void onCloseClickListenr(Boolean isRecovery)
  {
    if (panel.mapListener != null)
    {
      ActionCallback mapListener = panel.mapListener;
    }
  }

  final InputLayout panel;

  CloseClickForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
