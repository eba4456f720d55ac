/*
 * Floating dialog that shows one text message. The message field must be set before the dialog is
 * first created: onCreate copies it into the view only at that point, and when it is null the
 * layout's own text stays.
 */
package com.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.app.mypoy2.R;

public final class MessageDialog extends Dialog {
	String message= null;
	TextView messageView;
	private  Context context;
	
	
	public MessageDialog(Context context) {
		super(context, R.style.FloatDialog);
		this.context = context;
	}
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_dialog);
		messageView = (TextView) findViewById(R.id.message_content);
		if (message != null) {
			messageView.setText(message);
		}
	}
}
