/*
 * Robolectric tests of one member's thoughts page opened with a FollowID extra. The first test
 * seeds 22 of Bob's thoughts and checks the first page of 20, loading the rest by scrolling to the
 * end, refreshing from the top, and opening a post. Paging is tracked through the first and last
 * message ids kept in MyInfoApp. The second test checks that an unknown member leaves the list
 * empty.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MessageInfo;
import com.app.define.MyInfoApp;
import com.app.define.UserInfo;
import com.app.mypoy2.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileThoughtsTest {

	private final AppHost host = Family.host();

	@Test
	public void readsOneMembersThoughtsWithRefreshAndMore() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		Posts.family(ann, bob);
		// Ann's own thought must not appear on Bob's page.
		Posts.thought(ann, "not bob's");
		MessageInfo oldest = Posts.thought(bob, "bob 0");
		for (int i = 1; i < 22; i++) {
			// Bob ends with 22 thoughts, "bob 0" being the oldest.
			Posts.thought(bob, "bob " + i);
		}
		Family.login(host, ann.getEmail());
		final ProfileMainPageActivity page = host.launch(ProfileMainPageActivity.class,
				new Intent().putExtra("FollowID", bob.getUserId()));
		assertEquals("Bob的想法", ((TextView) page.findViewById(R.id.text_nickname)).getText().toString());
		assertTrue(host.until(() -> page.adapter.getCount() == 20, 10000));
		assertEquals("更新了20条消息！", ShadowToast.getTextOfLatestToast());
		assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), page.clockDate.getText().toString());
		MyInfoApp app = (MyInfoApp) host.app();
		// The app keeps the id of the 20th item as the point from which the next page is loaded.
		assertEquals(((MessageInfo) page.adapter.getItem(19)).getMsgID().intValue(), app.getLastMsgId());

		// Scrolling past the last item loads the remaining two, and the oldest becomes the new
		// last id.
		page.list.setSelection(page.adapter.getCount());
		assertTrue(host.until(() -> page.adapter.getCount() == 22, 10000));
		assertEquals(oldest.getMsgID(), ((MessageInfo) page.adapter.getItem(21)).getMsgID());
		assertEquals(oldest.getMsgID().intValue(), app.getLastMsgId());

		MessageInfo newest = Posts.thought(bob, "bob new");
		page.list.setSelection(0);
		page.findViewById(R.id.list_header_refresh).performClick();
		assertTrue(host.until(() -> "更新了1条消息！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(newest.getMsgID(), ((MessageInfo) page.adapter.getItem(0)).getMsgID());
		// The refresh adds only the one new thought and records it as the first id.
		assertEquals(newest.getMsgID().intValue(), app.getFirstMsgId());

		// List position 1 opens adapter item 0, the newest thought, so position 0 is taken by the
		// header.
		page.list.performItemClick(null, 1, 0);
		MsgCommentActivity post = host.await(MsgCommentActivity.class, 5000);
		assertEquals(newest.getMsgID().intValue(), post.MsgID);
	}

	@Test
	public void unknownMemberGivesTheServersFailureToast() throws Exception {
		UserInfo ann = Family.signUp("Ann");
		Family.login(host, ann.getEmail());
		final ProfileMainPageActivity page = host.launch(ProfileMainPageActivity.class,
				new Intent().putExtra("FollowID", 987654));
		assertTrue(host.until(() -> page.getString(R.string.tifuwuqi).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(0, page.adapter.getCount());
	}
}
