/*
 * Robolectric tests for the family timeline on the main page. The long test seeds 22 posts by two
 * users, then checks the first page of 20, loading more at the list's end, the push count badge,
 * refreshing from the top, opening rows, the add buttons, and the double back press that exits.
 * The started helper runs a tap and returns the next intent started from the application. The
 * short test checks the toast shown to a user who has no family posts.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MessageInfo;
import com.app.define.MyInfoApp;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.util.AppPreferences;
import com.app.view.NewActiveMap;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

	private final AppHost host = Family.host();

	/**
	 * peekNextStartedActivity reads the next started intent without removing it from Robolectric's
	 * queue.
	 */
	private Intent started(Runnable tap) {
		tap.run();
		return shadowOf(host.app()).peekNextStartedActivity();
	}

	@Test
	public void familyTimelinePagesOpensRowsAndExits() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		Posts.family(ann, bob);
		MessageInfo oldest = Posts.thought(bob, "bob 0");
		// Even i gives a post by Bob and odd i a post by Ann; with bob 0 and the album post this
		// makes 22 posts, two more than fit on the first page.
		for (int i = 1; i < 21; i++) {
			Posts.thought(i % 2 == 0 ? bob : ann, "post " + i);
		}
		MessageInfo album = Posts.post(bob, "200", "Trip", "our trip");
		final MainPageActivity main = Family.login(host, ann.getEmail());
		MyInfoApp app = (MyInfoApp) host.app();
		// Only 20 of the 22 posts load at first; the first id is then the album, written last, and
		// the last id is adapter row 19.
		assertTrue(host.until(() -> main.adapter.getCount() == 20, 10000));
		assertEquals("更新了20条消息！", ShadowToast.getTextOfLatestToast());
		assertTrue(host.until(() -> main.menuView.getScrollX() > 0, 3000)); // the menu starts shut
		assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), main.clockDate.getText().toString());
		assertEquals(album.getMsgID().intValue(), app.getFirstMsgID());
		assertEquals(((MessageInfo) main.adapter.getItem(19)).getMsgID().intValue(), app.getLastMsgID());

		// Selecting past the last row reaches the list's end, which loads the remaining two posts;
		// the last id then becomes bob 0, the oldest post.
		main.list.setSelection(main.adapter.getCount());
		assertTrue(host.until(() -> main.adapter.getCount() == 22, 10000));
		assertEquals(oldest.getMsgID().intValue(), app.getLastMsgID());

		// Push counts 2 and 1 add up to the 3 the badge must show after the setUiPush.action
		// broadcast.
		new AppPreferences(host.app()).setPushMessage(2);
		new AppPreferences(host.app()).setPushSys(1);
		host.app().sendBroadcast(new Intent("setUiPush.action"));
		assertTrue(host.until(() -> main.btn_pushcount.getVisibility() == View.VISIBLE, 3000));
		assertEquals("3", ((Button) main.btn_pushcount).getText().toString());

		MessageInfo fresh = Posts.thought(bob, "fresh");
		main.list.setSelection(0);
		main.findViewById(R.id.list_header_refresh).performClick();
		assertTrue(host.until(() -> "更新了1条消息！".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(fresh.getMsgID(), ((MessageInfo) main.adapter.getItem(0)).getMsgID());
		assertEquals(fresh.getMsgID().intValue(), app.getFirstMsgID());
		// After the refresh the badge falls from 3 to 1, the system count set above.
		assertEquals("1", ((Button) main.btn_pushcount).getText().toString());

		// List positions are one ahead of main.adapter indexes: fresh is adapter item 0 and is
		// clicked at position 1, the album at 2. An album row opens ShowEventGroupActivity with
		// its id as a string EventID, while a thought opens MsgCommentActivity with a serializable
		// MsgID.
		Intent open = started(() -> main.list.performItemClick(null, 2, 0));
		assertEquals(ShowEventGroupActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("" + album.getMsgID(), open.getStringExtra("EventID"));
		host.await(ShowEventGroupActivity.class, 5000).finish();
		assertTrue(host.until(() -> host.current() == main, 5000));
		open = started(() -> main.list.performItemClick(null, 1, 0));
		assertEquals(fresh.getMsgID(), open.getSerializableExtra("MsgID"));
		host.await(MsgCommentActivity.class, 5000).finish();
		assertTrue(host.until(() -> host.current() == main, 5000));

		// Expands the add panel before its buttons are tapped.
		main.layout_addMsgAni.toggleExpanded();
		assertEquals(WriteEventABookActivity.class.getName(), started(() -> main.ib_AddEvent.performClick()).getComponent().getClassName());
		host.await(WriteEventABookActivity.class, 5000).finish();
		assertTrue(host.until(() -> host.current() == main, 5000));
		// The map button starts NewActiveMap with TypeID "1".
		assertEquals("1", started(() -> main.ib_AddMap.performClick()).getStringExtra("TypeID"));
		host.await(NewActiveMap.class, 5000).finish();
		assertTrue(host.until(() -> host.current() == main, 5000));

		// The first back press only shows the toast; the second one is expected to call
		// System.exit with status 0.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		SecurityManager before = System.getSecurityManager();
		final int[] exit = {-1};
		// The temporary security manager turns System.exit into a SecurityException after
		// recording the status, so the JVM running the tests keeps going; its empty
		// checkPermission allows every other operation.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException expected) {
		} finally {
			// Restoring the previous manager in finally keeps later tests unaffected, whatever the
			// press throws.
			System.setSecurityManager(before);
		}
		assertEquals(0, exit[0]);
		assertTrue(main.isFinishing());
	}

	@Test
	public void emptyFamilyTimelineSaysNoMore() throws Exception {
		UserInfo ann = Family.signUp("Ann");
		Family.login(host, ann.getEmail());
		// A user with no family posts gets the FollowNo0 string as a toast.
		assertTrue(host.until(() -> host.app().getString(R.string.FollowNo0).equals(ShadowToast.getTextOfLatestToast()), 10000));
	}
}
