/*
 * Helpers that act as other members' devices, creating follows, posts and comments on the server
 * through the app's api classes.
 */
package com.app.ui;

import static org.junit.Assert.assertNotNull;

import com.app.api.MessageApi;
import com.app.api.RelationApi;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;

import java.util.HashMap;

/** Other members' devices: family links, posts and comments through the app's api/ classes. */
public final class Posts {

	private Posts() {
	}

	/**
	 * Lists end with a comma, and the single relation given is 1.
	 */
	static void family(UserInfo a, UserInfo b) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("FansID", "" + a.getUserId());
		map.put("FollowIDs", b.getUserId() + ",");
		map.put("RelationIDs", "1,");
		RelationApi.addFollows(map);
	}

	public static MessageInfo thought(UserInfo by, String text) {
		// A thought is a post of type "101" with an empty title.
		return post(by, "101", "", text);
	}

	public static MessageInfo post(UserInfo by, String type, String title, String text) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("SubmitID", "" + by.getUserId());
		map.put("PhotoURI", "");
		map.put("Sound", "");
		map.put("MsgType", type);
		map.put("Title", title);
		map.put("Content", text);
		map.put("GeoAddress", "");
		map.put("GeoPosition", "");
		map.put("PhoneSource", "test");
		map.put("MsgAuthority", "0");
		map.put("UGID", "0");
		// Returns the server's copy, whose message id later tests compare against list items.
		return MessageApi.sendMessage(map);
	}

	public static void comment(UserInfo by, MessageInfo post, String text) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("MsgID", "" + post.getMsgID());
		map.put("SubmitID", "" + by.getUserId());
		map.put("Content", text);
		map.put("GeoAddress", "");
		map.put("GeoPosition", "");
		// A comment the server refuses stops the test here.
		assertNotNull(MessageApi.addComment(map));
	}
}
