/*
 * Cancels the group dialog it was built with when its view is clicked.
 */
package com.app.view;

import android.view.View;

final class CancelGroupClickListener implements View.OnClickListener {
	final CreateGroupDialog dialog;

	CancelGroupClickListener(CreateGroupDialog groupDialog) {
		super();
		dialog = groupDialog;
	}

	public final void onClick(View view) {
		dialog.cancel();
	}
}
