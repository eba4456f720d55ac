/*
 * Checks that a member can delete her own collection from ShowEventGroupActivity. The voice and
 * comments controls are touched before the collection has loaded, and the screen has to carry on
 * normally. Once MainMessage is set, the same touch on the comments view opens the mPop popup. Its
 * userBagde item deletes the collection, the screen finishes or leaves the foreground, and a
 * success toast is shown.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

	private final AppHost host = Family.host();

	@Test
	public void deletesOwnCollectionFromItsScreen() throws Exception {
		UserInfo ann = Family.signUp("Ann");
		MessageInfo beach = Posts.post(ann, "200", "Beach", "beach day");
		Family.login(host, ann.getEmail());

		final ShowEventGroupActivity album = host.launch(ShowEventGroupActivity.class,
				new Intent().putExtra("EventID", "" + beach.getMsgID()));
		View open = album.findViewById(R.id.gongtongpingluen);
		// The same timestamp is used for both touch events, which are plain ACTION_DOWN events at
		// point 1,1.
		long now = SystemClock.uptimeMillis();
		album.findViewById(R.id.gongtongyvyin).performClick(); // voice and comments tapped before the collection has loaded
		// This first touch lands while MainMessage is still null; it is repeated after loading to
		// open the popup.
		open.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(host.until(() -> album.MainMessage != null, 10000));
		open.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		album.mPop.getContentView().findViewById(R.id.userBagde).performClick();
		assertTrue(host.until(() -> album.isFinishing() || host.current() != album, 10000));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}
}
