package com.app.view;

import android.view.View;

/**
 * Camera button: the screen's photo listener handles it, else it opens or closes the photo panel.
 */
final class TogglePhotoPanelListener implements View.OnClickListener
{
  public void onClick(View v)
  {
    v.setSelected(!v.isSelected());
    if (panel.photoOnListener != null)
    {
      panel.photoOnListener.photoOnClick(v);
    }
    else
    {
      panel.photoView.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
    }
  }

  final InputLayout panel;

  TogglePhotoPanelListener(InputLayout panel)
  {
      this.panel = panel;
  }
}
