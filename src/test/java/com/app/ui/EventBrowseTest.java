/*
 * Drives a signed-in relative through the collection screens and checks what each list shows. Each
 * test signs members up, links them as family and posts through helper classes. It then logs one
 * member in and opens the collection group from the main page. From there the group's embedded
 * by-time list, its by-member grid and the personal list that a grid cell opens are polled with
 * host.until until their adapters reach the expected counts. The static pull and more helpers send
 * the refresh gesture and reach the paging footer on a PullDownView.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.adapter.EventFastShowListAdapter;
import com.app.api.EventApi;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.view.PullDownView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBrowseTest {

	private final AppHost host = Family.host();

	@Test
	public void memberBrowsesCollectionsByTimeAndByFamilyMember() throws Exception {
		// Bob is linked to both Ann and Cat, so his by-member grid is expected to hold exactly
		// those two relatives.
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob"), cat = Family.signUp("Cat");
		EventBookTest.family(ann, bob);
		EventBookTest.family(cat, bob);
		EventBookTest.collection(ann, "Spring", false, 1);
		// Autumn is added after Spring and has no cover, so it should head the newest-first
		// by-time list and show no picture of its own.
		Posts.post(ann, "200", "Autumn", "Autumn story"); // no cover
		MainPageActivity main = Family.login(host, bob.getEmail());
		main.ib_event.performClick();
		EventBookGroupActivity group = host.await(EventBookGroupActivity.class, 5000);
		EventFastShowActivity byTime = (EventFastShowActivity) group.getLocalActivityManager().getActivity("fastShow");
		assertTrue(host.until(() -> byTime.adapter != null && byTime.adapter.getCount() == 2, 15000));
		assertEquals("Autumn", ((MessageInfo) byTime.adapter.getItem(0)).getTitle());
		// Row 1 is built first and handed back as the convert view for row 0, the way a list
		// reuses a row scrolled off screen, so the recycled row must be refilled with Autumn's
		// text.
		View row = byTime.adapter.getView(0, byTime.adapter.getView(1, null, byTime.mlistView), byTime.mlistView); // Spring's row scrolled back
		assertEquals("Autumn story", ((TextView) row.findViewById(R.id.list_item_message_text)).getText().toString());
		// Comparing constant states checks that the recycled row shows the same image as a freshly
		// inflated Autumn row, and not the picture it held as row 1.
		assertEquals(((ImageView) byTime.adapter.getView(0, null, byTime.mlistView).findViewById(R.id.list_item_message_image)).getDrawable().getConstantState(),
				((ImageView) row.findViewById(R.id.list_item_message_image)).getDrawable().getConstantState());

		group.formPerson.performClick();
		EventGridViewActivity byMember = (EventGridViewActivity) group.getLocalActivityManager().getActivity("EventGridView");
		GridView grid = byMember.gridView;
		assertTrue(host.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 15000));
		// Grid order is not fixed, so a is the position holding Ann: if item 0 is Ann then a is 0
		// and Cat's cell at 1 is the one recycled.
		int a = ann.getUserId().equals(((UserInfo) grid.getAdapter().getItem(0)).getUserId()) ? 0 : 1;
		View cell = grid.getAdapter().getView(a, grid.getAdapter().getView(1 - a, null, grid), grid); // the scrolled grid hands back Cat's cell
		assertEquals("Ann", ((TextView) cell.findViewById(R.id.textView)).getText().toString());
		// Clicking Ann's cell opens her personal list, which holds both of her posts, with Spring
		// second because it is older.
		cell.performClick();
		PersonalEventFastShowActivity personal = host.await(PersonalEventFastShowActivity.class, 5000);
		assertTrue(host.until(() -> personal.adapter != null && personal.adapter.getCount() == 2, 15000));
		assertEquals("Spring", ((MessageInfo) personal.adapter.getItem(1)).getTitle());
	}

	/**
	 * Builds a single-pointer event at x = 10 whose down and event times are both now, which is
	 * enough for the views here to react to one touch.
	 */
	private static MotionEvent touch(int action, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, 10, y, 0);
	}

	/** Pulls the list down past the refresh mark and lets go. */
	static void pull(PullDownView view) {
		// A drag from y 0 to 400 followed by a release at 400 is meant to go past the
		// pull-to-refresh threshold in one move.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400));
	}

	/** The list's "more" footer. */
	static View more(PullDownView view) {
		ListView list = view.getListView();
		ListAdapter rows = list.getAdapter();
		// The footer is the adapter's last row, so a fresh view for count - 1 gives a clickable
		// footer without scrolling the list to the bottom.
		return rows.getView(rows.getCount() - 1, null, list);
	}

	private static String title(EventFastShowListAdapter adapter, int i) {
		return ((MessageInfo) adapter.getItem(i)).getTitle();
	}

	@Test
	public void collectionListsPageByTenWithPullDownAndMore() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		EventBookTest.family(ann, bob);
		// Eleven posts are one more than a page, so the first load is expected to stop at ten.
		for (int i = 1; i <= 11; i++) {
			Posts.post(ann, "200", "Trip " + i, "day " + i);
		}
		MainPageActivity main = Family.login(host, bob.getEmail());
		main.ib_event.performClick();
		EventBookGroupActivity group = host.await(EventBookGroupActivity.class, 5000);
		EventFastShowActivity byTime = (EventFastShowActivity) group.getLocalActivityManager().getActivity("fastShow");
		assertTrue(host.until(() -> byTime.adapter != null && byTime.adapter.getCount() == 10, 15000));
		// This post arrives after the first load, so it only shows up once the pull-to-refresh
		// below reloads the list.
		Posts.post(ann, "200", "Trip 12", "day 12");
		pull(byTime.pull_down);
		assertTrue(host.until(() -> "Trip 12".equals(title(byTime.adapter, 0)), 15000));
		// A refresh reloads only the first page, so the count stays at 10 even though 12 posts now
		// exist.
		assertEquals(10, byTime.adapter.getCount());
		more(byTime.pull_down).performClick();
		// The footer loads the next page, which holds the two oldest posts, giving 12 rows with
		// Trip 1 last.
		assertTrue(host.until(() -> byTime.adapter.getCount() == 12, 15000));
		assertEquals("Trip 1", title(byTime.adapter, 11));
		View footer = more(byTime.pull_down);
		footer.performClick();
		// With nothing left to load, a further footer click is expected to disable the footer and
		// leave the count at 12.
		assertTrue(host.until(() -> !footer.isEnabled(), 15000));
		assertEquals(12, byTime.adapter.getCount());

		group.formPerson.performClick();
		GridView grid = ((EventGridViewActivity) group.getLocalActivityManager().getActivity("EventGridView")).gridView;
		// Only Ann is related to Bob here, so the grid holds a single cell, and position 0 is
		// hers.
		assertTrue(host.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 15000));
		grid.getAdapter().getView(0, null, grid).performClick();
		PersonalEventFastShowActivity personal = host.await(PersonalEventFastShowActivity.class, 5000);
		assertTrue(host.until(() -> personal.adapter != null && personal.adapter.getCount() == 10, 15000));
		more(personal.pull_down).performClick();
		assertTrue(host.until(() -> personal.adapter.getCount() == 12, 15000));
		assertEquals("Trip 1", title(personal.adapter, 11));
		Posts.post(ann, "200", "Trip 13", "day 13");
		pull(personal.pull_down);
		// Pulling the personal list drops it back to one page of 10, headed by the newest post,
		// Trip 13.
		assertTrue(host.until(() -> personal.adapter.getCount() == 10 && "Trip 13".equals(title(personal.adapter, 0)), 15000));
	}

	@Test
	public void memberDeletesOnlyOwnCollectionFromTheList() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		EventBookTest.family(ann, bob);
		Posts.post(ann, "200", "Beach", "sand");
		Posts.post(bob, "200", "Hill", "grass");
		MainPageActivity main = Family.login(host, bob.getEmail());
		main.ib_event.performClick();
		EventBookGroupActivity group = host.await(EventBookGroupActivity.class, 5000);
		EventFastShowActivity byTime = (EventFastShowActivity) group.getLocalActivityManager().getActivity("fastShow");
		assertTrue(host.until(() -> byTime.adapter != null && byTime.adapter.getCount() == 2, 15000));
		// Going from row 1 down to 0 means that removing row 1 cannot shift the row that is tried
		// next.
		for (int row = 1; row >= 0; row--) {
			// An ACTION_DOWN on the row's pingluen view opens the adapter's popup, whose userBagde
			// entry is then clicked and the popup dismissed before the next row.
			byTime.adapter.getView(row, null, byTime.mlistView).findViewById(R.id.pingluen).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
			byTime.adapter.mPop.getContentView().findViewById(R.id.userBagde).performClick();
			byTime.adapter.mPop.dismiss();
		}
		assertEquals(1, byTime.adapter.getCount());
		assertEquals("Beach", title(byTime.adapter, 0));
		// Asks the server for Bob's feed from the first message up, so the check covers the stored
		// data as well as the adapter.
		HashMap<String, String> ask = new HashMap<String, String>();
		ask.put("UserID", bob.getUserId() + "");
		ask.put("Follow", "up");
		ask.put("StartMsgID", "0");
		assertTrue(host.until(() -> EventApi.getMsgList(ask).size() == 1, 15000));
	}
}
