/*
 * Robolectric tests for the feedback screen. The send helper checks that the send view is hidden
 * while the field is empty and shown once text is typed, then clicks it. One test sends feedback
 * twice through the main menu and waits each time for the screen to finish with the success toast.
 * The other test sets a user id with no login and expects the failure toast with the screen kept
 * open.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.app.AppHost;
import com.app.Family;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestionRequestActivityTest {

	private final AppHost host = Family.host();

	/**
	 * Callers must start from an empty edit field, since the first check expects the send view to
	 * be GONE; any typed text must make it VISIBLE before the click.
	 */
	private void send(SuggestionRequestActivity screen, String text) {
		EditText edit = (EditText) screen.findViewById(R.id.edit_yijian);
		View send = screen.findViewById(R.id.tv_edit);
		assertEquals(View.GONE, send.getVisibility());
		edit.setText(text);
		assertEquals(View.VISIBLE, send.getVisibility());
		send.performClick();
	}

	@Test
	public void feedbackIsSentTwiceFromTheMenu() throws Exception {
		UserInfo me = Family.signUp("Eve");
		MainPageActivity main = Family.login(host, me.getEmail());
		for (String text : new String[] {"Great app", "Please add albums"}) {
			SuggestionRequestActivity screen = MessagesActivityTest.openFromMenu(host, main, "意见反馈", SuggestionRequestActivity.class);
			send(screen, text);
			assertTrue(host.until(() -> screen.isFinishing() && "发送成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
			host.await(MainPageActivity.class, 5000);
			// Clearing the recorded toasts keeps the second pass from matching the toast left by
			// the first.
			ShadowToast.reset();
		}
	}

	@Test
	public void sendButtonFollowsTheTextAndAFailedSendKeepsTheScreen() throws Exception {
		// No account is signed up or logged in here; the user id is set straight to
		// Integer.MAX_VALUE, and the send below is expected to fail with it.
		new AppPreferences(host.app()).setUserId(Integer.MAX_VALUE);
		SuggestionRequestActivity screen = host.launch(SuggestionRequestActivity.class, null);
		EditText edit = (EditText) screen.findViewById(R.id.edit_yijian);
		// Typing and then clearing checks that the send view hides again when the text returns to
		// empty, not only that it starts hidden.
		edit.setText("x");
		edit.setText("");
		assertEquals(View.GONE, screen.findViewById(R.id.tv_edit).getVisibility());
		send(screen, "lost");
		assertTrue(host.until(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertFalse(screen.isFinishing());
	}
}
