/*
 * Static helpers that turn a parameter map into one HTTP call through HttpUtil and turn the JSON
 * reply into UserInfo, GroupInfo, ReplyMessage, NotificationSettings, UsageInfo or a list of
 * entries. The parsing is done mostly by EntityParser. Each method follows the same path: read
 * keys from params, check that the required ones are non-null and non-empty, and build form pairs,
 * multipart maps or a query string. It then sends the request and treats the literal reply "err"
 * as a failed call. Most methods then branch on whether the reply has a non-null "request" key,
 * which marks a server-side error whose "code" is kept or dropped depending on the method. Every
 * method returns null when a required parameter is missing or empty, when the reply is "err", or
 * when anything inside its try block throws; there is no shared state between calls.
 */
package com.app.api;

import android.util.Log;

import com.app.define.UserLogEntry;
import com.app.define.ApiUrls;
import com.app.define.GroupInfo;
import com.app.define.ReplyMessage;
import com.app.define.NotificationSettings;
import com.app.define.UsageInfo;
import com.app.define.UserInfo;
import com.app.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 与用户相关接口操作
 * 包括:
 * 用户登录
 * 用户注册
 * 关注用户
 * 更新用户资料
 * 设置昵称
 * 发送意见反馈
 * 创建组
 * 更新组
 * 获取组列表
 * 退出组
 * 获取好友动态
 * 保存消息通知设置
 * 获取消息通知设置
 * 获取上传下载流量
 */
public final class UserApi {

