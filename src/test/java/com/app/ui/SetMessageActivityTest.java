/*
 * Robolectric test of the notification settings screen. Its three switches take their state from
 * the server, mirror each change into AppPreferences, and override local preference values when
 * reopened.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.Family;
import com.app.define.UserInfo;
import com.app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetMessageActivityTest {

	private final AppHost host = Family.host();

	private SetMessageActivity open(MainPageActivity main) {
		SetMessageActivity settings = MessagesActivityTest.openFromMenu(host, main, "通知设置", SetMessageActivity.class);
		// A switch's tag stays null until the saved settings arrive, so this waits for the load.
		assertTrue(host.until(() -> settings.xiangfa_tixing.getTag() != null, 15000));
		return settings;
	}

	@Test
	public void switchesLoadSaveAndMirrorIntoPreferences() throws Exception {
		UserInfo me = Family.signUp("Dora");
		MainPageActivity main = Family.login(host, me.getEmail());
		AppPreferences prefs = new AppPreferences(host.app());
		SetMessageActivity settings = MessagesActivityTest.openFromMenu(host, main, "通知设置", SetMessageActivity.class);
		settings.xiangfa_tixing.performClick(); // before the saved settings have arrived: nothing changes
		assertTrue(host.until(() -> settings.xiangfa_tixing.getTag() != null, 15000));
		// A new user starts with all three switches on (tag 1).
		assertEquals(1, settings.xiangfa_tixing.getTag());
		assertEquals(1, settings.event_tixing.getTag());
		assertEquals(1, settings.yaoqinghaoyou.getTag());

		settings.xiangfa_tixing.performClick();
		settings.yaoqinghaoyou.performClick();
		// Each tap flips a switch and writes the matching preference at once.
		assertFalse(prefs.getMessageEnabled());
		assertFalse(prefs.getRelationEnabled());
		assertTrue(prefs.getEventEnabled());
		settings.finish();
		host.await(MainPageActivity.class, 5000);

		prefs.setMessageEnabled(true);
		prefs.setRelationEnabled(true);
		SetMessageActivity again = open(main);
		// The screen shows the server's saved 0 values and writes them back over the preferences
		// forced to true above.
		assertEquals(0, again.xiangfa_tixing.getTag());
		assertEquals(1, again.event_tixing.getTag());
		assertEquals(0, again.yaoqinghaoyou.getTag());
		assertFalse(prefs.getMessageEnabled());
		assertFalse(prefs.getRelationEnabled());

		again.event_tixing.performClick();
		assertFalse(prefs.getEventEnabled());
		again.xiangfa_tixing.performClick();
		assertTrue(prefs.getMessageEnabled());
	}
}
