package com.app.view;

import android.view.View;

/**
 * Location button: opens or closes the recorder panel.
 */
final class PanelGClickListener implements View.OnClickListener
{
  public void onClick(View v)
  {
    v.setSelected(!v.isSelected());
    panel.recorderView.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
    if (panel.recoedOnListener != null)
    {
      panel.recoedOnListener.recoedOnClick(v, RecorderView.lastRecording);
    }
  }

  final InputLayout panel;

  PanelGClickListener(InputLayout panel)
  {
      this.panel = panel;
  }
}
