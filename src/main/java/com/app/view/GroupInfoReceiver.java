/*
 * Handles the group create and update result broadcasts for a CreateGroupDialog. It first
 * dismisses the loading dialog. On status 1 it posts message 2, with the GroupInfo attached, to
 * the dialog's handler. Status 404, status 0 or a missing extra each show a toast.
 */
package com.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.app.define.GroupInfo;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;

final class GroupInfoReceiver extends BroadcastReceiver {
	final CreateGroupDialog dialog;

	GroupInfoReceiver(CreateGroupDialog groupDialog) {
		super();
		dialog = groupDialog;
	}

	public final void onReceive(Context context, Intent intent) {
		GroupInfo groupInfo = (GroupInfo) intent.getSerializableExtra("UserGroupInfo");
		MyApplication.getInstance().DestoryDialog(dialog.context);
		if(groupInfo == null){
			Toast.makeText(dialog.context, R.string.wangluoyichang,2000).show();
		}else{
			// Status codes other than 1, 404 and 0 show nothing.
			switch (Integer.valueOf(groupInfo.getStatus())) {
			case 1:
				message = dialog.handler.obtainMessage();
				message.what = 2;
				message.obj = groupInfo;
				dialog.handler.sendMessage(message);
				break;
			case 404:
				Toast.makeText(dialog.context, R.string.tifuwuqi,2000).show();
				break;
			case 0:
				Toast.makeText(dialog.context, "网速不给力.", 2000).show();
				break;
			}
		}
		
	}

	/**
	 * Holds the message most recently obtained for the dialog's handler.
	 */
	private Message message;
}
