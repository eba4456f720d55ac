package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.database.UserDao;
import com.app.define.UserInfo;
import com.app.mypoy2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

	private final AppHost host = new AppHost();
	private UserInfo me, dad, wife;

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		me = Family.signUp("Ming");
		dad = Family.signUp("Dad");
		wife = Family.signUp("Lan");
		Kin.relate(me, dad, 7);
		Kin.relate(me, wife, 28);
	}

	private AddRelationActivity myFamily() {
		MainPageActivity main = Family.login(host, me.getAddress());
		main.ib_menu.performClick();
		Kin.row(host, main.menuList, "我的家人").performClick();
		return host.await(AddRelationActivity.class, 5000);
	}

	@Test
	public void familyListAndRequestsAcceptedOrRejected() throws Exception {
		UserInfo aunt = Family.signUp("Aunt"), uncle = Family.signUp("Uncle");
		Kin.ask(aunt, me, 10);
		Kin.ask(uncle, me, 11);
		AddRelationActivity group = myFamily();
		fimilyActivity family = (fimilyActivity) group.getLocalActivityManager().getActivity("jiaren");
		assertEquals("已添加家人共2人", ((TextView) family.findViewById(R.id.tv_TotalMember)).getText().toString());
		assertNotNull(Kin.row(host, (ListView) family.findViewById(R.id.list), "Dad"));

		group.findViewById(R.id.rightLay).performClick();
		RequestFriendActivity requests = (RequestFriendActivity) group.getLocalActivityManager().getActivity("requestfriend");
		assertTrue(host.until(() -> "(2)".contentEquals(AddRelationActivity.tv_newNum.getText()), 10000));
		ListView list = (ListView) requests.findViewById(R.id.requestLV);
		Kin.row(host, list, "Aunt").findViewById(R.id.jieshou).performClick();
		assertTrue(host.until(() -> Kin.row(host, list, "Aunt") == null && list.getCount() == 1, 10000));
		Kin.row(host, list, "Uncle").findViewById(R.id.jvjue).performClick();
		assertTrue(host.until(() -> Kin.requests(me).isEmpty(), 10000));
		assertEquals(3, new UserDao(group).listUsers().size());

		group.findViewById(R.id.leftLay).performClick();
		family = (fimilyActivity) group.getLocalActivityManager().getActivity("jiaren");
		assertEquals("已添加家人共3人", ((TextView) family.findViewById(R.id.tv_TotalMember)).getText().toString());
		assertNotNull(Kin.row(host, (ListView) family.findViewById(R.id.list), "Aunt"));
	}
}
