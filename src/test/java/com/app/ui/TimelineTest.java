package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

	private final AppHost host = new AppHost();

	@Before
	public void setUp() {
		AppHost.server();
	}

	@Test
	public void timelineLoadsFamilyPostsAndOpensARow() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		Posts.family(ann, bob);
		MessageInfo first = Posts.thought(bob, "hello one");
		Posts.thought(ann, "hello two");
		final MainPageActivity main = Family.login(host, ann.getAddress());
		assertTrue(host.until(() -> main.adapter.getCount() == 2, 10000));
		assertEquals("更新了2条消息！", ShadowToast.getTextOfLatestToast());
		assertEquals(first.getMsgID(), ((MessageInfo) main.adapter.getItem(1)).getMsgID());
		AppHost.picture(main, "timeline");
	}
}
