package com.app.view;

import android.view.MotionEvent;
import android.view.View;

final class AddMsgTouchListener implements android.view.View.OnTouchListener {

	final AddMsgAnimation animation;

	AddMsgTouchListener(AddMsgAnimation addmsganimation) {
		animation = addmsganimation;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent motionevent) {
		// Action 0 is ACTION_DOWN, so it toggles once per touch; every event is consumed.
		if (motionevent.getAction() == 0)
			animation.toggleExpanded();
		return true;
	}
}
