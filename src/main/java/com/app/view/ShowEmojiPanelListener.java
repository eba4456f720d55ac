/*
 * When clicked, hides the InputLayout's bar layout and shows its emoji view in that place.
 */
package com.app.view;

import android.view.View;

final class ShowEmojiPanelListener implements View.OnClickListener
{
  public void onClick(View v)
  {
    panel.barLayout.setVisibility(View.GONE);
    panel.emojiView.setVisibility(View.VISIBLE);
  }

  final InputLayout panel;

  ShowEmojiPanelListener(InputLayout panel)
  {
      this.panel = panel;
  }
}
