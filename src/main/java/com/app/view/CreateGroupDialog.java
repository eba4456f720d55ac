/*
 * Dialog for naming a group, used either to create a group or to edit one. The constructor
 * registers a receiver for the new-group and update-group broadcasts, and that receiver passes
 * results to the dialog's handler. The confirm button posts to the same handler, which sends the
 * request. onCreate wires both buttons and, when mode is 1, prefills the name from the opening
 * activity.
 */
package com.app.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.app.mypoy2.R;
import com.app.ui.ShareindsActivity;
import com.app.util.AppPreferences;

public final class CreateGroupDialog extends Dialog {
	Context context;

	AppPreferences currentUser;
	private BroadcastReceiver receiver = null;
	/**
	 * A mode of 2 sends a create request and returns the new group to the caller. Any other value
	 * sends an update request that uses the opening activity's group id.
	 */
	int mode = 0;
	String memberIds;
	Handler handler = new CreateGroupHandler(this);
	private Button confirmButton;
	private Button cancelButton;
	EditText groupNameEdit;

	public CreateGroupDialog(int mode, Context context, String members) {
		super(context, R.style.FloatDialog2);
		this.context = context;
		memberIds = members;
		this.mode = mode;
		receiver = new GroupInfoReceiver(this);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("newUserGroup.action");
		intentfilter.addAction("updateUserGroup.action");
		// On Android 13 and later the receiver is registered as not exported, so only broadcasts
		// from this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.context.registerReceiver(receiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.context.registerReceiver(receiver, intentfilter);
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_creategroup);
		currentUser = new AppPreferences(context);
		groupNameEdit = (EditText) findViewById(R.id.groupNameEdit);
		confirmButton = (Button) findViewById(R.id.confirmGroupBtn);
		cancelButton = (Button) findViewById(R.id.cancelGroupBtn);
		confirmButton.setOnClickListener(new SubmitGroupClickListener(this));
		cancelButton.setOnClickListener(new CancelGroupClickListener(this));
		if (mode == 1) {
			// The cast requires context to be a ShareindsActivity whenever mode is 1.
			groupNameEdit.setText(((ShareindsActivity) context).groidname);
		}
	}

}
