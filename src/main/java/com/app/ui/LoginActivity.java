/*
 * Login screen that fills in the stored email. The login button checks that both fields are
 * non-empty. It then shows the shared loading dialog, registers LoginReceiver and queues the
 * request through sendLogin. The reply closes the dialog and unregisters the receiver. On success
 * it stores the email, password and user id and opens the main page.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 登录: sends request 1 and waits for "login.action".
 */
public class LoginActivity extends BaseActivity {

	private EditText userEdit, passwdEdit;
	private Button loginBtn, registerBtn;
	BroadcastReceiver receiver;
	private AppPreferences shared;

	/** Request 1; the reply comes as "login.action". The launcher logs in again through it too. */
	public static void sendLogin(Context context, String email, String password) {
		// Besides the credentials, the request carries the device type and the stored client id as
		// DeviceCode.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Email", email);
		map.put("Password", password);
		map.put("DeviceType", "android");
		map.put("DeviceCode", new AppPreferences(context).getClientId());
		// The request is queued first; the service is started only when its static running flag is
		// false.
		PortService.enqueue(new ServiceRequest(1, map));
		if (!PortService.running) {
			context.startService(new Intent(context, PortService.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		shared = new AppPreferences(this);
		userEdit = (EditText) findViewById(R.id.login_user_edit);
		passwdEdit = (EditText) findViewById(R.id.login_passwd_edit);
		loginBtn = (Button) findViewById(R.id.login_login_btn);
		registerBtn = (Button) findViewById(R.id.login_reback_btn);
		if (shared.getEmail() != null) {
			userEdit.setText(shared.getEmail());
		}
		receiver = new LoginReceiver();

		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The email is trimmed but the password is not, so a password of spaces passes the
				// empty check and is sent as typed.
				String email = userEdit.getText().toString().trim();
				String password = passwdEdit.getText().toString();
				if (email.equals("")) {
					Toast.makeText(LoginActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				} else if (password.equals("")) {
					Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					MyApplication.getInstance().LoadingDialog(LoginActivity.this);
					// The receiver is registered on each accepted tap, and LoginReceiver
					// unregisters it on the reply.
					registerReceiver(receiver, new IntentFilter("login.action"));
					sendLogin(LoginActivity.this, email, password);
				}
			}
		});

		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				// Finishing here means pressing back from the registration screen does not return
				// to this login screen.
				finish();
			}
		});
	}

	/**
	 * Status "1" stores the account and opens the main page; any other status shows its code.
	 */
	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyApplication.getInstance().DestoryDialog(LoginActivity.this);
			// Unregistering at each reply means any later "login.action" is ignored until the next
			// tap.
			unregisterReceiver(receiver);
			UserInfo info = (UserInfo) intent.getSerializableExtra("UserInfo");
			if (info == null) {
				Toast.makeText(LoginActivity.this, "登录失败，请检查网络连接", Toast.LENGTH_SHORT).show();
			} else if ("1".equals(info.getStatus())) {
				// These saved credentials are what FirstShowActivity reads to log in automatically
				// on later launches.
				shared.setEmail(userEdit.getText().toString().trim());
				shared.setPassword(passwdEdit.getText().toString());
				// MyProfileActivity and PushPollTask later read this stored id.
				shared.setUserId(info.getUserId());
				startActivity(new Intent(LoginActivity.this, MainPageActivity.class));
				finish();
			} else {
				// Any status other than "1" is shown to the user as its code.
				Toast.makeText(LoginActivity.this, "登录失败：" + info.getStatusCode(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
