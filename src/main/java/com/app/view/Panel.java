/*
 * Horizontal LinearLayout meant to be a side panel. It starts 230 px wide with a right margin of
 * -230, which pushes it fully off the right edge. setContent must be called before toggleSlide,
 * which gives that view weight 1 and, while the margin is still negative, starts PanelSlideTask
 * with 20.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class Panel extends LinearLayout {
	private View contentView;
	private Context context;
	PanelCloseListener closeListener = null;
	OnPanelOpenedListener openListener = null;
	int panelWidth = 0;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Width 230 px; panelWidth ends up as 230, the distance the panel sits off screen.
		LayoutParams params = new LayoutParams(230, LayoutParams.MATCH_PARENT);
		params.rightMargin = (-params.width);
		this.panelWidth = Math.abs(params.rightMargin);
		setLayoutParams(params);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public final void toggleSlide() {
		LayoutParams contentParams = (LayoutParams) this.contentView
				.getLayoutParams();
		contentParams.weight = 1.0F;
		this.contentView.setLayoutParams(contentParams);
		// The cast needs a FrameLayout parent, whose params replace the LinearLayout params set in
		// the constructor once the panel is added.
		FrameLayout.LayoutParams panelParams = (FrameLayout.LayoutParams) getLayoutParams();
		if (panelParams.rightMargin < 0) {
			new PanelSlideTask(this).execute(new Integer[] {Integer
					.valueOf(20) });
		} else {
			int i = panelParams.rightMargin;
		}
	}

	/**
	 * Must be set before toggleSlide, which dereferences it.
	 */
	public final void setContent(View view) {
		this.contentView = view;
	}

	public final void setStateListener(OnPanelOpenedListener listener) {
		this.openListener = listener;
	}

	public final void addChildView(View view) {
		addView(view);
	}

}
