/*
 * Collects feedback text and sends it to the server through the queued `PortService`, then waits
 * for the reply as a broadcast. The send button is shown only while the text box is non-empty.
 * Sending shows a loading dialog, queues request 6 with `UserID` and `Content`, and starts the
 * service if its static `running` flag is false. The reply comes back as `userFeedback.action`,
 * which is only received between `onResume` and `onPause`. The receiver closes the dialog, then
 * finishes the screen when the result is "1" and otherwise shows a failure toast.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.ReplyMessage;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;

import java.util.HashMap;
import com.app.mypoy2.R;

public class SuggestionRequestActivity extends BaseActivity {
	
	TextView sendText;
	private TextView tv_name;
	EditText edit_yijian;
	AppPreferences share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_request);
		// The receiver is built once here and reused by every `onResume`/`onPause` pair. It must
		// exist before the first `onResume`, which always follows `onCreate`.
		receiver = new sendMessageBrocast();	
		ImageView btnreturn = (ImageView)findViewById(R.id.btn_return);
		share = new AppPreferences(this);
		btnreturn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		sendText = (TextView)findViewById(R.id.tv_edit);
		tv_name = (TextView)findViewById(R.id.tv_name);
		edit_yijian = (EditText)findViewById(R.id.edit_yijian);
		edit_yijian.requestFocus();
		// The send button stays hidden until afterTextChanged sees non-empty text.
		sendText.setVisibility(View.GONE);
		sendText.setText("发送");
		tv_name.setText("意见反馈");
		sendText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The user id from preferences is sent as a string. The content is sent untrimmed,
				// as typed.
				String userid = share.getUserId().toString();
				String conetn = edit_yijian.getText().toString();
				sendMessage(userid, conetn);
				
			}
		});
		edit_yijian.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 只有输入了内容才显示发送按钮
				if(edit_yijian.getText().toString().equals("")||edit_yijian.getText().toString().equals(null)) 
				{
					sendText.setVisibility(View.GONE);
				}else{
					sendText.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}
	/**
	 * Nothing here waits for the server. The dialog shown first is closed only by the broadcast
	 * receiver when a reply arrives.
	 */
	final void sendMessage(String userId,String content) {
		MyApplication.getInstance().LoadingDialog(this);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("UserID", userId);
		param.put("Content", content);
		PortService.enqueue(new ServiceRequest(
				6, param));
		// When the flag says the service is already running, no start is issued and the request
		// simply stays in the queue.
		if (!PortService.running)
			startService(new Intent(this, PortService.class));
	}
	protected void onResume() {
		super.onResume();
		// The reply is only handled while this screen is in the foreground, because `onPause`
		// unregisters the same receiver instance.
		this.registerReceiver(receiver, getFilter());
	};
    protected void onPause() {
    	super.onPause();
    	this.unregisterReceiver(receiver);
    	
    };
	private BroadcastReceiver receiver;
	private IntentFilter getFilter()
 	{
    	IntentFilter filter = new IntentFilter();
		filter.addAction("userFeedback.action");
		
		return filter;
 	}
	private class sendMessageBrocast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			MyApplication.getInstance().DestoryDialog(SuggestionRequestActivity.this);
			ReplyMessage rpm = (ReplyMessage) intent.getSerializableExtra("ReplyMessage");
			// Only the exact string "1" counts as success and closes the screen. Any other result
			// keeps the text so the user can send again.
			if(rpm.getResult().equals("1")){
				Toast.makeText(SuggestionRequestActivity.this, "发送成功", 
						Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Toast.makeText(SuggestionRequestActivity.this, "发送失败", 
						Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
