/*
 * Click listener that closes the given EventBookGroupActivity by calling finish on it when
 * clicked.
 */
package com.app.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final EventBookGroupActivity activity;

	BackClickListener(EventBookGroupActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}

}
