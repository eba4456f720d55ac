/*
 * Applies PullDownView state changes on the handler's thread, keyed by message code. Codes 5 and 6
 * end a load-more, 1 resets the header, 2 starts a refresh, 3 ends one, and 4, sent by the scroll
 * timer tasks, moves the header to headerOffset.
 */
package com.app.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.Date;
import com.app.mypoy2.R;

final class PullDownHandler
  extends Handler
{
  PullDownHandler(PullDownView pullDownView)
  {
    this.view = pullDownView;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Unknown codes change nothing.
    default:
      return;
    case 5:
      this.view.loadingMore = false;
      // "More": the load finished and more pages remain, so the button stays enabled.
      this.view.moreText.setText("更多");
      this.view.moreButton.setEnabled(true);
      this.view.moreProgress.setVisibility(View.GONE);
      return;
    case 6:
      this.view.loadingMore = false;
      // "Last page": the button is disabled, so MoreClickListener can't fire again.
      this.view.moreText.setText("最后一页");
      this.view.moreButton.setEnabled(false);
      this.view.moreProgress.setVisibility(View.GONE);
      return;
    case 1:
        this.view.headerParams.height = 0;
        this.view.progressBar.setVisibility(View.GONE);
        // "Pull down to refresh" hint, with the update time stamped just below.
        this.view.tipText.setText("下拉可以刷新");
        this.view.updateTimeText = (TextView)this.view.headerView.findViewById(R.id.pulldown_header_date);
        this.view.updateTimeText.setVisibility(View.VISIBLE);
        this.view.updateTimeText.setText("更新于：" + PullDownView.dateFormat.format(new Date(System.currentTimeMillis())));
        this.view.arrowView.setVisibility(View.VISIBLE);
        this.view.updateHeaderState();
        return;
    case 2:
        this.view.arrowView.clearAnimation();
        this.view.arrowView.setVisibility(View.INVISIBLE);
        this.view.progressBar.setVisibility(View.VISIBLE);
        // The arrow is hidden and the spinner shown before the listener starts its refresh.
        this.view.listener.onRefresh();
        return;
    case 3:
        this.view.refreshing = false;
        this.view.resetRefreshState();
        this.view.arrowView.setVisibility(View.VISIBLE);
        this.view.progressBar.setVisibility(View.GONE);
        // Depends on updateTimeText having been looked up, which case 1 does.
        this.view.updateTimeText.setText("更新于：" + PullDownView.dateFormat.format(new Date(System.currentTimeMillis())));
        this.view.moveHeader(0);
        this.view.updateHeaderState();
        return;
    case 4:
    }
    // Only code 4 gets here, since every other case returns first.
    this.view.moveHeader(this.view.headerOffset);
  }

  final PullDownView view;
}
