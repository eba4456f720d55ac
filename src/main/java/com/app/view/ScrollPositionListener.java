package com.app.view;

import android.view.View;

/**
 * Implemented to follow an ExtendedListView's scroll position.
 */
public interface ScrollPositionListener {
	
	/**
	 * Called when an {@link ExtendedListView}'s scroll position changes.
	 * @param llist the ExtendedListView
	 * @param lastVisibleItem
	 */
	void onPositionChanged(ExtendedListView llist, int lastVisibleItem, View lastVisibleChild);

	void onScollPositionChanged(View view, int position);
}
