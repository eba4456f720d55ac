/*
 * Robolectric tests for writing thoughts from the main page. setUp signs up three users, calls
 * Posts.family for Ann with Bob and for Ann with Cat, and logs Ann in, so every test starts on her
 * main page. compose opens the writing screen from the add button, and send fills in the content
 * and taps send. The tests cover the emoji panel and the only-me audience, the empty and length
 * checks, an album pick whose file cannot be opened, and creating, renaming and removing a group
 * of chosen family members that a post can target.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.util.AppPreferences;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThoughtTest {

	private final AppHost host = Family.host();
	private MainPageActivity main;
	private UserInfo bob;

	@Before
	public void setUp() throws Exception {
		UserInfo ann = Family.signUp("Ann");
		bob = Family.signUp("Bob");
		UserInfo cat = Family.signUp("Cat");
		Posts.family(ann, bob);
		Posts.family(ann, cat);
		main = Family.login(host, ann.getEmail());
		// This wait is not asserted; it only gives main up to 10000 ms to clear receiver before a
		// test acts.
		host.until(() -> main.receiver == null, 10000);
	}

	private ThinkAddActivity compose() {
		main.ib_AddMsg.performClick();
		return host.await(ThinkAddActivity.class, 5000);
	}

	private void send(ThinkAddActivity think, String text) {
		((EditText) think.findViewById(R.id.content)).setText(text);
		think.findViewById(R.id.tv_edit).performClick();
	}

	@Test
	public void postsThoughtsWithEmojiAndAudience() {
		ThinkAddActivity think = compose();
		think.findViewById(R.id.button).performClick(); // 表情 on the audience row: the face panel opens 200 ms later
		// The 300 ms covers the 200 ms delay with some margin; with a shorter advance the VISIBLE
		// check would run before the panel opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.VISIBLE, think.selectlayout.getVisibility());
		// A second tap on the same button closes the panel again.
		think.findViewById(R.id.button).performClick();
		assertEquals(View.GONE, think.selectlayout.getVisibility());
		((EditText) think.findViewById(R.id.content)).setText("good day ");
		think.ip_layout.emojiLayout.performClick();
		GridView faces = (GridView) think.ip_layout.emojiView.getChildAt(0);
		// The face grid gets its children only after the emoji layout is shown, so the test waits
		// for at least one child before clicking the first face.
		assertTrue(host.until(() -> faces.getChildCount() > 0, 3000));
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		String typed = ((EditText) think.findViewById(R.id.content)).getText().toString();
		// The face click must append something after the typed text; the exact characters it
		// inserts are not checked.
		assertTrue(typed.length() > "good day ".length());
		think.findViewById(R.id.dynamic_button).performClick();
		ShareindsActivity who = host.await(ShareindsActivity.class, 5000);
		// relativeLayout3 picks the audience whose label is checked below and returns straight to
		// the writing screen.
		who.findViewById(R.id.relativeLayout3).performClick();
		assertTrue(host.until(() -> host.current() == think, 5000));
		assertEquals("仅自己", ((TextView) think.findViewById(R.id.dynamic_text)).getText().toString());
		think.findViewById(R.id.tv_edit).performClick();
		assertTrue(host.until(() -> host.current() == main && main.adapter.getCount() == 1, 10000));
		// The content is compared after trim, so the trailing space after "good day" is expected
		// to be dropped when the thought is posted; audience value 1 is what the only-me choice
		// stores.
		assertEquals(typed.trim(), ((MessageInfo) main.adapter.getItem(0)).getContent());
		assertEquals(Integer.valueOf(1), ((MessageInfo) main.adapter.getItem(0)).getMsgAuthority());

		send(compose(), "second thought");
		assertTrue(host.until(() -> host.current() == main && main.adapter.getCount() == 2, 10000));
		// Item 0 holds the second thought, so the adapter lists the newest post first.
		assertEquals("second thought", ((MessageInfo) main.adapter.getItem(0)).getContent());

		new AppPreferences(host.app()).setEmail(null); // Bob signs in on the device: the "only me" thought stays off his timeline
		MainPageActivity bobs = Family.login(host, bob.getEmail());
		assertTrue(host.until(() -> bobs.adapter.getCount() > 0, 10000));
		// Of Ann's two thoughts, only the second one, sent without changing the audience, may
		// appear for Bob.
		assertEquals(1, bobs.adapter.getCount());
	}

	@Test
	public void thoughtChecksEmptyAndLength() {
		ThinkAddActivity think = compose();
		// An empty text must be refused with a toast.
		send(think, "");
		assertEquals("内容能不空", ShadowToast.getTextOfLatestToast());
		StringBuilder text = new StringBuilder();
		// 141 characters is one more than the 140 limit named in the toast, the shortest text that
		// must be rejected.
		for (int i = 0; i < 141; i++) {
			text.append('a');
		}
		send(think, text.toString());
		assertEquals("内容字数大于140字节", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void albumPictureThatCannotBeOpenedAddsNoPhoto() {
		ThinkAddActivity think = compose();
		think.findViewById(R.id.widget_photo_album_panel).performClick();
		// The album panel is expected to start an activity for a result; the test answers that
		// request itself with a Uri to a file that was never created.
		Intent pick = shadowOf(think).getNextStartedActivityForResult().intent;
		Uri gone = Uri.fromFile(new File(think.getCacheDir(), "gone.jpg"));
		shadowOf(think).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gone));
		// PhotoURI must not be taken from the missing file.
		assertEquals("", think.PhotoURI);
	}

	@Test
	public void groupsAreCreatedEditedAndRemoved() {
		final ThinkAddActivity think = compose();
		think.findViewById(R.id.dynamic_button).performClick();
		ShareindsActivity who = host.await(ShareindsActivity.class, 5000);
		who.findViewById(R.id.relativeLayout2).performClick();
		ShareSelActivity sel = host.await(ShareSelActivity.class, 5000);
		// This wait is not asserted; it gives the selection screen up to 5000 ms to set sharsad
		// before any tap.
		host.until(() -> sel.sharsad != null, 5000);
		// Tapping send with nobody selected must only show a toast and keep the selection screen
		// open.
		sel.findViewById(R.id.tank_send).performClick();
		assertEquals("请先选择好友...", ShadowToast.getTextOfLatestToast());
		ListView friends = (ListView) sel.findViewById(R.id.shardlistView);
		// The two rows are Bob and Cat, the users passed to Posts.family with Ann in setUp.
		assertTrue(host.until(() -> friends.getChildCount() == 2, 5000));
		friends.getChildAt(0).performClick();
		friends.getChildAt(1).performClick();
		// With both rows clicked, send writes the count into seleUsrid and opens a dialog whose
		// confirm button returns to the writing screen.
		sel.findViewById(R.id.tank_send).performClick();
		assertEquals("已经选中 2 个家人", ((TextView) sel.findViewById(R.id.seleUsrid)).getText().toString());
		assertTrue(AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		assertTrue(host.until(() -> host.current() == think, 10000));
		assertEquals("指定家人", ((TextView) think.findViewById(R.id.dynamic_text)).getText().toString());
		send(think, "to the group");
		assertTrue(host.until(() -> host.current() == main && main.adapter.getCount() == 1, 10000));
		MessageInfo post = (MessageInfo) main.adapter.getItem(0);
		// Audience value 2 is stored for a post to chosen family members, compared with 1 for the
		// only-me post in the other test.
		assertEquals(Integer.valueOf(2), post.getMsgAuthority());

		compose().findViewById(R.id.dynamic_button).performClick();
		ShareindsActivity groups = host.await(ShareindsActivity.class, 5000);
		GridView grid = (GridView) groups.findViewById(R.id.GridView2);
		// The confirmed selection also appears as a single group with its default name before it
		// is renamed.
		assertTrue(host.until(() -> grid.getChildCount() == 1, 5000));
		assertEquals("未命名组", ((TextView) grid.getChildAt(0).findViewById(R.id.windows_msg2)).getText().toString());
		// After img_edite is tapped, an item click opens a dialog with the groupNameEdit field.
		groups.findViewById(R.id.img_edite).performClick();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.groupNameEdit);
		name.setText("Kids");
		assertTrue(AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		assertTrue(host.until(() -> grid.getChildCount() == 1 && "Kids".equals(
				((TextView) grid.getChildAt(0).findViewById(R.id.windows_msg2)).getText().toString()), 10000));
		// closetub on the group's row removes the group; the toast confirms it and the adapter
		// must then be empty.
		grid.getChildAt(0).findViewById(R.id.closetub).performClick();
		assertTrue(host.until(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(0, groups.saradpter.getCount());
	}
}
