/*
 * Animation listener that makes the list view's sticky view GONE when an animation ends.
 */
package com.app.view;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
	final ExtendedListView listView;
	
	
	HideViewAnimationListener(ExtendedListView extendedListView) {
		super();
		listView = extendedListView;
	}

	public final void onAnimationEnd(Animation animation)
	{
		// The null check covers a list view whose sticky view is unset.
		if(listView.stickyView != null)
		listView.stickyView.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation)
	{
	}

	public final void onAnimationStart(Animation animation)
	{
	}
}
