/*
 * Covers the family screens of a logged-in member: the family list, incoming requests, relatives'
 * profiles, nicknames, removal, recommendations and relation names. setUp signs up the member and
 * two relatives and links them through Kin, so each test starts with a family of two. Tests reach
 * screens through Kin helpers and the profile helper, then act on rows found by name. Each result
 * is checked three ways: on screen, in the local UserDao store and on the server through Kin
 * queries. Tab activities are fetched from the group's LocalActivityManager by tag after each tab
 * switch.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.api.UserApi;
import com.app.database.UserDao;
import com.app.define.UserInfo;
import com.app.mypoy2.R;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

	private final AppHost host = Family.host();
	/**
	 * Set afresh in setUp before each test: me is the logged-in member, and dad and wife are
	 * already related to him.
	 */
	private UserInfo me, dad, wife;

	@Before
	public void setUp() throws Exception {
		me = Family.signUp("Ming");
		dad = Family.signUp("Dad");
		wife = Family.signUp("Lan");
		// The codes passed to relate and ask are the app's relation type values, used here as
		// given.
		Kin.relate(me, dad, 7);
		Kin.relate(me, wife, 28);
	}

	@Test
	public void familyListAndRequestsAcceptedOrRejected() throws Exception {
		UserInfo aunt = Family.signUp("Aunt"), uncle = Family.signUp("Uncle");
		Kin.ask(aunt, me, 10);
		Kin.ask(uncle, me, 11);
		// The jiaren tab shows the current family, and its total line counts Dad and Lan.
		AddRelationActivity group = Kin.myFamily(host, me);
		fimilyActivity family = (fimilyActivity) group.getLocalActivityManager().getActivity("jiaren");
		assertEquals("已添加家人共2人", ((TextView) family.findViewById(R.id.tv_TotalMember)).getText().toString());
		assertNotNull(Kin.row(host, (ListView) family.findViewById(R.id.list), "Dad"));

		group.findViewById(R.id.rightLay).performClick();
		RequestFriendActivity requests = (RequestFriendActivity) group.getLocalActivityManager().getActivity("requestfriend");
		// The requests badge is a static view on AddRelationActivity, and it should show the two
		// pending requests.
		assertTrue(host.until(() -> "(2)".contentEquals(AddRelationActivity.tv_newNum.getText()), 10000));
		ListView list = (ListView) requests.findViewById(R.id.requestLV);
		Kin.row(host, list, "Aunt").findViewById(R.id.jieshou).performClick();
		// Accepting moves Aunt out of the request list, leaving only Uncle's row.
		assertTrue(host.until(() -> Kin.row(host, list, "Aunt") == null && list.getCount() == 1, 10000));
		Kin.row(host, list, "Uncle").findViewById(R.id.jvjue).performClick();
		assertTrue(host.until(() -> list.getCount() == 0, 10000));
		assertTrue(Kin.requests(me).isEmpty());
		// Accepting Aunt adds her to the local store, while rejecting Uncle does not, giving Dad,
		// Lan and Aunt.
		assertEquals(3, new UserDao(group).listUsers().size());

		group.findViewById(R.id.leftLay).performClick();
		// The tab activity is fetched again after switching back, so the count is read from the
		// instance now on screen.
		family = (fimilyActivity) group.getLocalActivityManager().getActivity("jiaren");
		assertEquals("已添加家人共3人", ((TextView) family.findViewById(R.id.tv_TotalMember)).getText().toString());
		assertNotNull(Kin.row(host, (ListView) family.findViewById(R.id.list), "Aunt"));
	}

	/** Taps the relative's avatar in my family list. */
	private ProfileActivity profile(String name) {
		// Polling for userInfo makes sure the profile has finished loading before its fields are
		// read.
		fimilyActivity family = Kin.familyList(host, me);
		Kin.row(host, (ListView) family.findViewById(R.id.list), name).findViewById(R.id.ivTpItem).performClick();
		ProfileActivity profile = host.await(ProfileActivity.class, 5000);
		assertTrue(host.until(() -> profile.userInfo != null, 10000));
		return profile;
	}

	@Test
	public void relativesProfileShowsDetailsAndLinks() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", "" + dad.getUserId());
		map.put("UserName", "Dad");
		map.put("City", "Hangzhou");
		// The profile should show only the date part, and derive the sign and zodiac from it:
		// March 7 falls under Pisces (双鱼座) and 1960 is a year of the Rat (鼠).
		map.put("Birthday", "1960/03/07 08:00:00");
		map.put("Interest", "");
		map.put("UserPicURI", "");
		map.put("UserHomePicURI", "");
		UserApi.updateProfile(map);
		ProfileActivity profile = profile("Dad");
		assertEquals("Dad", profile.tv_name.getText().toString());
		assertEquals("父亲", profile.relation_text.getText().toString());
		assertEquals("Hangzhou", profile.address.getText().toString());
		assertEquals("1960/03/07", profile.birthday.getText().toString());
		assertEquals("双鱼座", profile.constellation.getText().toString());
		assertEquals("鼠", profile.shengxiao.getText().toString());
		// For an existing relative, the add-relation section stays hidden.
		assertEquals(View.GONE, profile.findViewById(R.id.layout_newRelation).getVisibility());

		profile.findViewById(R.id.layout_left).performClick();
		// The left link passes FollowID as the user id object, while the right link passes it as a
		// string.
		assertEquals(dad.getUserId(), host.await(ProfileMainPageActivity.class, 5000).getIntent().getSerializableExtra("FollowID"));
		host.current().finish();
		host.await(ProfileActivity.class, 5000).findViewById(R.id.layout_right).performClick();
		assertEquals("" + dad.getUserId(), host.await(PersonalEventFastShowActivity.class, 5000).getIntent().getStringExtra("FollowID"));
	}

	@Test
	public void relativesFamilyListOpensProfiles() throws Exception {
		UserInfo grandma = Family.signUp("Grandma");
		// Grandma is related only to Dad, so to the logged-in member she is someone outside the
		// family.
		Kin.relate(dad, grandma, 8);
		HashMap<String, String> map = new HashMap<String, String>();
		for (String key : new String[] {"UserName", "City", "Interest", "UserPicURI", "UserHomePicURI"}) {
			map.put(key, "");
		}
		map.put("UserID", "" + grandma.getUserId());
		map.put("Birthday", "1945/05/01"); // her device keeps the day without a time
		UserApi.updateProfile(map);
		// The centre link on Dad's profile opens Dad's own relation list, which is expected to
		// show Ming as his son and Grandma as his mother.
		profile("Dad").findViewById(R.id.layout_center).performClick();
		RelationListActivity list = host.await(RelationListActivity.class, 5000);
		View mine = Kin.row(host, list.lv_list, "Ming");
		View hers = Kin.row(host, list.lv_list, "Grandma");
		assertTrue(Kin.shows(mine, "儿子") && Kin.shows(hers, "母亲"));
		mine.findViewById(R.id.item_relation_iv_icon).performClick();
		// Tapping the logged-in member's own row opens MyProfileActivity instead of
		// ProfileActivity.
		host.await(MyProfileActivity.class, 5000).finish();
		host.await(RelationListActivity.class, 5000);
		hers.findViewById(R.id.item_relation_iv_icon).performClick();
		ProfileActivity outsider = host.await(ProfileActivity.class, 5000);
		assertTrue(host.until(() -> "Grandma".contentEquals(outsider.tv_name.getText()), 10000));
		assertEquals(View.VISIBLE, outsider.findViewById(R.id.layout_newRelation).getVisibility());
		assertEquals(View.GONE, outsider.findViewById(R.id.layout_table).getVisibility());
		// Someone outside the family gets the add-relation section, and the table and recommend
		// sections are hidden.
		assertEquals(View.GONE, outsider.findViewById(R.id.layout_recommend).getVisibility());
	}

	@Test
	public void privateNicknameNeedsText() throws Exception {
		ProfileActivity profile = profile("Dad");
		int toasts = ShadowToast.shownToastCount();
		profile.btn_editname.performClick();
		assertEquals(View.VISIBLE, profile.et_name.getVisibility());
		// Tapping the edit button a second time with the field left empty closes the editor
		// without saving.
		profile.btn_editname.performClick();
		assertEquals(View.GONE, profile.et_name.getVisibility());
		// Waiting out 500 ms gives any late toast time to show before the toast count is compared.
		host.until(() -> false, 500);
		assertEquals(toasts, ShadowToast.shownToastCount());
		// The server nickname stays unchanged after the empty edit.
		assertEquals("Dad", Kin.family(me).get(0).getNickName());

		profile.btn_editname.performClick();
		profile.et_name.setText("Papa");
		profile.btn_editname.performClick();
		assertTrue(host.until(() -> "设置备注成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("Papa", profile.tv_name.getText().toString());
		assertEquals("Papa", new UserDao(profile).getUser(dad.getUserId()).getNickName());
		// A saved nickname must reach the screen title, the local store and the server.
		assertEquals("Papa", Kin.family(me).get(0).getNickName());
	}

	@Test
	public void removeRelation() throws Exception {
		ProfileActivity profile = profile("Dad");
		profile.findViewById(R.id.bottom_layout).performClick();
		// Removing the relation closes the profile once the server confirms it.
		assertTrue(host.until(() -> profile.isDestroyed(), 10000));
		assertEquals("取消关系成功", ShadowToast.getTextOfLatestToast());
		// Only Lan remains, both locally and on the server.
		assertEquals(1, new UserDao(profile).listUsers().size());
		assertEquals(1, Kin.family(me).size());
	}

	@Test
	public void recommendRelativeToTickedRelatives() throws Exception {
		UserInfo son = Family.signUp("Tao");
		Kin.relate(me, son, 57);
		ProfileActivity profile = profile("Dad");
		profile.findViewById(R.id.layout_recommend).performClick();
		RelationListActivity list = host.await(RelationListActivity.class, 5000);
		// The recommend list shows my other relatives, Lan and Tao, without Dad himself.
		assertEquals(2, list.lv_list.getAdapter().getCount());
		list.findViewById(R.id.tv_right).performClick();
		// Sending with nobody ticked is expected to produce the server failure toast.
		assertTrue(host.until(() -> list.getString(R.string.TxtServerOperationFailed).equals(ShadowToast.getTextOfLatestToast()), 10000));

		for (String name : new String[] {"Lan", "Tao"}) {
			assertEquals(View.VISIBLE, Kin.tick(host, list.lv_list, name).findViewById(R.id.iv_select).getVisibility());
		}
		list.findViewById(R.id.tv_right).performClick();
		assertTrue(host.until(() -> list.isDestroyed(), 10000));
		assertEquals(list.getString(R.string.TxtsuccessTxt), ShadowToast.getTextOfLatestToast());
		// Each ticked relative receives a request sent by Dad.
		assertEquals(dad.getUserId(), Kin.requests(wife).get(0).getSender().getUserId());
		assertEquals(1, Kin.requests(son).size());
	}

	@Test
	public void setRelationNamesFromGrids() throws Exception {
		fimilyActivity family = Kin.familyList(host, me);
		Kin.row(host, (ListView) family.findViewById(R.id.list), "Dad").findViewById(R.id.Button01).performClick();
		SelectRelationNameActivity names = host.await(SelectRelationNameActivity.class, 5000);
		// The three grids have fixed sizes of 26, 31 and 15 names.
		assertEquals(26, names.zhangbeiAdapter.getCount());
		assertEquals(31, names.tongbeiAdapter.getCount());
		assertEquals(15, names.wanbeiAdapter.getCount());
		// The grids are static fields on SelectRelationNameActivity, read directly from the class.
		assertNotNull(Kin.row(host, SelectRelationNameActivity.zhangbei_GridView, "父亲"));
		assertNotNull(Kin.row(host, SelectRelationNameActivity.tongbei_GridView, "哥哥"));
		assertNotNull(Kin.row(host, SelectRelationNameActivity.wanbei_GridView, "儿子"));
		names.findViewById(R.id.wanbei_imageView).performClick();
		View grid = SelectRelationNameActivity.wanbei_GridView;
		// Tapping the wanbei header should open its grid, and a parent taller than 100 px shows
		// that it has expanded.
		assertTrue(host.until(() -> grid.isShown() && ((View) grid.getParent()).getHeight() > 100, 10000));

		ListView people = (ListView) names.findViewById(R.id.relation_ListView2);
		Kin.row(host, people, "Dad").findViewById(R.id.addbtn).performClick();
		// Tapping a person's addbtn and then a name in a grid assigns that name to the person, as
		// the check on Dad's row below shows.
		Kin.row(host, SelectRelationNameActivity.zhangbei_GridView, "伯父").performClick();
		Kin.row(host, people, "Lan").findViewById(R.id.addbtn).performClick();
		Kin.row(host, SelectRelationNameActivity.tongbei_GridView, "表姐").performClick();
		assertTrue(Kin.shows(Kin.row(host, people, "Dad"), "伯父"));
		names.findViewById(R.id.tv_send).performClick();
		assertTrue(host.until(() -> names.isDestroyed(), 10000));
		assertEquals(names.getString(R.string.FUNC_AMENDUSERRELATION_SUCCESS), ShadowToast.getTextOfLatestToast());
		UserDao users = new UserDao(names);
		assertEquals("伯父", users.getUser(dad.getUserId()).getRelationName());
		assertEquals("表姐", users.getUser(wife.getUserId()).getRelationName());
		// Both new names must reach the local store, and Dad's must also reach the server.
		assertEquals("伯父", Kin.family(me).get(0).getRelationName());
	}
}
