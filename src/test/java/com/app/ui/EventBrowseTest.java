package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBrowseTest {

	private final AppHost host = new AppHost();

	@Before
	public void setUp() {
		AppHost.server();
	}

	@Test
	public void memberBrowsesCollectionsByTimeAndByFamilyMember() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		EventBookTest.family(ann, bob);
		EventBookTest.collection(ann, "Spring", false, 1);
		EventBookTest.collection(ann, "Autumn", false, 1);
		MainPageActivity main = Family.login(host, bob.getAddress());
		main.ib_event.performClick();
		EventBookGroupActivity group = host.await(EventBookGroupActivity.class, 5000);
		EventFastShowActivity byTime = (EventFastShowActivity) group.getLocalActivityManager().getActivity("fastShow");
		assertTrue(host.until(() -> byTime.adapter != null && byTime.adapter.getCount() == 2, 15000));
		assertEquals("Autumn", ((MessageInfo) byTime.adapter.getItem(0)).getTitle());

		group.formPerson.performClick();
		EventGridViewActivity byMember = (EventGridViewActivity) group.getLocalActivityManager().getActivity("EventGridView");
		GridView grid = byMember.gridView;
		assertTrue(host.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 15000));
		grid.getAdapter().getView(0, null, grid).performClick();
		PersonalEventFastShowActivity personal = host.await(PersonalEventFastShowActivity.class, 5000);
		assertTrue(host.until(() -> personal.adapter != null && personal.adapter.getCount() == 2, 15000));
		assertEquals("Spring", ((MessageInfo) personal.adapter.getItem(1)).getTitle());
	}
}
