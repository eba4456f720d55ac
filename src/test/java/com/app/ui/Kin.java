package com.app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.api.RelationApi;
import com.app.api.SocialApi;
import com.app.define.FriendRequest;
import com.app.define.UserInfo;

import java.util.HashMap;
import java.util.List;

/** Relatives' own devices (invite and accept through the app's api/ classes) and list-row lookups. */
public final class Kin {

	private Kin() {
	}

	/** a invites b by e-mail as relation r (1..71). */
	static void ask(UserInfo a, UserInfo b, int r) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ReceiveEMAIL", b.getEmail());
		map.put("SenderID", "" + a.getUserId());
		map.put("RelationID", "" + r);
		SocialApi.sendEmailInvitation(map);
	}

	/** a invites b and b accepts on b's device: a calls b r. */
	static void relate(UserInfo a, UserInfo b, int r) {
		ask(a, b, r);
		accept(a, b);
	}

	/** b accepts a's last invitation on b's device. */
	static void accept(UserInfo a, UserInfo b) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", "" + b.getUserId());
		List<FriendRequest> asks = RelationApi.fetchRelationMessages(map);
		FriendRequest last = asks.get(asks.size() - 1);
		map.put("RelationMsgID", "" + last.getRelationMsgId());
		map.put("SenderID", "" + a.getUserId());
		map.put("ReceiverID", "" + b.getUserId());
		map.put("RelationStatus", "1");
		RelationApi.updateRelationStatus(map);
	}

	static List<UserInfo> family(UserInfo of) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", "" + of.getUserId());
		return RelationApi.fetchUserInfos(map);
	}

	public static List<FriendRequest> requests(UserInfo of) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserID", "" + of.getUserId());
		return RelationApi.fetchRelationMessages(map);
	}

	/** a asks b in the app to become family (relation 29). */
	public static void request(UserInfo a, UserInfo b) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("SenderID", "" + a.getUserId());
		map.put("ReceiverIDs", "" + b.getUserId());
		map.put("RelationIDs", "29");
		RelationApi.addRelation(map);
	}

	/** Logs in and opens the side menu's "my family" (an ActivityGroup). */
	static AddRelationActivity myFamily(AppHost host, UserInfo me) {
		MainPageActivity main = Family.login(host, me.getEmail());
		main.ib_menu.performClick();
		row(host, main.menuList, "我的家人").performClick();
		return host.await(AddRelationActivity.class, 5000);
	}

	/** The family list page of "my family". */
	static fimilyActivity familyList(AppHost host, UserInfo me) {
		return (fimilyActivity) myFamily(host, me).getLocalActivityManager().getActivity("jiaren");
	}

	/** The row of a list (laid out by the host) that shows the text, or null. */
	static View row(AppHost host, AbsListView list, String text) {
		for (int t = 0; t < 50; t++) {
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 2000);
			for (int i = 0; i < list.getChildCount(); i++) {
				if (shows(list.getChildAt(i), text)) {
					return list.getChildAt(i);
				}
			}
			host.turn();
		}
		return null;
	}

	/** Taps the row that shows the text, as the user ticks it; gives the row. */
	static View tick(AppHost host, AbsListView list, String text) {
		View row = row(host, list, text);
		list.performItemClick(row, list.getPositionForView(row), 0);
		return row;
	}

	static boolean shows(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
