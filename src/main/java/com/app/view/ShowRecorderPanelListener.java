/*
 * When clicked, hides the InputLayout's bar layout and shows its recorder view in that place.
 */
package com.app.view;

import android.view.View;

final class ShowRecorderPanelListener implements View.OnClickListener
{
  public void onClick(View v)
  {
    panel.barLayout.setVisibility(View.GONE);
    panel.recorderView.setVisibility(View.VISIBLE);
  }

  final InputLayout panel;

  ShowRecorderPanelListener(InputLayout panel)
  {
      this.panel = panel;
  }
}
