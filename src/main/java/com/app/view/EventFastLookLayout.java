/*
 * A LinearLayout built from XML that keeps its Context and creates an ImageLoader from it at
 * construction.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.app.util.ImageLoader;

public class EventFastLookLayout extends LinearLayout{

	private ImageLoader imageLoader;
	private Context context;
	public EventFastLookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		imageLoader = new ImageLoader(context);
	}
	 /**
	  * Only delegates, so children are placed exactly as LinearLayout places them.
	  */
	 @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		 super.onLayout(changed, l, t, r, b);
	}
	 
}