	/**
	 * Email, Password and DeviceType must be non-empty, while DeviceCode is sent as given, even
	 * when null. There are three outcomes: a UserInfo filled by EntityParser.parseUser, a UserInfo
	 * whose message is the server "code", or null. For example, Email "a@b", Password "x" and an
	 * empty DeviceType return null without any request being sent.
	 */
	public static UserInfo login(HashMap<String, String> params){
		UserInfo userInfo = null;
		String strEmail = params.get("Email");
		String strPassword = params.get("Password");
		String strDeviceType = params.get("DeviceType");
		String strDeviceCode = params.get("DeviceCode");

		if((strEmail != null && !strEmail.equals(""))
				&&(strPassword != null && !strPassword.equals(""))
				&&(strDeviceType != null && !strDeviceType.equals(""))){
			userInfo = new UserInfo();
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("Email", strEmail));
			nvps.add(new BasicNameValuePair("Password", strPassword));
			nvps.add(new BasicNameValuePair("DeviceType", strDeviceType));
			nvps.add(new BasicNameValuePair("DeviceCode", strDeviceCode));
			try {
				String result = HttpUtil.httpPost(ApiUrls.LOGIN, nvps, "UTF-8");
				// If HttpUtil gave back null, either this call or the equals check below throws,
				// and the catch turns that into a null return.
				Log.e("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					// A present, non-null "request" key marks a server error, and only "code" is
					// read. The returned object then carries that code as its message and no
					// parsed user fields.
					if(!jsonObject.isNull("request")){
						userInfo.setMessage(jsonObject.getString("code"));
					}else{
						EntityParser.parseUser(jsonObject, userInfo);
					}
				}else{
					userInfo = null; 
				}
			} catch (Exception e) {
				userInfo = null; 
			}

		}
		return userInfo;
	}

	public static UserInfo signUp(HashMap<String, String> params){
		// Password, UserName, Sex and DeviceType are required. Email, Phone and DeviceCode are
		// optional, yet they are still put into textParams, so they can be null values there. The
		// reply is handled exactly as in login.
		UserInfo userInfo = null;
		// UserPicURI,Email,Password,UserName,Phone,Sex,DeviceType,DeviceCode
		String strUserPicURI = params.get("UserPicURI");
		String strEmail = params.get("Email");
		String strPassword = params.get("Password");
		String strUserName = params.get("UserName");
		String strPhone = params.get("Phone");
		String strSex = params.get("Sex");
		String strDeviceType = params.get("DeviceType");
		String strDeviceCode = params.get("DeviceCode");

		if((strPassword != null && !strPassword.equals(""))
				&&(strUserName != null && !strUserName.equals(""))
				&&(strSex != null && !strSex.equals(""))
				&&(strDeviceType != null && !strDeviceType.equals(""))){
			// The picture URI goes into its own map, apart from the text fields, and only when it
			// is non-empty. Without a picture, httpPostMultipart gets an empty picParams map.
			Map<String, String> picParams = new HashMap<String, String>();
			// 添加图片参数
			Map<String, String> textParams = new HashMap<String, String>();
			// 添加文本参数
			if(strUserPicURI != null && !strUserPicURI.equals("")) {
				picParams.put("UserPicURI", strUserPicURI);   
			}
			textParams.put("Email", strEmail);
			textParams.put("Password", strPassword);
			textParams.put("UserName", strUserName);
			textParams.put("Phone", strPhone);
			textParams.put("Sex", strSex);
			textParams.put("DeviceType", strDeviceType);
			textParams.put("DeviceCode", strDeviceCode);

			userInfo = new UserInfo();
			try {
				String result = HttpUtil.httpPostMultipart(ApiUrls.SIGN_UP, picParams, textParams);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					if(!jsonObject.isNull("request")){
						userInfo.setMessage(jsonObject.getString("code"));
					}else{
						EntityParser.parseUser(jsonObject, userInfo);
					}
				}else{
					userInfo = null; 
				}
			} catch (Exception e) {
				userInfo = null; 
			}

		}
		return userInfo;
	}
	/**
	 * 加关注
	 */
	public static UserInfo followUser(HashMap<String, String> params){
		// Both IDs are required. The reply is parsed as a user object with the same three outcomes
		// as login: parsed user, user carrying only the error code, or null.
		UserInfo userInfo = null;
		String strUserID = params.get("UserID");
		String strFollowID = params.get("FollowID");

		if((strUserID != null && !strUserID.equals(""))
				&&(strFollowID != null && !strFollowID.equals(""))){
			userInfo = new UserInfo();
			try {
				// The IDs are joined into the query string as given, with no encoding. For
				// example, UserID "7" and FollowID "12" give FOLLOW + "?UserID=7&FollowID=12".
				String result = HttpUtil.httpGet(ApiUrls.FOLLOW + "?UserID=" + strUserID + "&FollowID=" + strFollowID);
				Log.d("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					if(!jsonObject.isNull("request")){
						userInfo.setMessage(jsonObject.getString("code"));
					}else{
						EntityParser.parseUser(jsonObject, userInfo);
					}
				}else{
					userInfo = null; 
				}
			} catch (Exception e) {
				userInfo = null; 
			}

		}
		return userInfo;
	}

	public static UserInfo updateProfile(HashMap<String, String> params){
		// Only UserID is required. UserName, City, Birthday and Interest are always put into
		// textParams, even when null. Each of the two picture URIs becomes its own entry in
		// picParams only when non-empty, so a call with just UserID and UserName sends no picture
		// entries.
		UserInfo userInfo = null;
		String strUserID = params.get("UserID");
		String strUserName = params.get("UserName");
		String strCity = params.get("City");
		String strBirthday = params.get("Birthday");
		String strInterest = params.get("Interest");
		String strUserPicURI = params.get("UserPicURI");
		String strUserHomePicURI = params.get("UserHomePicURI");

		if((strUserID != null && !strUserID.equals(""))){
			Map<String, String> picParams = new HashMap<String, String>();
			// 添加图片参数
			Map<String, String> textParams = new HashMap<String, String>();
			// 添加文本参数
			if(strUserPicURI != null && !strUserPicURI.equals("")) {
				picParams.put("UserPicURI", strUserPicURI);   
			}
			if(strUserHomePicURI != null && !strUserHomePicURI.equals("")) {
				picParams.put("UserHomePicURI", strUserHomePicURI);   
			}
			textParams.put("UserID", strUserID);
			textParams.put("UserName", strUserName);
			textParams.put("City", strCity);
			textParams.put("Birthday", strBirthday);
			textParams.put("Interest", strInterest);

			userInfo = new UserInfo();
			try {
				// The reply is handled the same way as in login, with the "request" key choosing
				// between code-only and a fully parsed user.
				String result = HttpUtil.httpPostMultipart(ApiUrls.UPDATE_PROFILE, picParams, textParams);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					if(!jsonObject.isNull("request")){
						userInfo.setMessage(jsonObject.getString("code"));
					}else{
						EntityParser.parseUser(jsonObject, userInfo);
					}
				}else{
					userInfo = null; 
				}
			} catch (Exception e) {
				userInfo = null; 
			}

		}
		return userInfo;
	}

	public static ReplyMessage updateFollowNickname(HashMap<String, String> params){
		// Returns a ReplyMessage filled by EntityParser.parseResponse, or null when a parameter is
		// missing, the reply is "err", or parsing throws.
		ReplyMessage rm = null;
		String strUserID = params.get("UserID");
		String strFollowID = params.get("FollowID");
		String strNickName = params.get("NickName");

		// The inner parentheses group FollowID and NickName together. All terms are still joined
		// by &&, so all three values must be non-empty.
		if((strUserID != null && !strUserID.equals(""))
				&&(strFollowID != null && !strFollowID.equals("")
				&&(strNickName != null && !strNickName.equals("")))){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("UserID", strUserID));
			nvps.add(new BasicNameValuePair("FollowID", strFollowID));
			nvps.add(new BasicNameValuePair("NickName", strNickName));
			rm = new ReplyMessage();
			try {
				String result = HttpUtil.httpPost(ApiUrls.UPDATE_FOLLOW_NICKNAME, nvps, "UTF-8");
				Log.e("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					// No "request" check is made here. parseResponse receives every parsed reply,
					// so any error code reaches the caller only through what parseResponse reads.
					EntityParser.parseResponse(jsonObject, rm);
				}else{
					rm = null; 
				}
			} catch (Exception e) {
				rm = null; 
			}

		}
		return rm;
	}
	/**
	 * 发送意见反馈
	 */
	public static ReplyMessage sendFeedback(HashMap<String, String> params){
		// Posts UserID and Content to ApiUrls.SEND_MESSAGE. Both must be non-empty, and the reply
		// goes straight to parseResponse as in updateFollowNickname.
		ReplyMessage rm = null;
		String strUserID = params.get("UserID");
		String strContent = params.get("Content");

		if((strUserID != null && !strUserID.equals(""))
				&&(strContent != null && !strContent.equals(""))){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("UserID", strUserID));
			nvps.add(new BasicNameValuePair("Content", strContent));
			rm = new ReplyMessage();
			try {
				String result = HttpUtil.httpPost(ApiUrls.SEND_MESSAGE, nvps, "UTF-8");
				Log.e("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					EntityParser.parseResponse(jsonObject, rm);
				}else{
					rm = null; 
				}
			} catch (Exception e) {
				rm = null; 
			}

		}
		return rm;
	}
	/**
	 * 创建组
	 */
	public static GroupInfo createGroup(HashMap<String, String> params){
		// MemberIDs is sent as one string exactly as the caller built it. On success the group
		// comes from parseGroup and its members from "UserInfos". On a server error, only the
		// state is set from "code" and the members stay unset.
		GroupInfo groupInfo = null;
		String strUserID = params.get("UserID");
		String strGroupName = params.get("GroupName");
		String strMemberIDs = params.get("MemberIDs");

		if((strUserID != null && !strUserID.equals(""))
				&&(strGroupName != null && !strGroupName.equals(""))
				&&(strMemberIDs != null && !strMemberIDs.equals(""))){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("UserID", strUserID));
			nvps.add(new BasicNameValuePair("GroupName", strGroupName));
			nvps.add(new BasicNameValuePair("MemberIDs", strMemberIDs));
			groupInfo = new GroupInfo();
			List<UserInfo> items = new ArrayList<UserInfo>();
			try {
				String result = HttpUtil.httpPost(ApiUrls.CREATE_GROUP, nvps, "UTF-8");
				Log.e("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					// The success branch comes first here: isNull being true means there is no
					// error marker.
					if(jsonObject.isNull("request")){
						EntityParser.parseGroup(jsonObject, groupInfo);
						// getJSONArray throws when "UserInfos" is missing or not an array. In that
						// case the method returns null even though parseGroup has already filled
						// the object.
						JSONArray jsonArray = jsonObject.getJSONArray("UserInfos");
						for(int i = 0; i < jsonArray.length(); i++){
							// opt returns a plain Object. Any element that is not a JSON object,
							// including JSON null, fails this cast, and the whole call returns
							// null.
							JSONObject jobj=(JSONObject) jsonArray.opt(i);
							UserInfo userInfo = new UserInfo();
							EntityParser.parseUser(jobj, userInfo);
							items.add(userInfo);
						}
						groupInfo.setMembers(items);
					}else{
						groupInfo.setState(jsonObject.getString("code"));
					}

				}else{
					groupInfo = null; 
				}
			} catch (Exception e) {
				groupInfo = null; 
			}

		}
		return groupInfo;
	}
	/**
	 * 更新组
	 */
	public static GroupInfo updateGroup(HashMap<String, String> params){
		// Needs GroupID in addition to the createGroup parameters. The reply handling matches
		// createGroup step for step, so both expect the same reply shape: group fields plus a
		// "UserInfos" array.
		GroupInfo groupInfo = null;
		String strUserID = params.get("UserID");
		String strGroupID = params.get("GroupID");
		String strGroupName = params.get("GroupName");
		String strMemberIDs = params.get("MemberIDs");

		if((strUserID != null && !strUserID.equals(""))
				&&(strGroupID != null && !strGroupID.equals(""))
				&&(strGroupName != null && !strGroupName.equals(""))
				&&(strMemberIDs != null && !strMemberIDs.equals(""))){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("UserID", strUserID));
			nvps.add(new BasicNameValuePair("GroupID", strGroupID));
			nvps.add(new BasicNameValuePair("GroupName", strGroupName));
			nvps.add(new BasicNameValuePair("MemberIDs", strMemberIDs));
			groupInfo = new GroupInfo();
			List<UserInfo> items = new ArrayList<UserInfo>();
			try {
				String result = HttpUtil.httpPost(ApiUrls.UPDATE_GROUP, nvps, "UTF-8");
				Log.e("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.isNull("request")){
						EntityParser.parseGroup(jsonObject, groupInfo);
						JSONArray jsonArray = jsonObject.getJSONArray("UserInfos");
						for(int i = 0; i < jsonArray.length(); i++){
							JSONObject jobj=(JSONObject) jsonArray.opt(i);
							UserInfo userInfo = new UserInfo();
							EntityParser.parseUser(jobj, userInfo);
							items.add(userInfo);
						}
						groupInfo.setMembers(items);
					}else{
						groupInfo.setState(jsonObject.getString("code"));
					}

				}else{
					groupInfo = null; 
				}
			} catch (Exception e) {
				groupInfo = null; 
			}

		}
		return groupInfo;
	}
	/**
	 * 获取组列表
	 */
	public static List getGroups(HashMap<String, String> params){
		// Returns one GroupInfo per group, each with its members. The list is empty when "Groups"
		// is empty. It is null when the server reports "request", on "err", or when any group or
		// member fails to parse.
		List list = null;
		String strUserID = params.get("UserID");

		if((strUserID != null && !strUserID.equals(""))){
			// The list is created before the request, so a reply with an empty "Groups" array
			// returns an empty list rather than null.
			list = new ArrayList();

			try {
				// UserID is appended to the query string without encoding.
				String result = HttpUtil.httpGet(ApiUrls.GET_GROUPS + "?UserID=" + strUserID);
				Log.d("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.isNull("request")){
						JSONArray items = jsonObject.getJSONArray("Groups");
						for(int i = 0; i < items.length(); i++){
							JSONObject jobj=(JSONObject) items.opt(i);
							GroupInfo groupInfo = new GroupInfo();
							EntityParser.parseGroup(jobj, groupInfo);
							// Every group object needs its own "UserInfos" array. With three
							// groups where the second lacks it, the call returns null, not a
							// partial list of one.
							JSONArray userInfos = jobj.getJSONArray("UserInfos");
							List<UserInfo> userList = new ArrayList<UserInfo>();
							for(int j = 0; j < userInfos.length(); j++){
								JSONObject userObj = (JSONObject) userInfos.opt(j);
								UserInfo userInfo = new UserInfo();
								EntityParser.parseUser(userObj, userInfo);
								userList.add(userInfo);
							}
							groupInfo.setMembers(userList);
							list.add(groupInfo);
						}
					}else{
						list = null;
					}
				}else{
					list = null; 
				}
			} catch (Exception e) {
				list = null; 
			}

		}
		return list;
	}
	/**
	 * 退出组
	 */
	public static ReplyMessage quitGroup(HashMap<String, String> params){
		// Both IDs are required. The reply is handled like sendFeedback, by parseResponse with no
		// "request" check.
		ReplyMessage rm = null;
		String strUserID = params.get("UserID");
		String strGroupID = params.get("GroupID");

		if((strUserID != null && !strUserID.equals(""))
				&&(strGroupID != null && !strGroupID.equals(""))){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("UserID", strUserID));
			nvps.add(new BasicNameValuePair("GroupID", strGroupID));
			rm = new ReplyMessage();
			try {
				String result = HttpUtil.httpPost(ApiUrls.QUIT_GROUP, nvps, "UTF-8");
				Log.e("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					EntityParser.parseResponse(jsonObject, rm);
				}else{
					rm = null; 
				}
			} catch (Exception e) {
				rm = null; 
			}

		}
		return rm;
	}
	/**
	 * 获取好友动态列表
	 */
	public static List getLogs(HashMap<String, String> params){
		// Returns UserLogEntry items in server order. It returns null on a server error, on "err",
		// or when any single entry fails to parse, so one bad log drops the whole result.
		List list = null;
		// UserID, Follow and StartLogID are all required and are passed through as strings without
		// any range or format check.
		String strUserID = params.get("UserID");
		String strFollow = params.get("Follow");
		String strStartLogID = params.get("StartLogID");

		if((strUserID != null && !strUserID.equals(""))
				&&(strFollow != null && !strFollow.equals(""))
				&&(strStartLogID != null && !strStartLogID.equals(""))){
			list = new ArrayList();
			try {
				// The three values go into the query as given. For example, UserID 5, Follow 1 and
				// StartLogID 0 give GET_LOGS + "?UserID=5&Follow=1&StartLogID=0".
				String result = HttpUtil.httpGet(ApiUrls.GET_LOGS + "?UserID=" + strUserID + "&Follow=" + strFollow + "&StartLogID=" + strStartLogID);
				Log.d("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.isNull("request")){
						JSONArray items = jsonObject.getJSONArray("Logs");
						for(int i = 0; i < items.length(); i++){
							JSONObject jobj = (JSONObject) items.opt(i);
							UserLogEntry logEntry = new UserLogEntry();

							// getInt throws on a missing key or a value it cannot turn into an
							// int, which empties the whole result to null. A numeric string such
							// as "42" is accepted.
							logEntry.setLogId(jobj.getInt("LogID"));// LogID
							logEntry.setReplyUserId(jobj.getInt("ReplyUserID"));// ReplyUserID
							logEntry.setActionUserId(jobj.getInt("ActionUserID"));// ActionUserID
							logEntry.setActionId(jobj.getInt("ActionID"));// ActionID
							logEntry.setLogType(jobj.getInt("LogType"));// LogType
							logEntry.setLogInfo(jobj.getString("LogInfo"));// LogInfo
							logEntry.setIsSelf(jobj.getInt("IsSelf"));// IsSelf
							logEntry.setAddTime(jobj.getString("AddTime"));// AddTime
							// The code "1" is fixed here for every parsed entry and is not read
							// from the reply.
							logEntry.setCode("1");
							// ReplyUser goes into replyUser and ActionUser into actionUser. Both
							// objects are required, and a missing one makes the whole result null.
							JSONObject userObj = jobj.getJSONObject("ReplyUser");
							UserInfo userInfo = new UserInfo();
							EntityParser.parseUser(userObj, userInfo);
							logEntry.setReplyUser(userInfo);

							JSONObject userObj2 = jobj.getJSONObject("ActionUser");
							UserInfo userInfo2 = new UserInfo();
							EntityParser.parseUser(userObj2, userInfo2);
							logEntry.setActionUser(userInfo2);

							list.add(logEntry);
						}
					}else{
						list = null;
					}
				}else{
					list = null; 
				}
			} catch (Exception e) {
				list = null; 
			}

		}
		return list;
	}
	/**
	 * 保存消息通知设置
	 */
	public static ReplyMessage updateNotificationSettings(HashMap<String, String> params){
		// All six settings values must be non-empty. They are sent as the caller's strings with no
		// check on what values they hold.
		ReplyMessage rm = null;
		String strUserID = params.get("UserID");
		String strIsRelation = params.get("IsRelation");
		String strIsComment = params.get("IsComment");
		String strIsMessage = params.get("IsMessage");
		String strIsEvent = params.get("IsEvent");
		String strIsNotice = params.get("IsNotice");

		if((strUserID != null && !strUserID.equals(""))
				&&(strIsRelation != null && !strIsRelation.equals(""))
				&&(strIsComment != null && !strIsComment.equals(""))
				&&(strIsMessage != null && !strIsMessage.equals(""))
				&&(strIsEvent != null && !strIsEvent.equals(""))
				&&(strIsNotice != null && !strIsNotice.equals(""))){
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("UserID", strUserID));
			nvps.add(new BasicNameValuePair("IsRelation", strIsRelation));
			nvps.add(new BasicNameValuePair("IsComment", strIsComment));
			nvps.add(new BasicNameValuePair("IsMessage", strIsMessage));
			nvps.add(new BasicNameValuePair("IsEvent", strIsEvent));
			nvps.add(new BasicNameValuePair("IsNotice", strIsNotice));
			rm = new ReplyMessage();
			try {
				// The reply goes straight to parseResponse with no "request" check, as in the
				// other ReplyMessage methods.
				String result = HttpUtil.httpPost(ApiUrls.NOTIFICATION_SETTINGS, nvps, "UTF-8");
				Log.e("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					EntityParser.parseResponse(jsonObject, rm);
				}else{
					rm = null; 
				}
			} catch (Exception e) {
				rm = null; 
			}

		}
		return rm;
	}
	/**
	 * 获取消息通知设置
	 */
	public static NotificationSettings getUserSettings(HashMap<String, String> params){
		// Unlike login, a server error code returns null, not an object carrying the code. A
		// successful result always has state "1".
		NotificationSettings rs = null;
		// The only required input is UserID. The six settings come back as ints read directly from
		// the top-level reply object, not through EntityParser.
		String strUserID = params.get("UserID");

		if((strUserID != null && !strUserID.equals(""))){
			rs = new NotificationSettings();
			try {
				// UserID is appended to the query string without encoding.
				String result = HttpUtil.httpGet(ApiUrls.USER_SETTINGS + "?UserID=" + strUserID);
				Log.d("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					if(!jsonObject.isNull("request")){
						rs.setState(jsonObject.getString("code"));
						rs = null;
					}else{
						// Any key that is missing or not an int makes the result null.
						rs.setUserId(jsonObject.getInt("UserID"));
						rs.setIsRelation(jsonObject.getInt("IsRelation"));
						rs.setIsComment(jsonObject.getInt("IsComment"));
						rs.setIsMessage(jsonObject.getInt("IsMessage"));
						rs.setIsEvent(jsonObject.getInt("IsEvent"));
						rs.setIsNotice(jsonObject.getInt("IsNotice"));
						rs.setState("1");
					}
				}else{
					rs = null; 
				}
			} catch (Exception e) {
				rs = null; 
			}

		}
		return rs;
	}
	/**
	 * 获取上传下载流量
	 */
	public static UsageInfo getUsage(HashMap<String, String> params){
		// Same null rules as getUserSettings. On success, state is "1".
		UsageInfo usageInfo = null;
		// Only UserID is required. The reply fills the usage totals directly and the nested user
		// through EntityParser.parseUser.
		String strUserID = params.get("UserID");

		if((strUserID != null && !strUserID.equals(""))){
			usageInfo = new UsageInfo();
			try {
				String result = HttpUtil.httpGet(ApiUrls.USAGE + "?UserID=" + strUserID);
				Log.d("result===>", result);
				if (!result.equals("err")) {
					JSONObject jsonObject = new JSONObject(result);
					if(!jsonObject.isNull("request")){
						usageInfo.setState(jsonObject.getString("code"));
						usageInfo = null;
					}else{
						usageInfo.setUserId(jsonObject.getInt("UserID"));
						// Used and TotalUse are read with getLong, so totals beyond the int range
						// are kept whole.
						usageInfo.setUsed(jsonObject.getLong("Used"));
						usageInfo.setTotalUse(jsonObject.getLong("TotalUse"));
						usageInfo.setState("1");

						// The nested user sits under the lowercase key "user". If that key is
						// missing, the call returns null even though the totals and state were
						// already set.
						JSONObject userObj = jsonObject.getJSONObject("user");
						UserInfo userInfo = new UserInfo();
						EntityParser.parseUser(userObj, userInfo);
						usageInfo.setUser(userInfo);
					}
				}else{
					usageInfo = null; 
				}
			} catch (Exception e) {
				usageInfo = null; 
			}

		}
		return usageInfo;
	}

}
