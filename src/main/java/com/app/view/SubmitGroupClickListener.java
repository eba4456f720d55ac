/*
 * Confirm-button handler for the group dialog: it fills a blank name with a default and posts
 * message 1 so the dialog's handler sends the request.
 */
package com.app.view;

import android.os.Message;
import android.view.View;

final class SubmitGroupClickListener implements View.OnClickListener {
	final CreateGroupDialog dialog;

	SubmitGroupClickListener(CreateGroupDialog groupDialog) {
		super();
		dialog = groupDialog;
	}

	public final void onClick(View view) {
		// A whitespace-only name counts as blank, and the default is written back into the field,
		// which the handler then reads.
		if (dialog.groupNameEdit.getText().toString().trim().equals("")|| dialog.groupNameEdit.getText().toString().trim().equals(null)) {
			dialog.groupNameEdit.setText("未命名组");
		}
		message = dialog.handler.obtainMessage();
		message.what = 1;
		dialog.handler.sendMessage(message);
	}

	private Message message;
}
