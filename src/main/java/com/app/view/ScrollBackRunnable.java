/*
 * Animates the list header back up. Each run lowers the header's top padding by 30, scrolls the
 * arrow image by -15, and reposts itself after 1 ms until the padding is at or below
 * hiddenPadding.
 */
package com.app.view;

final class ScrollBackRunnable implements Runnable {
	final ExtendedListView listView;
	
	ScrollBackRunnable(ExtendedListView extendedListView) {
		super();
		this.listView = extendedListView;
	}

	public final void run()
	{
	    // The check comes before each move, so the padding can overshoot: from 0 with
	    // hiddenPadding -50 it goes 0, -30, -60 and then stops.
	    if(listView.headerView.getPaddingTop() <= listView.hiddenPadding)
	    {
	        // Once the header is hidden, this removes pending refreshTask callbacks instead of
	        // reposting.
	        listView.handler.removeCallbacks(listView.refreshTask);
	    } else
	    {
	        listView.headerView.setPadding(0, listView.headerView.getPaddingTop() - 30, 0, 0);
	       listView.arrowImage.scrollTo(0, listView.arrowImage.getScrollY() - 15);
	        listView.handler.postDelayed(this, 1L);
	    }
	}
}
