/*
 * Animates the height of another ZoomLinarLayout. setup fixes this layout's own size and records
 * the target. animateZoom hides the given GridView and starts a ZoomHeightTask with a step of 20
 * when the target's height is at most 1, or -20 otherwise. collapseTarget sets the target height
 * to 1, the value animateZoom treats as collapsed. setup must run before collapseTarget or
 * animateZoom, since both read targetLayout.
 */
package com.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

public class ZoomLinarLayout extends LinearLayout {

	GridView gridView;

	private boolean isAnimating = false;

	int collapsedHeight = 0;

	Handler animHandler;

	ZoomLinarLayout targetLayout;

	int zoomDistance;

	private ItemClickListener zoomCallback = null;

	private ItemSelectListener zoomStateCallback = null;

	private Context context;

	public ZoomLinarLayout(Context context) {
		super(context);
		this.context = context;
	}

	public ZoomLinarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ZoomLinarLayout(Context context, View v, int selChoice, int x, int y) {
		super(context);
		this.context = context;
	}

	public final void collapseTarget() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.targetLayout.getLayoutParams();
		lp.height = 1;
		this.targetLayout.setLayoutParams(lp);
	}

	public final void setup(Context context, int maxHeight, ZoomLinarLayout targetLayout) {
		this.context = context;
		// Width is fixed at 230 px; collapsedHeight takes the absolute height, so MATCH_PARENT
		// (-1) becomes 1.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(230, maxHeight);
		this.collapsedHeight = Math.abs(lp.height);
		this.setLayoutParams(lp);
		this.targetLayout = targetLayout;
		// lp2 is the object applied just above, so the weight lands on the params already in use.
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) this.getLayoutParams();
		lp2.weight = 1.0f;
	}

	public final void animateZoom(int distance, GridView gridView) {
		this.zoomDistance = distance;
		this.gridView = gridView;
		// The grid is hidden before zooming.
		if (this.gridView.getVisibility() == View.VISIBLE) {
			this.gridView.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.targetLayout.getLayoutParams();
		// A height of 1 or less counts as collapsed and gets the positive step.
		if (lp.height <= 1) {
			new ZoomHeightTask(this).execute(new Integer[] {20});
		} else if (lp.height > 0) {
			new ZoomHeightTask(this).execute(new Integer[] {-20});
		}
		// The handler is created only after the height task has started.
		this.animHandler = new ZoomVisibilityHandler(this);
	}
}
