/*
 * Turns each result Message into a broadcast Intent: msg.what picks an action string and an extra
 * key, msg.obj is cast to the payload type that code carries and attached under that key, and the
 * intent is then limited to the service's own package and sent through the service. Codes are
 * grouped by hundreds: account and settings 1–14, messages and comments 100–110, event pages
 * 200–209, relations 300–308, SMS, email and YOYO 400–403, and system data 500–503. Listeners must
 * register the exact action text and read the exact extra key used here, as AllLookUsr does for
 * getFace.action and SystemPushReceiver does for getSystemPush.action.
 */
package com.app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.app.define.AppVersion;
import com.app.define.CommentInfo;
import com.app.define.EventPage;
import com.app.define.PushCounts;
import com.app.define.StartImage;
import com.app.define.MessageAndComment;
import com.app.define.MessageInfo;
import com.app.define.GroupInfo;
import com.app.define.ReplyMessage;
import com.app.define.NotificationSettings;
import com.app.define.UsageInfo;
import com.app.define.UserInfo;

import java.util.ArrayList;

/**
 * Built with Handler's no-argument constructor, so messages are handled on the Looper of the
 * thread that constructs it; the owning PortService is kept only to read its package name and to
 * broadcast through it.
 */
final class PortMessageHandler extends Handler {

	final PortService service;

