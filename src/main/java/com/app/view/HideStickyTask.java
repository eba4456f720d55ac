/*
 * Runnable that plays the list view's sticky-hide animation on its sticky view, and does nothing
 * when no hide animation is set.
 */
package com.app.view;

final class HideStickyTask implements Runnable {
	final ExtendedListView listView;
	
	HideStickyTask(ExtendedListView extendedListView) {
		super();
		this.listView = extendedListView;
	}

	public final void run()
	{
	    if(listView.stickyHideAnim != null)
	        listView.stickyView.startAnimation(listView.stickyHideAnim);
	}
}
