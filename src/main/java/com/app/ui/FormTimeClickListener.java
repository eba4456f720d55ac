/*
 * Switches the group's container to the message list: highlights the time button, resets the
 * person button, clears the container and embeds the decor view of EventFastShowActivity started
 * under id fastShow.
 */
package com.app.ui;

import android.content.Intent;
import android.view.View;

import com.app.mypoy2.R;

class FormTimeClickListener implements View.OnClickListener {
    
	 private final EventBookGroupActivity activity;

	    FormTimeClickListener(EventBookGroupActivity activity) {
	        this.activity = activity;
	    }
	@Override
	public void onClick(View v) {
		EventBookGroupActivity.formTime.setBackgroundResource(R.drawable.eventbook_time_click);
		activity.formPerson.setBackgroundResource(R.drawable.eventbook_group_normal);
		activity.layout.removeAllViews();
		Intent i=new Intent(activity, EventFastShowActivity.class);
		activity.layout.addView(activity.getLocalActivityManager()
		.startActivity("fastShow",i).getDecorView());
	}

}
