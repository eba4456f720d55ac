/*
 * Robolectric tests of the family feed screen reached from MainPageActivity's side menu. Posts
 * seeds thoughts, events and comments before login, and badge counts are set in AppPreferences, so
 * the test can see them cleared. The checks cover paging with a "更多" row, opening entries,
 * pull-to-refresh, the system tab, and the empty case. openFromMenu and tapRow are also used by
 * SetMessageActivityTest.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.AppHost;
import com.app.Family;
import com.app.define.UserLogEntry;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

	private final AppHost host = Family.host();

	/** Opens a screen from MainPageActivity's side menu by tapping its row. */
	static <T extends Activity> T openFromMenu(AppHost host, MainPageActivity main, String text, Class<T> type) {
		main.findViewById(R.id.main_mainview_imbtn_menu).performClick();
		// Lets the opened menu settle before its rows are searched.
		host.turn();
		tapRow(main.menuList, text);
		return host.await(type, 5000);
	}

	/**
	 * Looks only at rows already laid out, and throws an AssertionError naming the text when none
	 * shows it.
	 */
	static void tapRow(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Kin.shows(list.getChildAt(i), text)) {
				list.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	static void pullDown(View view) {
		// A downward drag from y 0 to y 400 at x 10 over 100 ms, sent as down, move, up, triggers
		// the pull-down refresh.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	@Test
	public void familyFeedPagesOpensPostsAndSystemTabClearsBadge() throws Exception {
		UserInfo me = Family.signUp("Ann"), ben = Family.signUp("Ben");
		MessageInfo thought = Posts.thought(me, "first thought");
		MessageInfo event = Posts.post(me, "200", "Trip", "our trip");
		for (int i = 0; i < 10; i++) {
			Posts.comment(ben, thought, "nice " + i);
		}
		Posts.comment(ben, event, "lovely");
		MainPageActivity main = Family.login(host, me.getEmail());
		// A nonzero system count makes the feed's badge visible on opening.
		new AppPreferences(host.app()).setPushSys(2);
		new AppPreferences(host.app()).setPushComment(3);

		MessagesActivity feed = openFromMenu(host, main, "家人动态", MessagesActivity.class);
		assertEquals(View.VISIBLE, feed.findViewById(R.id.msgnum_logs).getVisibility());
		// Eleven comments exist, but the first page holds only ten.
		assertTrue(host.until(() -> feed.thinkadapter.getCount() == 10, 15000));
		// Opening the feed resets the comment count to 0.
		assertEquals(0, (int) new AppPreferences(host.app()).getPushComment());
		// The comment on the event was posted last, so it comes first.
		assertEquals(event.getMsgID(), ((UserLogEntry) feed.thinkadapter.getItem(0)).getActionId());
		View more = feed.mlistView.getAdapter().getView(feed.mlistView.getCount() - 1, null, feed.mlistView);
		assertTrue(Kin.shows(more, "更多"));
		more.performClick();
		assertTrue(host.until(() -> feed.thinkadapter.getCount() == 11, 15000));
		// The greedy pattern strips everything up to the last ": ", leaving only the comment text;
		// the eleventh entry is the oldest comment.
		assertEquals("nice 0", ((UserLogEntry) feed.thinkadapter.getItem(10)).getLogInfo().replaceAll(".*: ", ""));

		// Position 0 is the event comment, which opens the event screen with its id as a String
		// extra.
		feed.mlistView.performItemClick(null, 0, 0);
		assertEquals(event.getMsgID() + "", host.await(ShowEventGroupActivity.class, 5000).getIntent().getStringExtra("EventID"));
		host.current().finish();
		host.await(MessagesActivity.class, 5000);
		feed.mlistView.performItemClick(null, 1, 0);
		MsgCommentActivity comments = host.await(MsgCommentActivity.class, 5000);
		assertEquals(thought.getMsgID(), comments.getIntent().getSerializableExtra("MsgID"));
		comments.finish();
		host.await(MessagesActivity.class, 5000);

		Posts.comment(ben, thought, "again");
		// The new comment reaches the list only through this refresh.
		pullDown(feed.findViewById(R.id.pull_dow_view));
		assertTrue(host.until(() -> ((UserLogEntry) feed.thinkadapter.getItem(0)).getLogInfo().endsWith("again"), 15000));

		feed.findViewById(R.id.right_layout).performClick();
		// The system tab hides the badge and resets the stored system count to 0.
		assertEquals(View.GONE, feed.findViewById(R.id.msgnum_logs).getVisibility());
		assertEquals(0, (int) new AppPreferences(host.app()).getPushSys());
		assertTrue(host.until(() -> feed.slistView.getAdapter() != null && Kin.shows(feed.slistView, "欢迎使用"), 15000));
	}

	@Test
	public void emptyFeedSaysNothingNew() throws Exception {
		UserInfo me = Family.signUp("Cai");
		MainPageActivity main = Family.login(host, me.getEmail());
		MessagesActivity feed = openFromMenu(host, main, "家人动态", MessagesActivity.class);
		// With no posts, the load ends in this toast and the list stays empty.
		assertTrue(host.until(() -> "暂无最新数据！".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertEquals(0, feed.thinkadapter.getCount());
	}
}
