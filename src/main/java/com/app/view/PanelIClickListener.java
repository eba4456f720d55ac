package com.app.view;

import android.view.View;

/**
 * Camera button: opens or closes the photo panel.
 */
final class PanelIClickListener implements View.OnClickListener
{
  public void onClick(View v)
  {
    v.setSelected(!v.isSelected());
    panel.photoView.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
    if (panel.photoOnListener != null)
    {
      panel.photoOnListener.photoOnClick(v);
    }
  }

  final InputLayout panel;

  PanelIClickListener(InputLayout panel)
  {
      this.panel = panel;
  }
}
