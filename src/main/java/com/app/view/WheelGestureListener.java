package com.app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touch gestures into wheel scrolling. It shares the view's scroller and lastScrollY with
 * WheelScrollHandler.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;
	
	
	WheelGestureListener(WheelView wheelView) {
		super();
		this.wheelView=wheelView;
	}
	@Override
	public final boolean onDown(MotionEvent motionevent) {
	    boolean flag = true;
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

	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
	    int i;
	    int j;
	    int k;
	    // The fling starts from the absolute pixel position. For example, item 3 at height 40 with
	    // offset 5 gives 125.
	    wheelView.lastScrollY = wheelView.currentItem * wheelView.getItemHeight() + wheelView.scrollOffset;
	    // Cyclic wheels get a range of plus or minus Integer.MAX_VALUE. Other wheels are bounded
	    // to 0 through itemCount * itemHeight.
	    if(wheelView.isCyclic)
	        i = Integer.MAX_VALUE;
	    else
	        i = wheelView.adapter.getItemsCount() * wheelView.getItemHeight();

		if (wheelView.isCyclic) {
			k = -i;
		} else {
			k = 0;
		}
	    j = k;
	    // The vertical velocity is negated to match scroll direction and halved to damp the fling.
	    wheelView.scroller.fling(0, wheelView.lastScrollY, 0, (int)(-f1) / 2, 0, 0, j, i);
	    wheelView.sendScrollMessage(WheelView.MSG_SCROLL);
	    return true;
	}

	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		
		wheelView.notifyScrollingStart();
		// distanceY is negated so the content follows the finger.
		wheelView.doScroll((int)(-f1));
	    return true;
	}
}
