/*
 * Starts a load-more only when none is running: it sets loadingMore, shows the "loading more" text
 * and spinner, then calls onMore. PullDownHandler clears the flag on message 5 or 6.
 */
package com.app.view;

import android.view.View;

final class MoreClickListener
  implements View.OnClickListener
{
  MoreClickListener(PullDownView pullDownView)
  {
    this.view = pullDownView;
  }

  public final void onClick(View view)
  {
    if (!this.view.loadingMore)
    {
      this.view.loadingMore = true;
      this.view.moreText.setText("加载更多...");
      this.view.moreProgress.setVisibility(View.VISIBLE);
      this.view.listener.onMore();
    }
  }

  final PullDownView view;
}
