/*
 * Opens a shared collection as a relative and checks paging, voice playback, the map link, photo
 * saving and the commenters popup. Each test builds its data through the helper classes, logs a
 * member in and reaches ShowEventGroupActivity through EventBookTest.open. The steps act on the
 * real views, with touches, clicks and polling via host.until, and finish by checking activity
 * extras, toasts and files. setUp fixes the media the shadow player reports so that playback can
 * start.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.api.EventApi;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.view.ImageBrowseView;
import com.app.view.NewActiveMap;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventViewTest {

	private final AppHost host = Family.host();

	@Before
	public void setUp() {
		// Every source is given a 1000 ms duration, so the shadow MediaPlayer can prepare and play
		// any voice file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void memberViewsPagesHearsVoiceOpensMapAndSavesPhoto() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		EventBookTest.family(ann, bob);
		MessageInfo event = EventBookTest.collection(ann, "Trip", true, 2);
		HashMap<String, String> page = new HashMap<String, String>();
		page.put("EventID", event.getMsgID() + "");
		page.put("SubmitID", bob.getUserId() + "");
		page.put("Content", "Bob was there too");
		// Bob adds a page to Ann's collection, so the viewer is expected to show two pages and two
		// page dots.
		EventApi.submitEvent(page);

		ShowEventGroupActivity show = EventBookTest.open(host, Family.login(host, bob.getEmail()));
		assertEquals(2, show.scroll.getChildCount());
		ViewGroup dots = (ViewGroup) show.findViewById(R.id.gongtongPageLayout);
		assertEquals(2, dots.getChildCount());
		assertTrue(show.gongtongbianji.isEnabled() && !show.gongtongweihu.isEnabled());
		int[] at = new int[2];
		show.scroll.getChildAt(0).findViewById(R.id.text_content).getLocationInWindow(at);
		// The drag below is placed inside the story text of the first page, using its window
		// position and the scroll width.
		int width = show.scroll.getWidth();
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i <= 10; i++) { // a slow drag over the story text, which takes no press, to the second page
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// x moves from 0.9 to 0.1 of the width over 11 events spaced 100 ms apart: for i = 0
			// it is width * 9 / 10, and for i = 10 it is width * (9 - 8) / 10.
			show.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, action, width * (9 - i * 8 / 10f) / 10, at[1] + 5, 0));
		}
		// After the swipe, the second dot must have been drawn from bit_on, the marker for the
		// current page.
		assertEquals(R.drawable.bit_on, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

		show.findViewById(R.id.gongtongyvyin).performClick();
		// The voice button should set SoundUtils.playing, which relies on the duration set in
		// setUp.
		assertTrue(host.until(() -> show.SoundUtils.playing, 10000));

		ViewGroup first = (ViewGroup) show.scroll.getChildAt(0);
		assertEquals("Trip story", ((TextView) first.findViewById(R.id.text_content)).getText().toString());
		assertEquals("Seaside", ((TextView) first.findViewById(R.id.address_text)).getText().toString());
		first.findViewById(R.id.imgad).performClick();
		// The address image opens NewActiveMap with the stored coordinates in the position extra.
		assertEquals("120.1,30.2", host.await(NewActiveMap.class, 5000).getIntent().getStringExtra("position"));
		host.current().finish();
		// Finishing the map screen and waiting for the viewer to be current again keeps the next
		// click on the viewer.
		host.until(() -> host.current() == show, 3000);

		((LinearLayout) first.findViewById(R.id.linayt)).getChildAt(1).performClick();
		ImageBrowseView browse = host.await(ImageBrowseView.class, 5000);
		Gallery gallery = (Gallery) browse.findViewById(R.id.gallery1);
		assertEquals(2, gallery.getCount());
		// host.turn runs after the selection, before the save, so the gallery can settle on photo
		// 1.
		gallery.setSelection(1);
		host.turn();
		browse.findViewById(R.id.closeBtn).performClick();
		assertTrue(host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到："), 10000));
		// The toast text after its fixed prefix is the saved file's path, which must sit under
		// Event_Save and be non-empty on disk.
		String saved = ShadowToast.getTextOfLatestToast().substring("图片已保存到：".length());
		assertTrue(saved.contains("Event_Save") && new java.io.File(saved).length() > 0);
	}

	@Test
	public void commentersPopupShowsTheLastTenOfElevenCommenters() throws Exception {
		UserInfo ann = Family.signUp("Ann");
		MessageInfo event = EventBookTest.collection(ann, "Busy", false, 1);
		for (int i = 0; i < 11; i++) {
			Posts.comment(ann, event, "nice " + i);
		}
		ShowEventGroupActivity show = EventBookTest.open(host, Family.login(host, ann.getEmail()));
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN on gongtongpingluen is what opens the commenters popup.
		show.findViewById(R.id.gongtongpingluen).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		ImageView tenth = (ImageView) show.mPop.getContentView().findViewById(R.id.user_10);
		Drawable portrait = tenth.getDrawable();
		// The popup has ten portrait slots, and the tenth must change away from its first drawable
		// once a commenter's picture arrives.
		assertTrue(host.until(() -> tenth.getDrawable() != portrait, 10000));
	}

	@Test
	public void collectionWithoutVoiceSaysSo() throws Exception {
		UserInfo ann = Family.signUp("Ann");
		EventBookTest.collection(ann, "Quiet", false, 1);
		ShowEventGroupActivity show = EventBookTest.open(host, Family.login(host, ann.getEmail()));
		assertNotNull(show.MainMessage);
		show.findViewById(R.id.gongtongyvyin).performClick();
		// A collection with no voice must show this toast and never start the player.
		assertEquals("该珍藏集没有语音", ShadowToast.getTextOfLatestToast());
		assertTrue(!show.SoundUtils.playing);
	}
}
