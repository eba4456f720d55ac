package com.app.view;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	final CreateGroupDialog dialog;

	CancelClickListener2(CreateGroupDialog creategroupdialog) {
		super();
		dialog = creategroupdialog;
	}

	/**
	 * Closes the dialog without sending any request.
	 */
	public final void onClick(View view) {
		dialog.cancel();
	}
}
