/*
 * Sends seven request codes through PortServiceLoginTest.send and checks that each one is answered
 * with a broadcast carrying its result. The test first builds server data with the Family, Posts
 * and Kin helpers and logs in. It then registers one receiver for all seven actions and keys each
 * received intent by its action name. The codes are sent in the same order as the action list. The
 * wait ends once the map holds one intent per action, and then each result is read from its extra
 * or through reflection.
 */
package com.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.AppHost;
import com.app.Family;
import com.app.define.CommentInfo;
import com.app.define.EventPage;
import com.app.define.MessageInfo;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.ui.Kin;
import com.app.ui.Posts;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceOnlyRequestsTest {

	private final AppHost host = Family.host();
	private final Map<String, Intent> got = new HashMap<String, Intent>();

	/**
	 * Alternate arguments become key and value. An odd count reads past the end of kv and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void send(int code, String... kv) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		PortServiceLoginTest.send(host, code, map);
	}

	/**
	 * Reads a field by name through reflection on result types whose fields are not read through
	 * getters here; getDeclaredField only sees fields declared on the runtime class itself, not
	 * inherited ones.
	 */
	private static Object field(Serializable result, String name) throws Exception {
		Field f = result.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(result);
	}

	@Test
	public void eachRequestReachesTheServerAndBroadcastsItsResult() throws Exception {
		UserInfo me = Family.signUp("Jo"), kim = Family.signUp("Kim"), lea = Family.signUp("Lea");
		MessageInfo thought = Posts.thought(me, "a thought");
		Posts.comment(kim, thought, "one");
		Posts.comment(lea, thought, "two");
		MessageInfo event = Posts.post(me, "200", "Holiday", "sea");
		Kin.request(kim, me);
		// Kim's family request to me is the first one pending. Its id is passed with code 307,
		// after which me has no pending requests left.
		int askId = Kin.requests(me).get(0).getRelationMsgId();
		Family.login(host, me.getEmail());

		String[] actions = {"getUserStroage.action", "getSingleComment.action", "uploadEventOver.action", "delEventPage.action",
				"newUserRelation.action", "setUserIntroduce.action", "getSoftwareUpdate.action"};
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		// One receiver serves all seven actions. A second broadcast for the same action would
		// overwrite its map entry rather than add to the count.
		host.app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.put(intent.getAction(), intent);
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
		// The ids are sent as strings because every request value is a String.
		String id = "" + me.getUserId(), ev = "" + event.getMsgID(), page = "" + event.getPageId();
		send(14, "UserID", id);
		send(101, "MsgID", "" + thought.getMsgID(), "UserID", id);
		send(206, "EventID", ev, "EventPageID", page, "SubmitID", id);
		send(203, "EventID", ev, "EventPageID", page, "UserID", id);
		send(302, "SenderID", id, "ReceiverIDs", "" + lea.getUserId(), "RelationIDs", "31");
		send(307, "RelationMsgID", "" + askId, "InfoType", "1", "SenderID", "" + kim.getUserId(), "ReceiverID", id, "RelationStatus", "1");
		send(503, "version", "0.9", "format", "apk");
		// This waits only for one intent per action, not for the service to stop.
		assertTrue(host.until(() -> got.size() == actions.length, 20000));

		Serializable usage = got.get(actions[0]).getSerializableExtra("UserStorage");
		assertEquals("1", field(usage, "state"));
		// used is unboxed as a Long, and the test checks only that it is above zero.
		assertTrue((Long) field(usage, "used") > 0);
		List<?> comments = (List<?>) got.get(actions[1]).getSerializableExtra("CommentInfos");
		assertEquals(2, comments.size());
		assertEquals("one", ((CommentInfo) comments.get(0)).getContent());
		assertEquals(event.getPageId(), ((EventPage) got.get(actions[2]).getSerializableExtra("EventPageInfo")).getPageId());
		// Indexes 3 to 5 are the actions whose reply is a ReplyMessage. Each action name is passed
		// as the assertion message, so a failure shows which request it was.
		for (int i = 3; i < 6; i++) {
			assertEquals(actions[i], "1", ((ReplyMessage) got.get(actions[i]).getSerializableExtra("ReplyMessage")).getResult());
		}
		// The 302 request shows up as a pending request from me in lea's list.
		assertEquals(me.getUserId(), Kin.requests(lea).get(0).getSender().getUserId());
		assertTrue(Kin.requests(me).isEmpty());
		// Asked about version 0.9, the update check answers with version 1.0 and isUpdate 1.
		Serializable version = got.get(actions[6]).getSerializableExtra("SoftwareUpdate");
		assertEquals("1.0", field(version, "version"));
		assertEquals(1, field(version, "isUpdate"));
	}
}
