/*
 * Page-change listener bound to a BiaoQingView; its page callback ignores the index.
 */
package com.app.view;

final class BiaoQingPageListener
  implements PageChangeListener
{
  BiaoQingPageListener(BiaoQingView biaoQingView)
  {
    this.view = biaoQingView;
  }

  public final void page(int index)
  {
  }

  final BiaoQingView view;
}
