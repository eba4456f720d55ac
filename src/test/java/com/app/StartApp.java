package com.app;

import android.app.Activity;

import com.app.api.MessageApi;
import com.app.define.UserInfo;
import com.app.mypoy2.FirstShowActivity;
import com.app.ui.AddRelationActivity;
import com.app.ui.EventBookGroupActivity;
import com.app.ui.MessagesActivity;
import com.app.ui.MyProfileActivity;
import com.app.ui.SelectAddRelationMethodActivity;
import com.app.ui.SetMessageActivity;
import com.app.ui.ShakeActivity;
import com.app.ui.SuggestionRequestActivity;
import com.app.ui.ThinkAddActivity;
import com.app.ui.UploadListActivity;
import com.app.ui.WriteEventABookActivity;
import com.app.util.AppPreferences;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server replacement on a free local port, points the app at it and
 * launches the manifest's launcher under Robolectric, starting what the app asks for and saving a picture
 * of each screen it shows under target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private static int pictures;

	/** Runs the system for a while, saving a picture of every screen that comes to the front. */
	private void run(AppHost host, long ms) throws Exception {
		Activity last = null;
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			host.turn();
			if (host.current() != last) {
				last = host.current();
				host.until(() -> false, 1500);
				System.out.println("screen: " + AppHost.picture(last, String.format("%02d-%s", ++pictures,
						last.getClass().getSimpleName())));
			}
		}
	}

	@Test
	public void start() throws Exception {
		System.out.println("server replacement: " + AppHost.server());
		AppHost host = new AppHost();
		host.launch(FirstShowActivity.class, null);
		run(host, 3000);
		// The user opens the app again: no longer the first launch.
		host.launch(FirstShowActivity.class, null);
		run(host, 3000);
	}

	/** A returning member whose device keeps the account logs in again and sees the family timeline. */
	@Test
	public void returningMember() throws Exception {
		AppHost.server();
		UserInfo member = Family.signUp("Mei");
		for (String text : new String[] {"Dinner at grandma's tonight", "Photos from the park are up"}) {
			HashMap<String, String> post = new HashMap<String, String>();
			for (String key : new String[] {"PhotoURI", "Sound", "Title", "GeoAddress", "GeoPosition", "PhoneSource"}) {
				post.put(key, "");
			}
			post.put("MsgType", "100");
			post.put("Content", text);
			post.put("SubmitID", "" + member.getUserId());
			post.put("MsgAuthority", "0");
			post.put("UGID", "0");
			MessageApi.sendMessage(post);
		}
		AppHost host = new AppHost();
		AppPreferences device = new AppPreferences(host.app());
		device.setFirstLaunch(false);
		device.setEmail(member.getEmail());
		device.setPassword(Family.PASSWORD);
		host.launch(FirstShowActivity.class, null);
		run(host, 6000);
		// The main screens, as the system's activity starter (am start) opens them for the signed-in member.
		for (Class<? extends Activity> screen : MAIN_SCREENS) {
			host.launch(screen, null);
			run(host, 2500);
		}
	}

	@SuppressWarnings("unchecked")
	private static final Class<? extends Activity>[] MAIN_SCREENS = new Class[] {MessagesActivity.class,
			EventBookGroupActivity.class, AddRelationActivity.class, MyProfileActivity.class, ThinkAddActivity.class,
			WriteEventABookActivity.class, SelectAddRelationMethodActivity.class, ShakeActivity.class,
			UploadListActivity.class, SetMessageActivity.class, SuggestionRequestActivity.class};
}
