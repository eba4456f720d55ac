package com.app.view;

import android.view.MotionEvent;
import android.view.View;

final class AddMsgTouchListener implements android.view.View.OnTouchListener {

	final AddMsgAnimation animation;

	AddMsgTouchListener(AddMsgAnimation addMsgAnimation) {
		animation = addMsgAnimation;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// It toggles once per touch, on ACTION_DOWN; every event is consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			animation.toggleExpanded();
		return true;
	}
}
