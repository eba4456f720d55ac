/*
 * Second registration step. It combines the avatar URI, nickname and sex passed in the starting
 * intent with the email, password and phone typed here. It then sends request 2 and waits for
 * "reg.action". The reply closes the loading dialog and unregisters the receiver. On status "1" it
 * moves to the third step with the returned user.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.UserInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;

import java.util.HashMap;

/**
 * 注册-二
 * 邮箱、密码、手机，发送注册请求 2
 */
public class RegisterActivity_2 extends BaseActivity {

	private EditText email, password, phone;
	private TextView next_text;
	private ImageView iv_return;
	BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register_2);
		email = (EditText) findViewById(R.id.et_email);
		password = (EditText) findViewById(R.id.password_text);
		phone = (EditText) findViewById(R.id.et_phone);
		next_text = (TextView) findViewById(R.id.next_text);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		receiver = new RegisterReceiver();

		next_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and report only the first empty field. Email and phone
				// are trimmed; the password is not.
				if (email.getText().toString().trim().equals("")) {
					Toast.makeText(RegisterActivity_2.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				} else if (password.getText().toString().equals("")) {
					Toast.makeText(RegisterActivity_2.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (phone.getText().toString().trim().equals("")) {
					Toast.makeText(RegisterActivity_2.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				} else {
					MyApplication.getInstance().LoadingDialog(RegisterActivity_2.this);
					// The receiver is registered on each accepted tap, and RegisterReceiver
					// unregisters it on the reply.
					registerReceiver(receiver, new IntentFilter("reg.action"));
					Intent extras = getIntent();
					HashMap<String, String> map = new HashMap<String, String>();
					// getStringExtra returns null for a missing extra, and that null goes into the
					// map as is.
					map.put("UserPicURI", extras.getStringExtra("UserHeadPic"));
					map.put("Email", email.getText().toString().trim());
					map.put("Password", password.getText().toString());
					map.put("UserName", extras.getStringExtra("NiceName"));
					map.put("Phone", phone.getText().toString().trim());
					// Concatenating with an empty string turns an Integer 1 into "1", and turns a
					// missing extra into the text "null".
					map.put("Sex", extras.getSerializableExtra("Sex") + "");
					map.put("DeviceType", "android");
					// DeviceCode is the stored client id, the same value login sends.
					map.put("DeviceCode", new AppPreferences(RegisterActivity_2.this).getClientId());
					// The request is queued first; the service is started only when its running
					// flag is false.
					PortService.enqueue(new ServiceRequest(2, map));
					if (!PortService.running) {
						startService(new Intent(RegisterActivity_2.this, PortService.class));
					}
				}
			}
		});

		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Status "1" goes on to step three with the new user; any other status shows its code.
	 */
	class RegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyApplication.getInstance().DestoryDialog(RegisterActivity_2.this);
			// Unregistering here means a later "reg.action" is ignored until the next accepted
			// tap.
			unregisterReceiver(receiver);
			UserInfo info = (UserInfo) intent.getSerializableExtra("UserInfo");
			if (info == null) {
				Toast.makeText(RegisterActivity_2.this, R.string.TxtServerOperationFailed, Toast.LENGTH_SHORT).show();
			} else if ("1".equals(info.getStatus())) {
				Intent next = new Intent(RegisterActivity_2.this, RegisterActivity_3.class);
				// UserInfo is Serializable, so the whole user travels to the next step as an
				// extra.
				next.putExtra("UserInfo", info);
				startActivity(next);
				finish();
			} else {
				// Any status other than "1" is shown to the user as its code.
				Toast.makeText(RegisterActivity_2.this, "注册失败：" + info.getStatusCode(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
