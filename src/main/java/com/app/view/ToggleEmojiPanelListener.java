package com.app.view;

import android.view.View;

/**
 * Emoji button: opens or closes the emoji panel.
 */
final class ToggleEmojiPanelListener implements View.OnClickListener
{
  public void onClick(View v)
  {
    v.setSelected(!v.isSelected());
    panel.emojiView.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
    if (panel.panelOnListener != null)
    {
      panel.panelOnListener.panelOnClick(v);
    }
  }

  final InputLayout panel;

  ToggleEmojiPanelListener(InputLayout panel)
  {
      this.panel = panel;
  }
}
