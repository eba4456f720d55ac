/*
 * Switches the container to the grid: highlights the person button, resets the time button, drops
 * the current child view and embeds EventGridViewActivity started under id EventGridView.
 */
package com.app.ui;

import android.content.Intent;
import android.view.View;

import com.app.mypoy2.R;

class FormPersonClickListener implements View.OnClickListener {
	
	private final EventBookGroupActivity activity;

	FormPersonClickListener(EventBookGroupActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		EventBookGroupActivity.formTime.setBackgroundResource(R.drawable.eventbook_time_normal);
		activity.formPerson.setBackgroundResource(R.drawable.eventbook_group_click);
		// Needs a child at index 0, which exists because onCreate clicks the time button first.
		activity.layout.getChildAt(0).destroyDrawingCache();
		activity.layout.removeAllViews();
		Intent i=new Intent(activity, EventGridViewActivity.class);
		activity.layout.addView(activity.getLocalActivityManager()
		.startActivity("EventGridView",i).getDecorView());

	}

}
