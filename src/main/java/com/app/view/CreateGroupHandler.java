/*
 * Runs the group dialog's two steps on the handler's thread. Message 1 shows a loading dialog,
 * queues a create or update request to PortService, and starts the service if its running flag is
 * clear. Message 2 handles a successful result: in mode 2 the new group goes back to a
 * ShareSelActivity with result code 202 and that activity finishes, and in other modes
 * ShareindsActivity's ladate is called.
 */
package com.app.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.app.define.GroupInfo;
import com.app.mypoy2.MyApplication;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.ui.ShareSelActivity;
import com.app.ui.ShareindsActivity;
import com.app.ui.ThinkAddActivity;

import java.util.HashMap;

final class CreateGroupHandler extends Handler {
	final CreateGroupDialog dialog;

	CreateGroupHandler(CreateGroupDialog groupDialog) {
		super();
		dialog = groupDialog;

	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Posted by GroupInfoReceiver, with the GroupInfo in obj, once the server reports status
		// 1.
		case 2:
			dialog.cancel();
			if (dialog.mode == 2) {
				GroupInfo groupInfo = (GroupInfo) message.obj;
				Intent intent = new Intent(dialog.context, ThinkAddActivity.class);
				intent.putExtra("calseid", "2");
				// Appending an empty string turns the group id into text for the extra.
				intent.putExtra("groid", groupInfo.getGroupId()+"");
				intent.putExtra("groidname", groupInfo.getName());
				((ShareSelActivity) (dialog.context)).setResult(202, intent);
				((ShareSelActivity) (dialog.context)).finish();
			} else {
				((ShareindsActivity) (dialog.context)).ladate();
			}
			break;

		// Posted by SubmitGroupClickListener, after any blank name has been replaced with the
		// default.
		case 1:
			MyApplication.getInstance().LoadingDialog(dialog.context);
			if (dialog.mode == 2) {
				HashMap httpRequestData = new HashMap();
				httpRequestData.put("UserID",dialog.currentUser.getUserId().toString());
				httpRequestData.put("GroupName", dialog.groupNameEdit.getText().toString());
				httpRequestData.put("MemberIDs", dialog.memberIds);
				// Request kind 7 creates the group; the update branch below uses kind 8 and also
				// sends GroupID.
				PortService.enqueue(new ServiceRequest(7, httpRequestData));
				// The request is queued either way; the service is started only when
				// PortService.running is false.
				if (!PortService.running) {
					Intent intent = new Intent();
					intent.setClass(dialog.context, PortService.class);
					dialog.context.startService(intent);
				}
			} else {
				HashMap httpRequestData = new HashMap();
				httpRequestData.put("UserID", dialog.currentUser.getUserId().toString());
				httpRequestData.put("GroupName", dialog.groupNameEdit.getText().toString());
				httpRequestData.put("MemberIDs", dialog.memberIds);
				// The group id is read from the opening activity, so this branch requires a
				// ShareindsActivity context.
				httpRequestData.put("GroupID", ((ShareindsActivity) (dialog.context)).groid);
				PortService.enqueue(new ServiceRequest(8, httpRequestData));
				if (!PortService.running) {
					Intent intent = new Intent();
					intent.setClass(dialog.context, PortService.class);
					dialog.context.startService(intent);
				}
			}
		}
	}
}
