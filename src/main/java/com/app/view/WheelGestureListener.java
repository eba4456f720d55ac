/*
 * Turns touch gestures on a wheel view into wheel scrolling. A drag scrolls the wheel directly. A
 * fling starts the view's scroller and its scroll message loop. A touch-down while the wheel is
 * moving stops both.
 */
package com.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;
	
	
	WheelGestureListener(WheelView wheelView) {
		super();
		this.wheelView=wheelView;
	}
	@Override
	public final boolean onDown(MotionEvent e) {
	    boolean flag = true;
	    // Stops the scroller and its pending scroll messages if the wheel is moving; the return
	    // value reports whether it was moving.
	    if(wheelView.isScrolling)
	    {
	        wheelView.scroller.forceFinished(true);
	        wheelView.removeScrollMessages();
	    } else
	    {
	        flag = false;
	    }
	    return flag;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
	    int maxY;
	    int minY;
	    // The fling starts from the wheel's absolute pixel position: item 3 at height 40 with
	    // offset 10 gives 130.
	    wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollOffset;
	    // Cyclic wheels get open bounds in both directions; other wheels are kept between 0 and
	    // the total height of all items.
	    if(wheelView.isCyclic)
	        maxY = Integer.MAX_VALUE;
	    else
	        maxY = wheelView.adapter.getItemsCount() * wheelView.getItemHeight();

		if (wheelView.isCyclic) {
			minY = -maxY;
		} else {
			minY = 0;
		}
	    // The velocity is negated and halved, so a 2000 px/s fling starts the scroller at -1000.
	    wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int)(-velocityY) / 2, 0, 0, minY, maxY);
	    wheelView.sendScrollMessage(WheelView.MSG_SCROLL);
	    return true;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		
		wheelView.notifyScrollingStart();
		// distanceY is the finger's movement since the last event, so its negation is the scroll
		// delta.
		wheelView.doScroll((int)(-distanceY));
	    return true;
	}
}
