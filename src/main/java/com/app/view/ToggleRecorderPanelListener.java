package com.app.view;

import android.view.View;

/**
 * Voice button: opens or closes the recorder panel.
 */
final class ToggleRecorderPanelListener implements View.OnClickListener
{
  public void onClick(View v)
  {
    v.setSelected(!v.isSelected());
    panel.recorderView.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
    if (panel.recoedOnListener != null)
    {
      String name = RecorderView.lastRecording;
      panel.recoedOnListener.recoedOnClick(v, name == null || name.equals("") ? name : panel.recorderView.soundDirectory + name);
    }
  }

  final InputLayout panel;

  ToggleRecorderPanelListener(InputLayout panel)
  {
      this.panel = panel;
  }
}
