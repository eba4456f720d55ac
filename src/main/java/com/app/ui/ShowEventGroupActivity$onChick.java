package com.app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the comment screen for the main message and then closes the popup. MainMessage must
 * already be loaded.
 */
class ShowEventGroupActivity$onChick implements android.view.View.OnClickListener {
	 final ShowEventGroupActivity activity;
	 
     ShowEventGroupActivity$onChick(ShowEventGroupActivity activity){
    	 this.activity = activity;
     }

     @Override
     public void onClick(View v) {
    	 Intent intent = new Intent(activity, com.app.ui.MsgCommentActivity.class);
    	 intent.putExtra("MsgID", activity.MainMessage.getId());
    	 activity.startActivity(intent);
    	 if(activity.mPop != null && activity.mPop.isShowing()) {
    		 activity.mPop.dismiss();
    	 }
     }
}
