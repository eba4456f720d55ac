/*
 * Sets its button to GONE when the animation it listens to ends; ButtonAnimator.hideButtons
 * attaches it so a slid-out button leaves the layout.
 */
package com.app.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
	private final ImageButton button;

	HideOnAnimationEndListener(ImageButton imageButton) {
		super();
		button = imageButton;
	}

	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the hidden button no longer takes up space.
		button.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

}
