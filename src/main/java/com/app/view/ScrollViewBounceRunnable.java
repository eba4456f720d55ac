/*
 * Scrolls the scroll view's header back up, moving first and checking afterwards. A header already
 * at hiddenPadding is therefore shifted one more step before the loop stops.
 */
package com.app.view;

final class ScrollViewBounceRunnable implements Runnable {
	final ExtendedScrollView scrollView;
	
	ScrollViewBounceRunnable(ExtendedScrollView extendedScrollView) {
		super();
		this.scrollView = extendedScrollView;
	}

	public final void run()
	{
	    scrollView.headerView.setPadding(0, scrollView.headerView.getPaddingTop() - 30, 0, 0);
	    scrollView.headerImage.scrollTo(0, scrollView.headerImage.getScrollY() - 15);
	    // With hiddenPadding -60 and padding 0, the padding goes to -30 and then -60, and the loop
	    // stops after two runs.
	    if(scrollView.headerView.getPaddingTop() <= scrollView.hiddenPadding)
	    {
	        scrollView.handler.removeCallbacks(scrollView.scrollBackTask);
	    } else
	    {
	        scrollView.handler.postDelayed(this, 1L);
	    }
	}
}
