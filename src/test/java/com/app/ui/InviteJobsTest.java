/*
 * Robolectric tests that drive each way of inviting relatives: phone-book contacts, a typed e-mail
 * or number, and a shake that finds nearby members. Every path starts at the family list's add
 * button and the method chooser (inviteMore), then ticks invitees, taps send, names each one on
 * the relation-name screen and checks the closing toast (invite, invited, name). PhoneBook is
 * registered in setUp as the contacts provider and serves rows from its static PEOPLE list, which
 * each test fills before opening the contacts screen. Server results are checked through Kin's api
 * calls as the invitees' own devices.
 */
package com.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.api.SocialApi;
import com.app.define.UserInfo;
import com.app.mypoy2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

	/** The system's address book: contacts with one number each (read-only like Gallery). */
	public static class PhoneBook extends Gallery {
		/**
		 * Each entry is {display name, phone number}; entry i is served as the contact with _ID i
		 * + 1.
		 */
		static final List<String[]> PEOPLE = new ArrayList<String[]>();
		/**
		 * Holds the last contact-list cursor handed out, so a test can check that the screen
		 * closed it.
		 */
		static Cursor book;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			List<String> path = uri.getPathSegments();
			// Answers only a URI whose path is the single segment "contacts", and marks every
			// contact as having a phone number.
			if (path.size() == 1 && path.get(0).equals("contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] {Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
				for (int i = 0; i < PEOPLE.size(); i++) {
					// For example, the second person added gets _ID 2.
					c.addRow(new Object[] {i + 1, PEOPLE.get(i)[0], 1});
				}
				return book = c;
			}
			if (uri.equals(Phone.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] {Phone.NUMBER});
				// Takes the text after the first "=" in the selection as the contact id and maps
				// it back to its PEOPLE index; a selection ending "=2" returns PEOPLE.get(1)[1].
				// Selection args are not read.
				c.addRow(new Object[] {PEOPLE.get(Integer.parseInt(selection.split("=")[1]) - 1)[1]});
				return c;
			}
			// Any other URI gets no cursor.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private final AppHost host = Family.host();
	private UserInfo me, wife;

	@Before
	public void setUp() throws Exception {
		// Gives me one accepted relative (relation 28) before each test, through an invitation and
		// an acceptance on her side.
		me = Family.signUp("Ming");
		wife = Family.signUp("Lan");
		Kin.relate(me, wife, 28);
		// PEOPLE is static, so it is emptied here; each test then starts with an empty phone book.
		PhoneBook.PEOPLE.clear();
		// Puts PhoneBook under the contacts authority, so the app's contact queries are answered
		// from PEOPLE.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
	}

	private SelectAddRelationMethodActivity inviteMore() {
		// Kin.familyList logs me in and opens the family list page; the add button there leads to
		// the method chooser.
		Kin.familyList(host, me).findViewById(R.id.layout_addfamily).performClick();
		return host.await(SelectAddRelationMethodActivity.class, 5000);
	}

	private InviteTelActivity contacts(SelectAddRelationMethodActivity method) {
		method.findViewById(R.id.import_mobiledetails_layout).performClick();
		InviteTelActivity tel = host.await(InviteTelActivity.class, 5000);
		// Waits up to 10 s for the adapter to be set, which marks the end of loading the contacts.
		assertTrue(host.until(() -> tel.listView.getAdapter() != null, 10000));
		return tel;
	}

	/** Picks the relation name for each invitee row in turn, then taps "完成". */
	private SelectRelationNameActivity name(String... people) {
		SelectRelationNameActivity names = host.await(SelectRelationNameActivity.class, 5000);
		ListView list = (ListView) names.findViewById(R.id.relation_ListView2);
		// people alternates invitee label and relation name. The loop takes only full pairs, so
		// ("a", "b", "c") names "a" only, and a single argument names nobody.
		for (int i = 0; i + 1 < people.length; i += 2) { // an invitee without a name keeps the plain 家人
			Kin.row(host, list, people[i]).findViewById(R.id.addbtn).performClick();
			// Taps the add button on the invitee's row, then the grid cell showing the chosen
			// relation name.
			Kin.row(host, SelectRelationNameActivity.tongbei_GridView, people[i + 1]).performClick();
		}
		names.findViewById(R.id.tv_send).performClick();
		return names;
	}

	/** Ticks each invitee in the list, taps send, then names them and sees all invited. */
	private void invite(ListView list, View send, String... people) {
		// Only the even positions are labels; the relation names are used later by name().
		for (int i = 0; i < people.length; i += 2) {
			Kin.tick(host, list, people[i]);
		}
		send.performClick();
		invited(people);
	}

	private void invited(String... people) {
		SelectRelationNameActivity names = name(people);
		// The naming screen closes only after the invitations have gone out.
		assertTrue(host.until(() -> names.isDestroyed(), 10000));
		// Counts invitees by rounding pairs up, so an unnamed last invitee still counts: 4
		// arguments give 2, while 1 or 2 arguments give 1.
		assertEquals("您已邀请" + (people.length + 1) / 2 + "个家人加入族迹，请耐心等候对方的回应。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void inviteContactsFromPhoneBook() throws Exception {
		// The sister is a signed-up user whose phone is in the book; the second contact's number
		// belongs to no user created here.
		UserInfo sister = Family.signUp("Fang");
		PhoneBook.PEOPLE.add(new String[] {"王芳", sister.getPhone()});
		PhoneBook.PEOPLE.add(new String[] {"李娜", "13912345678"});
		InviteTelActivity tel = contacts(inviteMore());
		tel.findViewById(R.id.btn_write).performClick();
		// Sending with no contact ticked only shows the please_chose toast.
		assertEquals(tel.getString(R.string.please_chose), ShadowToast.getTextOfLatestToast());

		invite(tel.listView, tel.findViewById(R.id.btn_write), "王芳", "姐姐", "李娜", "表妹");
		// The invitation reached the sister's account as a request sent by me.
		assertEquals(me.getUserId(), Kin.requests(sister).get(0).getSender().getUserId());
	}

	@Test
	public void contactsReadOnceInPinyinOrder() throws Exception {
		PhoneBook.PEOPLE.add(new String[] {"张伟", "13900000001"});
		PhoneBook.PEOPLE.add(new String[] {"Anna", "13900000002"});
		PhoneBook.PEOPLE.add(new String[] {"王芳", "13900000003"});
		PhoneBook.PEOPLE.add(new String[] {"李娜", "13900000004"});
		SelectAddRelationMethodActivity method = inviteMore();
		InviteTelActivity tel = contacts(method);
		// Rows come out sorted by the first letter of the name's pinyin, with a one-letter header
		// row before each group; "Anna" falls under A.
		assertEquals("[A, Anna, L, 李娜, W, 王芳, Z, 张伟]", names(tel));
		// The screen closed the contacts cursor once it had read it.
		assertTrue(PhoneBook.book.isClosed());
		tel.finish();
		// This contact is added after the first visit; the unchanged list below shows that the
		// contacts are not read again.
		PhoneBook.PEOPLE.add(new String[] {"赵六", "13900000005"});
		host.await(SelectAddRelationMethodActivity.class, 5000);
		assertEquals("[A, Anna, L, 李娜, W, 王芳, Z, 张伟]", names(contacts(method)));
	}

	private String names(InviteTelActivity tel) {
		// Lays the list out and waits for the "Anna" row, so that child rows exist; the returned
		// row is not needed.
		Kin.row(host, tel.listView, "Anna");
		List<String> out = new ArrayList<String>();
		// Reads only the rows laid out within the 480 x 2000 area that Kin.row measured.
		for (int i = 0; i < tel.listView.getChildCount(); i++) {
			out.add(((TextView) tel.listView.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
		}
		return out.toString();
	}

	@Test
	public void inviteByTypedEmailOrNumber() throws Exception {
		UserInfo niece = Family.signUp("Niece"), nephew = Family.signUp("Nephew");
		SelectAddRelationMethodActivity method = inviteMore();
		// One pass uses the niece's e-mail and one uses the nephew's phone; the "@" decides which
		// field is filled.
		for (String typed : new String[] {niece.getEmail(), nephew.getPhone()}) {
			method.findViewById(R.id.send_msg_layout).performClick();
			InviteSendActivity send = host.await(InviteSendActivity.class, 5000);
			((EditText) send.findViewById(typed.contains("@") ? R.id.et_email : R.id.et_phone)).setText(typed);
			send.findViewById(R.id.btn_write).performClick();
			if (typed.contains("@")) {
				// With a single argument no relation is picked, so the niece keeps the default
				// name.
				invited(typed);
			} else {
				invited(typed, "堂妹");
			}
			// Closing the form returns to the chooser, so the next pass can tap send_msg_layout
			// again.
			send.finish();
			host.await(SelectAddRelationMethodActivity.class, 5000);
		}
		assertEquals(1, Kin.requests(niece).size());
		assertEquals(1, Kin.requests(nephew).size());
		Kin.accept(me, niece);
		// After the niece accepts, my family lists her under the default name "家人", because no
		// relation name was picked for her.
		assertEquals("家人", Kin.family(me).stream().filter(u -> u.getUserId().equals(niece.getUserId())).findFirst().get().getRelationName());
	}

	@Test
	public void invitationChecksAndServerErrors() throws Exception {
		SelectAddRelationMethodActivity method = inviteMore();
		method.findViewById(R.id.send_msg_layout).performClick();
		InviteSendActivity send = host.await(InviteSendActivity.class, 5000);
		send.findViewById(R.id.btn_write).performClick();
		// With both fields blank, the form stops at the email_phone_empty toast.
		assertEquals(send.getString(R.string.email_phone_empty), ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.et_email)).setText("x@family.test");
		((EditText) send.findViewById(R.id.et_phone)).setText("13800000000");
		send.findViewById(R.id.btn_write).performClick();
		// Filling both fields is refused as well, so exactly one of the two must be given.
		assertEquals(send.getString(R.string.email_phone_again), ShadowToast.getTextOfLatestToast());
		send.finish();

		// The wife is already related to me from setUp, and "#31" is not a usable number; each
		// should be refused by the server.
		PhoneBook.PEOPLE.add(new String[] {"兰", wife.getPhone()});
		PhoneBook.PEOPLE.add(new String[] {"Office", "#31"});
		host.await(SelectAddRelationMethodActivity.class, 5000);
		InviteTelActivity tel = contacts(method);
		// Each pair is {contact label, name of the string resource the server failure should
		// show}.
		for (String[] c : new String[][] {{"兰", "user_already_exist"}, {"Office", "user_tel_error"}}) {
			Kin.tick(host, tel.listView, c[0]);
			tel.findViewById(R.id.btn_write).performClick();
			SelectRelationNameActivity names = name(c[0], "妹妹");
			// Resolves the resource by its name at run time, so the table above can hold plain
			// names.
			int message = tel.getResources().getIdentifier(c[1], "string", tel.getPackageName());
			assertTrue(host.until(() -> ShadowToast.showedToast(tel.getString(message)), 10000));
			// Each failure shows both the specific message and the general
			// FUNC_AMENDUSERRELATION_FAIL toast.
			assertTrue(ShadowToast.showedToast(tel.getString(R.string.FUNC_AMENDUSERRELATION_FAIL)));
			names.finish();
			host.await(InviteTelActivity.class, 5000);
			// Taps the same row again, which clears its tick before the next contact is tried.
			Kin.tick(host, tel.listView, c[0]);
		}
	}

	@Test
	public void shakeFindsRelativesNearbyToInvite() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) host.app().getSystemService(Context.SENSOR_SERVICE);
		// Without a registered accelerometer the shake screen would have no sensor to listen to.
		shadowOf(sensors).addSensor(accelerometer);
		UserInfo uncle = Family.signUp("Uncle"), aunt = Family.signUp("Aunt");
		SelectAddRelationMethodActivity method = inviteMore();
		method.findViewById(R.id.share_andshark_layout).performClick();
		ShakeActivity shake = host.await(ShakeActivity.class, 5000);
		for (UserInfo other : new UserInfo[] {uncle, aunt}) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("UserID", "" + other.getUserId());
			map.put("GeoAddress", "");
			map.put("GeoPosition", "");
			// Reports a location for both users with blank address and position, so the shake
			// search can find them.
			SocialApi.updateUserLocation(map);
		}
		// Two readings 200 ms apart, x jumping from 0 to 20 with gravity on z, make the change the
		// screen takes as a shake.
		for (float x : new float[] {0, 20}) {
			// A condition that is never true makes until wait the full 200 ms, letting time pass
			// between readings.
			host.until(() -> false, 200);
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0, 9.8f}).build());
		}
		// The shake is confirmed by a vibration of 500 ms on, 200 off, 500 on, 200 off.
		assertArrayEquals(new long[] {500, 200, 500, 200}, shadowOf((Vibrator) shake.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		RelationListActivity found = host.await(RelationListActivity.class, 20000);
		assertTrue(Kin.row(host, found.lv_list, "Uncle") != null && Kin.row(host, found.lv_list, "Aunt") != null);
		found.findViewById(R.id.tv_right).performClick();
		// Sending with nobody ticked only shows the TxtrequestFriend_txt toast.
		assertEquals(found.getString(R.string.TxtrequestFriend_txt), ShadowToast.getTextOfLatestToast());
		invite(found.lv_list, found.findViewById(R.id.tv_right), "Uncle", "表哥", "Aunt", "表姐");
		// Each found relative gets exactly one request.
		assertTrue(host.until(() -> Kin.requests(uncle).size() == 1 && Kin.requests(aunt).size() == 1, 10000));
	}

	@Test
	public void leavingRightAfterAShakeStopsListening() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) host.app().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		Family.login(host, me.getEmail());
		// Opens the shake screen directly, after logging in, without going through the chooser.
		ShakeActivity shake = host.launch(ShakeActivity.class, null);
		for (float x : new float[] {0, 20}) {
			host.until(() -> false, 200);
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0, 9.8f}).build());
		}
		// Leaves the screen straight after the shake, while the search it started may still be
		// running.
		shake.findViewById(R.id.ivReturn).performClick();
		long left = SystemClock.uptimeMillis();
		// Waits until 2 s of uptime have passed since leaving, so any delayed step has had its
		// chance to run.
		assertTrue(host.until(() -> SystemClock.uptimeMillis() > left + 2000, 20000));
		assertFalse(shadowOf(sensors).hasListener(shake.mShakeListener));
	}
}
