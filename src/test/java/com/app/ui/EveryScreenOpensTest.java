package com.app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.AppHost;
import com.app.Family;
import com.app.define.UserInfo;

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
		AppHost.server();
		AppHost host = new AppHost();
		UserInfo me = Family.signUp("Lan");
		Family.login(host, me.getAddress());

		Map<String, Intent> extras = new HashMap<String, Intent>();
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		Matcher m = Pattern.compile("<activity android:name=\"([\\w.]+)\"").matcher(manifest);
		List<String> failures = new ArrayList<String>();
		int count = 0;
		while (m.find()) {
			String name = m.group(1);
			Intent intent = extras.containsKey(name) ? extras.get(name) : new Intent();
			intent.setClassName(host.app(), name);
			count++;
			try {
				Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup();
				shadowOf(Looper.getMainLooper()).idle();
			} catch (Throwable e) {
				failures.add(name + ": " + e);
			}
		}
		assertTrue(count > 30);
		assertTrue(String.join("\n", failures), failures.isEmpty());
	}
}