	PortMessageHandler(PortService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// A new Intent per message keeps the action and extras of one reply out of the next.
		Intent intent = new Intent();
		UserInfo userInfo = null;
		ArrayList arrayList = null;
		// Each case casts msg.obj to the type its producer must post for that code: a different
		// type throws ClassCastException here, while a null obj passes the cast and is attached as
		// a null extra.
		switch (msg.what) {
		// User info
		case 1:
			intent.setAction("login.action");
			// Codes 1 to 4 all use the key UserInfo, so a listener can tell login, registration,
			// fetch and update apart only by the action.
			userInfo = (UserInfo) msg.obj;
			intent.putExtra("UserInfo", userInfo);
			break;
		case 2:
			intent.setAction("reg.action");
			userInfo = (UserInfo) msg.obj;
			intent.putExtra("UserInfo", userInfo);
			break;
		case 3:
			intent.setAction("getUserinfo.action");
			userInfo = (UserInfo) msg.obj;
			intent.putExtra("UserInfo", userInfo);
			break;
		case 4:
			intent.setAction("setUserinfo.action");
			userInfo = (UserInfo) msg.obj;
			intent.putExtra("UserInfo", userInfo);
			break;
		case 5:
			intent.setAction("setNickName.action");
			// ReplyMessage is the shared key for every code that returns only a status reply, for
			// example 5, 10, 105 and 203.
			ReplyMessage nickName = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", nickName);
			break;
		case 6:
			intent.setAction("userFeedback.action");
			ReplyMessage userFeedback = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", userFeedback);
			break;
		case 7:
			intent.setAction("newUserGroup.action");
			GroupInfo newUserGroup = (GroupInfo) msg.obj;
			intent.putExtra("UserGroupInfo", newUserGroup);
			break;
		case 8:
			intent.setAction("updateUserGroup.action");
			GroupInfo updateUserGroup = (GroupInfo) msg.obj;
			intent.putExtra("UserGroupInfo", updateUserGroup);
			break;
		case 9:
			intent.setAction("getUserGroup.action");
			// A raw ArrayList binds to putExtra(String, Serializable), so listeners read these
			// lists back with getSerializableExtra, as AllLookUsr does with FaceInfos.
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("UserGroupInfos", arrayList);
			break;
		case 10:
			intent.setAction("delUserGroup.action");
			ReplyMessage delUserGroup = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", delUserGroup);
			break;
		case 11:
			intent.setAction("getUserLog.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("UserLogInfos", arrayList);
			break;
		case 12:
			// Actions are matched as exact text, so a listener must register setUserSettinig
			// exactly as it is written here.
			intent.setAction("setUserSettinig.action");
			ReplyMessage setSetting = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", setSetting);
			break;
		case 13:
			intent.setAction("getUserSettinig.action");
			NotificationSettings userSetting = (NotificationSettings) msg.obj;
			intent.putExtra("UserSetting", userSetting);
			break;
		case 14:
			intent.setAction("getUserStroage.action");
			UsageInfo usageInfo = (UsageInfo) msg.obj;
			intent.putExtra("UserStorage", usageInfo);
			break;
		// Messages and comments
		case 100:
			intent.setAction("getSingleMessage.action");
			MessageInfo getSingleMessage = (MessageInfo) msg.obj;
			intent.putExtra("MessageInfo", getSingleMessage);
			break;
		case 101:
			intent.setAction("getSingleComment.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("CommentInfos", arrayList);
			break;
		case 102:
			intent.setAction("getMainMessage.action");
			arrayList = (ArrayList) msg.obj;
			// Codes 102, 103, 207 and 208 all put their list under MessageInfos; only the action
			// separates the main, user, event-main and user-event lists.
			intent.putExtra("MessageInfos", arrayList);
			break;
		case 103:
			intent.setAction("getUserMessage.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("MessageInfos", arrayList);
			break;
		case 104:
			intent.setAction("newMessage.action");
			MessageInfo newMessage = (MessageInfo) msg.obj;
			intent.putExtra("MessageInfo", newMessage);
			break;
		case 105:
			intent.setAction("DelMessage.action");
			ReplyMessage delMessage = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", delMessage);
			break;
		case 106:
			intent.setAction("NewComment.action");
			CommentInfo newComment = (CommentInfo) msg.obj;
			intent.putExtra("CommentInfo", newComment);
			break;
		case 107:
			intent.setAction("DelComment.action");
			ReplyMessage delComment = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", delComment);
			break;
		case 108:
			// AllLookUsr enqueues a ServiceRequest of type 108 and waits for this action, reading
			// the list from FaceInfos.
			intent.setAction("getFace.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("FaceInfos", arrayList);
			break;
		case 109:
			intent.setAction("setFace.action");
			ReplyMessage setFace = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", setFace);
			break;
		case 110:
			intent.setAction("setMessageAndComment.action");
			MessageAndComment messageAndComment = (MessageAndComment) msg.obj;
			intent.putExtra("MessageAndCommentInfo", messageAndComment);
			break;
		// Event pages
		case 200:
			intent.setAction("newEventPage.action");
			EventPage newEventPage = (EventPage) msg.obj;
			intent.putExtra("EventPageInfo", newEventPage);
			break;
		case 201:
			intent.setAction("setEventPage.action");
			EventPage setEventPage = (EventPage) msg.obj;
			intent.putExtra("EventPageInfo", setEventPage);
			break;
		case 202:
			intent.setAction("getEventPage.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("EventPageInfos", arrayList);
			break;
		case 203:
			intent.setAction("delEventPage.action");
			ReplyMessage delEventPage = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", delEventPage);
			break;
		case 204:
			intent.setAction("uploadEventPic.action");
			ReplyMessage uploadEventPic = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", uploadEventPic);
			break;
		case 205:
			intent.setAction("delEventPic.action");
			ReplyMessage delEventPic = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", delEventPic);
			break;
		case 206:
			intent.setAction("uploadEventOver.action");
			EventPage uploadEventOver = (EventPage) msg.obj;
			intent.putExtra("EventPageInfo", uploadEventOver);
			break;
		case 207:
			intent.setAction("getEventMain.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("MessageInfos", arrayList);
			break;
		case 208:
			intent.setAction("getUserEvent.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("MessageInfos", arrayList);
			break;
		case 209:
			intent.setAction("getEventHead.action");
			arrayList = (ArrayList) msg.obj;
			// UserInfos is likewise shared by codes 209, 301 and 403.
			intent.putExtra("UserInfos", arrayList);
			break;
		// Family list info
		case 300:
			intent.setAction("getRelationList.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("RelationListInfos", arrayList);
			break;
		case 301:
			intent.setAction("getUserRelation.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("UserInfos", arrayList);
			break;
		case 302:
			intent.setAction("newUserRelation.action");
			ReplyMessage newUserRelation = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", newUserRelation);
			break;
		case 303:
			intent.setAction("setUserRelation.action");
			ReplyMessage setUserRelation = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", setUserRelation);
			break;
		case 304:
			intent.setAction("amendUserRelation.action");
			ReplyMessage amendUserRelation = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", amendUserRelation);
			break;
		case 305:
			intent.setAction("setCloseRelation.action");
			ReplyMessage setCloseRelation = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", setCloseRelation);
			break;
		case 306:
			intent.setAction("newUserIntroduce.action");
			ReplyMessage newUserIntroduce = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", newUserIntroduce);
			break;
		case 307:
			intent.setAction("setUserIntroduce.action");
			ReplyMessage setUserIntroduce = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", setUserIntroduce);
			break;
		case 308:
			intent.setAction("getAddRelaionList.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("AddRelationInfos", arrayList);
			break;
		// Codes 400 to 403 cover SMS, email and YOYO; only 403 returns a list, under UserInfos.
		case 400:
			intent.setAction("sendSMS.action");
			ReplyMessage sendSMS = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", sendSMS);
			break;
		case 401:
			intent.setAction("sendEmail.action");
			ReplyMessage sendEmail = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", sendEmail);
			break;
		case 402:
			intent.setAction("sendYOYO.action");
			ReplyMessage sendYOYO = (ReplyMessage) msg.obj;
			intent.putExtra("ReplyMessage", sendYOYO);
			break;
		case 403:
			intent.setAction("getYOYO.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("UserInfos", arrayList);
			break;
		case 500:
			intent.setAction("getSystemLog.action");
			arrayList = (ArrayList) msg.obj;
			intent.putExtra("SystemLogInfos", arrayList);
			break;
		case 501:
			// SystemPushReceiver listens for this action and reads SystemPushInfo with
			// getSerializableExtra, so PushCounts travels as a Serializable extra.
			intent.setAction("getSystemPush.action");
			PushCounts push = (PushCounts) msg.obj;
			intent.putExtra("SystemPushInfo", push);
			break;
		case 502:
			intent.setAction("getBackgroud.action");
			StartImage background = (StartImage) msg.obj;
			intent.putExtra("StartBackground", background);
			break;
		case 503:
			intent.setAction("getSoftwareUpdate.action");
			AppVersion softwareUpdate = (AppVersion) msg.obj;
			intent.putExtra("SoftwareUpdate", softwareUpdate);
			break;
		default:
			break;
		}
		// Setting the package confines delivery to receivers in this app; it is applied after the
		// switch, so it covers every case.
		intent.setPackage(service.getPackageName());
		// sendBroadcast returns at once; receivers registered without a handler get the intent
		// later on the main thread, and AllLookUsr then forwards the list through its own Handler.
		service.sendBroadcast(intent);
	}

}
