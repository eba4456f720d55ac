/*
 * Robolectric test of the map screen used three ways: sharing a place from the main page, picking
 * a place for a thought, and showing a post's place. tapMap sends a down event and, 50 ms later,
 * an up event at the same point. newest reads list position 1, where the newest post sits. Each
 * step checks that the chosen address and coordinates reach the stored post or the shown map.
 */
package com.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.ui.MainPageActivity;
import com.app.ui.MsgCommentActivity;
import com.app.ui.ThinkAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private final AppHost host = Family.host();

	private static void tapMap(NewActiveMap map, float x, float y) {
		long now = SystemClock.uptimeMillis();
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private MessageInfo newest(MainPageActivity main) {
		return (MessageInfo) ((ListView) main.findViewById(R.id.listView_show)).getAdapter().getItem(1);
	}

	@Test
	public void sharesAPlacePicksOneForAThoughtAndShowsOne() throws Exception {
		UserInfo ann = Family.signUp("Ann");
		final MainPageActivity main = Family.login(host, ann.getEmail());
		main.ib_AddMap.performClick();
		NewActiveMap share = host.await(NewActiveMap.class, 5000);
		// Tapping the title before any place is chosen only shows the send_address toast.
		share.findViewById(R.id.titleTextView).performClick();
		assertEquals(share.getString(R.string.send_address), ShadowToast.getTextOfLatestToast());
		tapMap(share, 120, 200);
		final String place = share.address;
		assertTrue(place.length() > 0);
		share.findViewById(R.id.titleTextView).performClick();
		assertTrue(host.until(() -> host.current() == main && main.msgs.size() == 1, 10000));
		MessageInfo located = newest(main);
		// A shared place is posted with type id 102, the address, and a position made of
		// longitude, a comma, and latitude.
		assertEquals(Integer.valueOf(102), located.getTypeID());
		assertEquals(place, located.getGeoAddress());
		assertEquals(share.longitude + "," + share.latitude, located.getGeoPosition());

		main.ib_AddMsg.performClick();
		ThinkAddActivity think = host.await(ThinkAddActivity.class, 5000);
		// linear_biaoqing opens the map as a picker; the picked address is shown in manme and
		// saved with the thought.
		think.findViewById(R.id.linear_biaoqing).performClick();
		NewActiveMap pick = host.await(NewActiveMap.class, 5000);
		tapMap(pick, 200, 100);
		String picked = pick.address;
		pick.findViewById(R.id.titleTextView).performClick();
		assertTrue(host.until(() -> host.current() == think, 5000));
		assertEquals(picked, ((TextView) think.findViewById(R.id.manme)).getText().toString());
		((EditText) think.findViewById(R.id.content)).setText("here now");
		think.findViewById(R.id.tv_edit).performClick();
		assertTrue(host.until(() -> host.current() == main && newest(main).getContent().equals("here now"), 10000));
		assertEquals(picked, newest(main).getGeoAddress());

		host.launch(MsgCommentActivity.class, new Intent().putExtra("MsgID", located.getMsgID()));
		final MsgCommentActivity post = (MsgCommentActivity) host.current();
		assertTrue(host.until(() -> post.MsgComment != null, 10000));
		post.findViewById(R.id.ll_address).performClick();
		NewActiveMap show = host.await(NewActiveMap.class, 5000);
		// Waits 1500 ms unconditionally so the map can load before its latitude and overlays are
		// read.
		host.until(() -> false, 1500);
		assertEquals(share.latitude, show.latitude, 1e-6);
		// The shown map must carry two overlays, with a latitude within 1e-6 of the shared one.
		assertEquals(2, show.mapView.getOverlays().size());
	}
}
