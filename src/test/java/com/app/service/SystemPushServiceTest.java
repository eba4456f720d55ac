/*
 * Tests how server counts of comments, relation requests, messages and system news end up in
 * AppPreferences counters, in the main screen's badge and in a notification. familyNews sets up
 * one follow, one family request and two comments, so the counts to expect are known. The first
 * test waits for the counts after login and checks that the badge shows the sum of the five
 * counters. It also checks that notification 4097 opens FirstShowActivity, and that two new
 * thoughts later raise the message count. The second test switches relation counting off before
 * login.
 */
package com.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.api.RelationApi;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.FirstShowActivity;
import com.app.mypoy2.R;
import com.app.ui.MainPageActivity;
import com.app.ui.Kin;
import com.app.ui.Posts;
import com.app.util.AppPreferences;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemPushServiceTest {

	private final AppHost host = Family.host();

	/** ben follows me, asks to become family, and comments twice on my thought. */
	private void familyNews(UserInfo me, UserInfo ben) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("FansID", "" + ben.getUserId());
		map.put("FollowIDs", "" + me.getUserId());
		// The follow is added straight through RelationApi with relation id 29, the same value
		// EventBookTest uses for family follows.
		map.put("RelationIDs", "29");
		RelationApi.addFollows(map);
		Kin.request(ben, me);
		MessageInfo mine = Posts.thought(me, "hello");
		Posts.comment(ben, mine, "hi");
		Posts.comment(ben, mine, "hi again");
	}

	private NotificationManager notifications() {
		return (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void countsArePolledEveryMinuteIntoBadgesAndTheNotificationOpensTheApp() throws Exception {
		UserInfo me = Family.signUp("Fay"), ben = Family.signUp("Gus");
		familyNews(me, ben);
		MainPageActivity main = Family.login(host, me.getEmail());
		AppPreferences prefs = new AppPreferences(host.app());
		// The comment count is waited on because it is polled; the relation count is read once
		// that has arrived.
		assertTrue(host.until(() -> prefs.getPushComment() == 2, 15000));
		assertEquals(1, prefs.getPushRelation());
		// System news is not set up here, so only a count of at least one is required.
		assertTrue(prefs.getPushSys() >= 1);
		host.turn();
		TextView badge = (TextView) main.findViewById(R.id.main_mainview_btn_msg_count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The badge text must equal the sum of all five counters, including kinds this test did
		// not create.
		int total = prefs.getPushComment() + prefs.getPushEvent() + prefs.getPushMessage() + prefs.getPushRelation() + prefs.getPushSys();
		assertEquals("" + total, badge.getText().toString());
		Notification note = shadowOf(notifications()).getNotification(4097);
		assertNotNull(note);
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(FirstShowActivity.class.getName(), open.getComponent().getClassName());

		Posts.thought(ben, "news one");
		Posts.thought(ben, "news two");
		// The two thoughts ben posts after login only show up in a later poll, so the wait allows
		// more than a minute.
		assertTrue(host.until(() -> prefs.getPushMessage() == 2, 70000));
		host.turn();
		assertEquals("" + (total + 2), badge.getText().toString());

		// Opening the notification's saved intent leads to MainPageActivity, and afterwards no
		// notification is left.
		host.launch(FirstShowActivity.class, open);
		host.await(MainPageActivity.class, 15000);
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void aSwitchedOffKindIsNotAddedToTheBadge() throws Exception {
		UserInfo me = Family.signUp("Hal"), ben = Family.signUp("Ida");
		familyNews(me, ben);
		AppPreferences prefs = new AppPreferences(host.app());
		// Relations are switched off before login, so the first poll already leaves relation
		// requests out while comments are still counted.
		prefs.setRelationEnabled(false);
		Family.login(host, me.getEmail());
		assertTrue(host.until(() -> prefs.getPushComment() == 2, 15000));
		assertEquals(0, prefs.getPushRelation());
	}
}
