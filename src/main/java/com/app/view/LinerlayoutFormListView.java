/*
 * LinearLayout subclass that adds nothing and only passes context and attributes up.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinerlayoutFormListView extends LinearLayout {
	
	public LinerlayoutFormListView(Context context,
			AttributeSet attrs) {
		super(context, attrs);

	}
	
}
