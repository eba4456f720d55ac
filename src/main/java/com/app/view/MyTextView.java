/*
 * TextView that reads a background color resource from a custom attribute namespace at inflation
 * and can store the display size and densities of an activity's window.
 */
package com.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;
import com.app.mypoy2.R;

public class MyTextView extends TextView {
	private final String attrNamespace = "com.ick.testnote";
	private int backgroundColor;
	private float density;
	private float scaledDensity;
	private int screenHeight = 0;
	// 定义界面宽度、高度
	private int screenWidth = 0;

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attribute is looked up by the literal name "backgroud" in that namespace, falling
		// back to R.color.black when it is absent. This constructor dereferences attrs, so it
		// needs a non-null AttributeSet.
		int colorId = attrs.getAttributeResourceValue(
				"com.ick.testnote", "backgroud", R.color.black);
		this.backgroundColor = getResources().getColor(colorId);
	}

	/**
	 * Until this runs, the screen size fields are 0 and the densities are 0.0.
	 */
	public final void readScreenMetrics(Activity activity) {
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		this.screenWidth = localDisplayMetrics.widthPixels;
		this.density = localDisplayMetrics.density;
		this.screenHeight = localDisplayMetrics.heightPixels;
		this.scaledDensity = localDisplayMetrics.scaledDensity;
	}
}
