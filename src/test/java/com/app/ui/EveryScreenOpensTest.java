/*
 * Opens every activity listed in the app manifest and collects any that fail to start. The test
 * logs in a member first, then reads the manifest text and pulls activity class names out with a
 * regex. For each name it starts the activity with an intent, taking the ready-made extras for
 * screens that need them. It then drives the activity through setup and runs pending main-looper
 * work. Failures are gathered instead of stopping the loop, so one run reports them all.
 */
package com.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.AppHost;
import com.app.Family;
import com.app.define.UserInfo;
import com.app.mypoy2.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EveryScreenOpensTest {

	@Test
	@SuppressWarnings("unchecked")
	public void everyManifestActivityOpensWithItsViews() throws Exception {
		AppHost host = Family.host();
		UserInfo me = Family.signUp("Lan");
		Family.login(host, me.getEmail());
		UserInfo other = Family.signUp("Bo");
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		users.add(other);
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(me.getAvatarUrl());
		photos.add(other.getAvatarUrl());
		ArrayList<Integer> help = new ArrayList<Integer>();
		help.add(R.drawable.help1);
		help.add(R.drawable.help2);
		// Intents keyed by class name carry the extras those screens read at start; any screen not
		// listed gets an empty intent.
		Map<String, Intent> extras = new HashMap<String, Intent>();
		extras.put("com.app.ui.AllLookUsr", new Intent().putExtra("MessId", 1));
		extras.put("com.app.ui.HelpActivity", new Intent().putExtra("imageResorce", help).putExtra("IsAutoLogin", false));
		extras.put("com.app.ui.MsgCommentActivity", new Intent().putExtra("MsgID", 1));
		extras.put("com.app.ui.ProfileMainPageActivity", new Intent().putExtra("FollowID", other.getUserId()));
		extras.put("com.app.ui.RegisterActivity_3", new Intent().putExtra("UserInfo", me));
		extras.put("com.app.ui.RelationListActivity", new Intent().putExtra("Tag", 1).putExtra("UserID", me.getUserId()));
		extras.put("com.app.ui.SelectRelationNameActivity", new Intent().putExtra("SendTag", 1).putExtra("UserInfos", users));
		extras.put("com.app.ui.ShareindsActivity", new Intent().putExtra("stypeid", "0").putExtra("mesttypeid", "0").putExtra("groidname", "指定亲人"));
		extras.put("com.app.view.ImageBrowseView", new Intent().putExtra("PhotoURIs", photos));
		extras.put("com.app.view.NewActiveMap", new Intent().putExtra("TypeID", "1"));
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		// Only entries where android:name comes right after "<activity " are matched.
		Matcher m = Pattern.compile("<activity android:name=\"([\\w.]+)\"").matcher(manifest);
		List<String> failures = new ArrayList<String>();
		int count = 0;
		while (m.find()) {
			String name = m.group(1);
			Intent intent = extras.containsKey(name) ? extras.get(name) : new Intent();
			// The class name is set on the stored intent itself, so each manifest name is expected
			// to appear once.
			intent.setClassName(host.app(), name);
			count++;
			try {
				Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
				// Idling the main looper runs work posted during setup, so a crash in a posted
				// task also counts as a failure.
				shadowOf(Looper.getMainLooper()).idle();
			} catch (Throwable e) {
				// Catching Throwable keeps errors such as a missing class or a layout failure in
				// the list instead of ending the run.
				failures.add(name + ": " + e);
			}
		}
		// Requiring more than 30 matches guards against the regex silently matching too few
		// entries.
		assertTrue(count > 30);
		// The message lists every failing screen with its error, one per line.
		assertTrue(String.join("\n", failures), failures.isEmpty());
	}
}
