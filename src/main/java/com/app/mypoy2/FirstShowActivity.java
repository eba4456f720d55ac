/*
 * Launch screen that shows the stored background image, then takes one of three routes. On a first
 * launch it opens the help pages and finishes, passing along whether automatic login applies.
 * Otherwise, without stored credentials, it opens the login screen at once. With stored
 * credentials it stays open until LoginReceiver handles the "login.action" reply.
 */
package com.app.mypoy2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.app.define.UserInfo;
import com.app.ui.HelpActivity;
import com.app.ui.LoginActivity;
import com.app.ui.MainPageActivity;
import com.app.util.AppPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页: first launch shows the help pages; stored credentials log in again (request 1) before
 * MainPageActivity; otherwise LoginActivity.
 */
public class FirstShowActivity extends BaseActivity {

	private AppPreferences shared;
	BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_show);
		shared = new AppPreferences(this);
		ImageView bgImage = (ImageView) findViewById(R.id.bgImage);
		if (shared.getBgImage() != null) {
			bgImage.setImageBitmap(BitmapFactory.decodeFile(shared.getBgImage()));
		}

		// Only null is tested, so stored empty strings still count as credentials.
		Boolean isAutoLogin = shared.getEmail() != null && shared.getPassword() != null;
		if (isAutoLogin) {
			receiver = new LoginReceiver();
			// The receiver is registered before the request is sent, so it already exists when the
			// reply is broadcast.
			registerReceiver(receiver, new IntentFilter("login.action"));
			LoginActivity.sendLogin(this, shared.getEmail(), shared.getPassword());
		}

		// The flag is cleared immediately, so the help pages appear on one launch only.
		if (shared.getFirstLaunch()) {
			shared.setFirstLaunch(false);
			List<Integer> images = new ArrayList<Integer>();
			images.add(R.drawable.help1);
			images.add(R.drawable.help2);
			images.add(R.drawable.help3);
			images.add(R.drawable.help4);
			images.add(R.drawable.help5);
			Intent intent = new Intent(this, HelpActivity.class);
			// Extras match by exact key string, so these keys cannot be renamed here alone.
			intent.putExtra("imageResorce", (Serializable) images);
			intent.putExtra("IsAutoLogin", isAutoLogin);
			startActivity(intent);
			finish();
		} else if (!isAutoLogin) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is null when no login was sent, or after LoginReceiver has already
		// unregistered it.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	// A good login opens the main page; anything else falls back to the login screen.
	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// It unregisters itself and clears the field, so onDestroy does not unregister it a
			// second time.
			unregisterReceiver(receiver);
			receiver = null;
			UserInfo info = (UserInfo) intent.getSerializableExtra("UserInfo");
			if (info != null && "1".equals(info.getStatus())) {
				startActivity(new Intent(FirstShowActivity.this, MainPageActivity.class));
			} else {
				startActivity(new Intent(FirstShowActivity.this, LoginActivity.class));
			}
			finish();
		}
	}
}
