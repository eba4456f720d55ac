/*
 * Drives a wheel's scroller one step per message. Each step advances the scroller, scrolls the
 * wheel by the change since the last position, and resends the message while the scroller is still
 * running.
 */
package com.app.view;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
	final WheelView wheelView;
	
	
	WheelScrollHandler(WheelView wheelView) {
		super();
		this.wheelView = wheelView;
	}

	@Override
	public final void handleMessage(Message message)
	{
		wheelView. scroller.computeScrollOffset();
	    int currY = wheelView.scroller.getCurrY();
	    // The delta is last minus current, so a scroller moving from 130 to 120 scrolls the wheel
	    // by +10.
	    int delta = wheelView.lastScrollY - currY;
	    wheelView.lastScrollY = currY;
	    if(delta != 0)
	        wheelView.doScroll(delta);
	    // Forces the scroller to finish once it reaches its final y, so the loop ends on this same
	    // message.
	    if(Math.abs(currY - wheelView.scroller.getFinalY()) <= 0)
	    {
	        wheelView.scroller.getFinalY();
	        wheelView. scroller.forceFinished(true);
	    }
	    if(!wheelView. scroller.isFinished())
	    {
	        // The same what is resent so the loop keeps its kind. When it ends, MSG_SCROLL snaps and
	        // anything else stops.
	        wheelView.scrollHandler.sendEmptyMessage(message.what);
	    } else
	    {
	        if(message.what == WheelView.MSG_SCROLL)
	            wheelView. startSnapScroll();
	        else
	            wheelView. stopScrolling();
	    }
	}
}
