/*
 * Slides the children of an action bar group in and out with translate animations, keeping the
 * travel distances in static fields that every call shares. Call measureButtons first: the
 * measured sizes of the first and last children feed the offsets that showButtons computes.
 * hideButtons plays those offsets in reverse and then resets them to zero. Both loops skip the
 * last child and handle at most three children, indexes 0 to 2. A button hidden here is set to
 * GONE when its animation ends.
 */
package com.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

public final class ButtonAnimator {
	
	/**
	 * Measured size of child 0 and of the last child, stored by measureButtons and read when
	 * showButtons computes its offsets.
	 */
	private static int firstWidth = 0;
	private static int firstHeight = 0;
	private static int lastWidth = 0;
	private static int lastHeight = 0;
	/**
	 * Set by showButtons and read by hideButtons, which zeroes each one after building its reverse
	 * animation.
	 */
	private static int firstOffsetX = 0;
	private static int firstOffsetY = 0;
	private static int lastOffsetX = 0;
	private static int lastOffsetY = 0;
	/**
	 * Gap in pixels; half of it is added to each computed offset.
	 */
	private static int padding = 20;

	/**
	 * Measures the given view
	 */
	private static void measureView(View currentView) {
		// Without layout params the view is measured as match-parent width and wrap-content
		// height.
		ViewGroup.LayoutParams p = currentView.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED, so a fixed layout width becomes an exact size, while
		// match-parent and wrap-content leave the width unconstrained.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int heightSpec;
		// Only a positive fixed height is enforced; wrap-content, match-parent and 0 all measure
		// to the content's natural height.
		if (lpHeight > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		currentView.measure(widthSpec, heightSpec);
	}

	
	/**
	 * Both children are cast to ImageButton, so any other child type throws ClassCastException,
	 * and an empty group hands a null child to measureView.
	 */
	public static void measureButtons(ViewGroup viewgroup) {
		ImageButton imageBtn = (ImageButton) viewgroup.getChildAt(0);
		measureView(imageBtn);
		firstWidth = imageBtn.getMeasuredWidth();
		firstHeight = imageBtn.getMeasuredHeight();
		ImageButton actionbarTagButton = (ImageButton) viewgroup.getChildAt(viewgroup
				.getChildCount() - 1);
		measureView(actionbarTagButton);
		lastWidth = actionbarTagButton.getMeasuredWidth();
		lastHeight = actionbarTagButton.getMeasuredHeight();
	}
	/**
	 * Shows the action bar buttons. Each button will be animated in a certain
	 * direction
	 */
	public static void showButtons(ViewGroup viewgroup) {
		ImageButton imageButton;
		// The last child is excluded; the switch handles indexes 0 to 2, and the null check below
		// ends the loop at the first index past them.
		for (int i = 0; i < viewgroup.getChildCount() - 1; i++) {
			imageButton = (ImageButton) viewgroup.getChildAt(i);
			imageButton.setVisibility(View.VISIBLE);
			// The button's layout params must be MarginLayoutParams, or the cast throws.
			ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams)imageButton.getLayoutParams();
			Animation animation = null;
			switch (i) {
			case 0:
				// For example, firstWidth 60, lastWidth 40 and padding 20 give 30 + 20 + 10 = 60 pixels.
				firstOffsetX = firstWidth / 2 + lastWidth / 2 + padding/2;
				// Starts firstOffsetX pixels to the right and ends at the laid-out position;
				// topMargin is both y values, so the vertical shift stays constant.
				animation = new TranslateAnimation(firstOffsetX, 0, marginlayoutparams.topMargin, marginlayoutparams.topMargin);
				break;

			case 1:
				// For example, firstHeight 60 and padding 20 give 70 pixels.
				firstOffsetY = firstHeight + padding/2;
				animation = new TranslateAnimation(marginlayoutparams.leftMargin, marginlayoutparams.leftMargin, firstOffsetY, 0);
				break;

			case 2:
				// For example, firstWidth 60 and padding 20 give -70, so this button enters from the
				// left.
				lastOffsetX = -(firstWidth + padding/2);
				animation = new TranslateAnimation(lastOffsetX, 0, marginlayoutparams.topMargin, marginlayoutparams.topMargin);
				break;
				
			default:
				break;
			
			}
			
			if(animation == null) {
				break;
			}
			// Fill-after keeps each button at its end position after the animation finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			// Staggers the starts: with four children, indexes 0, 1 and 2 start after 0, 33 and 66
			// ms.
			animation.setStartOffset(i * 100 / (viewgroup.getChildCount() - 1));
			animation.setInterpolator(new OvershootInterpolator(2F));
			imageButton.startAnimation(animation);
		}

	}

	/**
	 * Hides the action bar buttons. Each button will be animated in a certain
	 * direction
	 */
	public static void hideButtons(ViewGroup viewgroup) {
		ImageButton imageButton;
		for (int i = 0; i < viewgroup.getChildCount() - 1; i++) {
			imageButton = (ImageButton) viewgroup.getChildAt(i);
			ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams)imageButton.getLayoutParams();
			Animation animation = null;
			switch (i) {
			case 0:
				
				// Reverses the show animation, from rest out to the stored offset; a hide with no
				// earlier show animates from 0 to 0.
				animation = new TranslateAnimation(0, firstOffsetX, marginlayoutparams.topMargin, marginlayoutparams.topMargin);
				firstOffsetX = 0;
				break;

			case 1:	
				animation = new TranslateAnimation(marginlayoutparams.leftMargin, marginlayoutparams.leftMargin, 0, firstOffsetY);
				firstOffsetY = 0;
				break;
				
			case 2:
				
				animation = new TranslateAnimation(0, lastOffsetX, marginlayoutparams.topMargin, marginlayoutparams.topMargin);
				lastOffsetX = 0;
				break;
				
			default:
				break;
			}
			if(animation == null) {
				break;
			}
			// No fill-after here, because HideOnAnimationEndListener makes the button GONE when
			// the animation ends.
			animation.setFillAfter(false);
			animation.setDuration(300);
			// Reverses the stagger: with four children, indexes 0, 1 and 2 start after 133, 100
			// and 66 ms.
			animation.setStartOffset((viewgroup.getChildCount() - i) * 100 / (viewgroup.getChildCount() - 1));
			animation.setInterpolator(new AnticipateInterpolator(2F));
			animation.setAnimationListener(new HideOnAnimationEndListener(imageButton));
			imageButton.startAnimation(animation);
		}
	}

}
