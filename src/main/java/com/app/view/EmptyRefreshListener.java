/*
 * PullDownListener whose onRefresh and onMore both do nothing, so triggering either has no effect.
 */
package com.app.view;

final class EmptyRefreshListener
  implements PullDownListener
{
  EmptyRefreshListener(PullDownView pullDownView)
  {
    this.view = pullDownView;
  }

  public final void onMore()
  {
  }

  public final void onRefresh()
  {
  }

  final PullDownView view;
}
