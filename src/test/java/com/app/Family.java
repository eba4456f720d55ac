package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.app.api.UserApi;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.ui.LoginActivity;
import com.app.ui.MainPageActivity;
import com.app.util.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/** Test accounts on the server replacement: members sign up from their own devices (the app's UserApi). */
public final class Family {

	public static final String PASSWORD = "secret";
	private static int count;

	private Family() {
	}

	/** The system for one test, with the server replacement running. */
	public static AppHost host() {
		AppHost host = new AppHost();
		AppHost.server();
		return host;
	}

	/** A new member with a picture; its e-mail is name@family.test with a unique number. */
	public static UserInfo signUp(String name) throws Exception {
		File picture = File.createTempFile("head", ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(54, 54, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserPicURI", picture.getPath());
		map.put("Email", name + System.nanoTime() + "n" + (++count) + "@family.test");
		map.put("Password", PASSWORD);
		map.put("UserName", name);
		map.put("Phone", "1380000" + (1000 + count));
		map.put("Sex", "1");
		map.put("DeviceType", "android");
		map.put("DeviceCode", "0");
		UserInfo user = UserApi.signUp(map);
		return user;
	}

	/** Logs the member in through the launcher and the login screen, as the user does; gives the timeline. */
	public static MainPageActivity login(AppHost host, String email) {
		new AppPreferences(host.app()).setFirstLaunch(false);
		host.launch(com.app.mypoy2.FirstShowActivity.class, null);
		LoginActivity login = host.await(LoginActivity.class, 5000);
		((EditText) login.findViewById(R.id.login_user_edit)).setText(email);
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText(PASSWORD);
		login.findViewById(R.id.login_login_btn).performClick();
		MainPageActivity main = host.await(MainPageActivity.class, 20000);
		// the push service's first report (request 501) lands before the test goes on
		host.until(() -> shadowOf(host.app()).getBroadcastIntents().stream()
				.anyMatch(intent -> "getSystemPush.action".equals(intent.getAction())), 10000);
		host.until(() -> false, 100);
		return main;
	}
}
