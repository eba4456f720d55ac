/*
 * Robolectric tests for the login request sent through PortService the way the app's screens send
 * it. The send helper queues a request and starts the service only when PortService.running is
 * false; it is also used by other service tests. Replies arrive as "login.action" broadcasts,
 * which a receiver adds to a list in arrival order. Each test waits until the list has the
 * expected size and the service has stopped before it checks the returned UserInfo, the stored
 * user id, or the failure status.
 */
package com.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MyInfoApp;
import com.app.define.UserInfo;
import com.app.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortServiceLoginTest {

	private final AppHost host = Family.host();
	/**
	 * Replies in arrival order, so index n answers the n-th request sent in a test; a null entry
	 * means the broadcast carried no UserInfo.
	 */
	private final List<UserInfo> got = new ArrayList<UserInfo>();

	@Before
	public void setUp() {
		// Registered before every test so that no reply to a send is missed; RECEIVER_NOT_EXPORTED
		// limits the receiver to broadcasts from inside the app.
		host.app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add((UserInfo) intent.getSerializableExtra("UserInfo"));
			}
		}, new IntentFilter("login.action"), Context.RECEIVER_NOT_EXPORTED);
	}

	/** As the app's screens do it (code 1: LoginActivity). */
	static void send(AppHost host, int code, HashMap<String, String> map) {
		// The request is queued before the running check, so a new service is started only when
		// none is reported running.
		PortService.enqueue(new ServiceRequest(code, map));
		if (!PortService.running) {
			host.app().startService(new Intent(host.app(), PortService.class));
		}
	}

	/**
	 * Fixed device fields go into every form; a null email is put in as it is, and the failure
	 * test uses that to get an empty reply.
	 */
	private static HashMap<String, String> form(String email, String password) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Email", email);
		map.put("Password", password);
		map.put("DeviceType", "android");
		map.put("DeviceCode", "0");
		return map;
	}

	@Test
	public void loginRequestBroadcastsTheUserTheServerReturned() throws Exception {
		UserInfo me = Family.signUp("Hua");
		send(host, 1, form(me.getEmail(), Family.PASSWORD));
		// The wait also needs running to be false, so the stored user id is checked only after the
		// service has finished.
		assertTrue(host.until(() -> got.size() == 1 && !PortService.running, 20000));
		UserInfo info = got.get(0);
		assertEquals("1", info.getStatus());
		assertEquals(me.getUserId(), info.getUserId());
		assertEquals(me.getEmail(), info.getEmail());
		assertEquals("Hua", info.getUserName());
		// A successful login also stores the user id on the application object and in
		// AppPreferences.
		assertEquals(me.getUserId(), ((MyInfoApp) host.app()).getUserID());
		assertEquals(me.getUserId(), new AppPreferences(host.app()).getUserId());
	}

	@Test
	public void failedLoginCarriesTheCodeAndAFailingRequestGetsAnEmptyReply() throws Exception {
		UserInfo me = Family.signUp("Jun");
		send(host, 1, form(me.getEmail(), "wrong"));
		assertTrue(host.until(() -> got.size() == 1 && !PortService.running, 20000));
		// A wrong password gives status 403 with no user id; an unknown email, made unique with
		// System.nanoTime, gives 404.
		assertEquals("403", got.get(0).getStatus());
		assertNull(got.get(0).getUserId());
		send(host, 1, form("nobody" + System.nanoTime() + "@family.test", "x"));
		assertTrue(host.until(() -> got.size() == 2 && !PortService.running, 20000));
		assertEquals("404", got.get(1).getStatus());

		// Two requests are queued back to back. The one with a null email is answered with a null
		// UserInfo, and the valid one after it still succeeds.
		send(host, 1, form(null, "x"));
		send(host, 1, form(me.getEmail(), Family.PASSWORD));
		assertTrue(host.until(() -> got.size() == 4 && !PortService.running, 20000));
		assertNull(got.get(2));
		assertEquals(me.getUserId(), got.get(3).getUserId());
		assertFalse(PortService.running);
	}
}
