package com.app.view;

final class EmojiForwarder implements OnSelectListener
{
  public void onclickListenr(String text)
  {
    if (panel.emojiListener != null)
    {
      panel.emojiListener.onclickListenr(text);
    }
  }

  final InputLayout panel;

  EmojiForwarder(InputLayout panel)
  {
      this.panel = panel;
  }
}
