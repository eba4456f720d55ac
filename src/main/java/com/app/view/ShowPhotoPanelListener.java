/*
 * When clicked, hides the InputLayout's bar layout and shows its photo view in that place.
 */
package com.app.view;

import android.view.View;

final class ShowPhotoPanelListener implements View.OnClickListener
{
  public void onClick(View v)
  {
    panel.barLayout.setVisibility(View.GONE);
    panel.photoView.setVisibility(View.VISIBLE);
  }

  final InputLayout panel;

  ShowPhotoPanelListener(InputLayout panel)
  {
      this.panel = panel;
  }
}
