/*
 * Exposes the app's event, message and user endpoints as static calls that take a HashMap of
 * String parameters, send them through HttpUtil and turn the JSON reply into MessageInfo,
 * UserInfo, EventPage or ReplyMessage objects with EntityParser. Read calls build a GET query
 * string; write calls post UTF-8 form pairs, and the photo upload sends a multipart request. Each
 * method returns null when a required parameter is null or empty, when the reply equals "err", or
 * when anything inside its try block throws. The list readers turn a reply with a non-null
 * "request" member into a one-element list carrying only the "code". The methods share no state
 * and can be called in any order.
 */
package com.app.api;

import android.util.Log;

import com.app.define.ApiUrls;
import com.app.define.EventPage;
import com.app.define.MessageInfo;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public final class EventApi {
	
	/**
	 * Needs UserID, Follow and StartMsgID as non-empty Strings; if any is null or empty, it
	 * returns null without a request. The casts run before the try block, so a value of another
	 * type raises a ClassCastException to the caller instead of yielding null.
	 */
	public static List getMsgList(HashMap params){
		
		String userId  = (String) params.get("UserID");
		String follow = (String) params.get("Follow");
		String startMsgId  = (String) params.get("StartMsgID");
		
		List<MessageInfo> list = null;
		
		if(userId != null && !userId.equals("") && follow != null && !follow.equals("") && startMsgId != null && !startMsgId.equals(""))
		{
			list = new ArrayList<MessageInfo>();
			
			try {
				// http方式GET请求接口
				String paramsURL = ApiUrls.MSG_LIST_URL + "?UserID=" + userId + "&Follow=" + follow + "&StartMsgID=" + startMsgId;
				// The values are joined into the query string as given, with no URL encoding, so a
				// value holding & or = adds or splits parameters; for example, Follow "1&x=2"
				// sends Follow=1 plus a separate x=2.
				String result = HttpUtil.httpGet(paramsURL);
				
				Log.d("result===>", result);
				
				//无返回结果，不继续解析
				if(result.equals("err")){
					 // A reply of "err" yields null, the same value a missing parameter gives, so
					 // callers cannot tell the two cases apart.
					 return null;
				}
				
				// A reply that is not a JSON object makes this constructor throw, and the catch
				// turns that into null.
				JSONObject jsonObject = new JSONObject(result);
				
				// A non-null "request" member is treated as a status reply: the result is a
				// one-element list whose MessageInfo holds only "code". If "code" is absent,
				// getString throws and the method returns null.
				if(!jsonObject.isNull("request"))
				{
					MessageInfo info = new MessageInfo();	// 返回结构体
					info.setResultCode(jsonObject.getString("code"));
					
					list.add(info);

					return list;
				}
				
				// Otherwise the reply must hold a "MsgInfos" array, or getJSONArray throws and
				// null is returned. An empty array gives an empty, non-null list.
				JSONArray array = jsonObject.getJSONArray("MsgInfos");
				
				for(int i=0; i<array.length(); i++)
				{
					// The cast throws if any element is not a JSON object, which discards the
					// whole list instead of skipping that one entry.
					JSONObject obj = (JSONObject) array.opt(i);
					
					MessageInfo info = new MessageInfo();	// 返回结构体
					
					// 解析返回 json
					EntityParser.parseMessage(obj, info);
					
					list.add(info);
				}
			
			} catch (Exception e) {
				
				// Failures in the request, the JSON parsing or EntityParser all collapse to null,
				// and nothing is logged.
				return null;
			}
		}
		
		return list;
	}
	
	
	/**
	 * Same flow as getMsgList with FollowID as a fourth required value, sent to
	 * FOLLOW_MSG_LIST_URL. Entries are still read from "MsgInfos" into MessageInfo objects.
	 */
	public static List getFollowMsgList(HashMap params){
		
		String userId  = (String) params.get("UserID");
		String followId  = (String) params.get("FollowID");
		String follow = (String) params.get("Follow");
		String startMsgId  = (String) params.get("StartMsgID");
		
		List<MessageInfo> list = null;
		
		if(userId != null && !userId.equals("") 
				&& followId != null && !followId.equals("")
				&& follow != null && !follow.equals("")
				&& startMsgId != null && !startMsgId.equals(""))
		{
			list = new ArrayList<MessageInfo>();
			
			try {
				// http方式GET请求接口
				String paramsURL = ApiUrls.FOLLOW_MSG_LIST_URL + "?UserID=" + userId + "&FollowID=" + followId + "&Follow=" + follow + "&StartMsgID=" + startMsgId;
				String result = HttpUtil.httpGet(paramsURL);
				
				Log.d("result===>", result);
				
				//无返回结果，不继续解析
				if(result.equals("err")){
					 return null;
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				if(!jsonObject.isNull("request"))
				{
					MessageInfo info = new MessageInfo();	// 返回结构体
					info.setResultCode(jsonObject.getString("code"));
					
					list.add(info);

					return list;
				}
				
				JSONArray array = jsonObject.getJSONArray("MsgInfos");
				
				for(int i=0; i<array.length(); i++)
				{
					JSONObject obj = (JSONObject) array.opt(i);
					
					MessageInfo info = new MessageInfo();	// 返回结构体
					
					// 解析返回 json
					EntityParser.parseMessage(obj, info);
					
					list.add(info);
				}
			
			} catch (Exception e) {
				
				return null;
			}
		}
		
		return list;
	}
	
	
	/**
	 * Only UserID is required. Entries of the "UserInfos" array go through EntityParser.parseUser,
	 * and a status reply becomes a single UserInfo holding just the code.
	 */
	public static List getUserList(HashMap params){
		
		String userId  = (String) params.get("UserID");
		
		List<UserInfo> list = null;
		
		if(userId != null && !userId.equals(""))
		{
			list = new ArrayList<UserInfo>();
			
			try {
				// http方式GET请求接口
				String paramsURL = ApiUrls.USER_LIST_URL + "?UserID=" + userId;
				String result = HttpUtil.httpGet(paramsURL);
				
				Log.d("result===>", result);
				
				//无返回结果，不继续解析
				if(result.equals("err")){
					 return null;
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				if(!jsonObject.isNull("request"))
				{
					UserInfo info = new UserInfo();	// 返回结构体
					info.setResultCode(jsonObject.getString("code"));
					
					list.add(info);

					return list;
				}
				
				JSONArray array = jsonObject.getJSONArray("UserInfos");
				
				for(int i=0; i<array.length(); i++)
				{
					JSONObject obj = (JSONObject) array.opt(i);
					
					UserInfo info = new UserInfo();	// 返回结构体
					
					// 解析返回 json
					EntityParser.parseUser(obj, info);
					
					list.add(info);
				}
			
			} catch (Exception e) {
				
				return null;
			}
		}
		
		return list;
	}
	
	
	/**
	 * Posts EventID, SubmitID and Content as UTF-8 form fields. The EventPage is created before
	 * the request so that both the status branch and the parse branch fill the same object; any
	 * exception discards it and returns null.
	 */
	public static EventPage submitEvent(HashMap params){
		
		String eventId = (String) params.get("EventID");
		String submitId = (String) params.get("SubmitID");
		String content = (String) params.get("Content");
		
		EventPage eventPage = null;
		
		if(eventId != null && !eventId.equals("") 
				&& submitId != null && !submitId.equals("")
				&& content != null && !content.equals(""))
		{
			// http方式POST请求接口
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("EventID", eventId));
			paramList.add(new BasicNameValuePair("SubmitID", submitId));
			paramList.add(new BasicNameValuePair("Content", content));
			
			eventPage = new EventPage();	// 返回结构体
			
			try {
				String result = HttpUtil.httpPost(ApiUrls.SUBMIT_EVENT_URL, paramList, HTTP.UTF_8);

				Log.e("result===>", result);

				//无返回结果，不继续解析
				if(result.equals("err")){
					return null;
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				// A status reply sets only the result code. Otherwise the whole reply object, not
				// a nested member, is handed to parseEventPage.
				if(!jsonObject.isNull("request"))
				{
					eventPage.setResultCode(jsonObject.getString("code"));
					
				}else{
					
					// 解析返回 json
					EntityParser.parseEventPage(jsonObject, eventPage);
				}
				
			} catch (Exception e) {
				
				return null;
			}
		}
		
		return eventPage;
	}
	
	
	/**
	 * Like submitEvent but also requires EventPageID, and posts to SUBMIT_EVENT_PAGE_URL.
	 */
	public static EventPage submitEventPage(HashMap params){
		
		String eventId = (String) params.get("EventID");
		String eventPageId = (String) params.get("EventPageID");
		String submitId = (String) params.get("SubmitID");
		String content = (String) params.get("Content");
		
		EventPage eventPage = null;
		
		if(eventId != null && !eventId.equals("") && eventPageId != null && !eventPageId.equals("") 
				&& submitId != null && !submitId.equals("")&& content != null && !content.equals(""))
		{
			// http方式POST请求接口
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("EventID", eventId));
			paramList.add(new BasicNameValuePair("EventPageID", eventPageId));
			paramList.add(new BasicNameValuePair("SubmitID", submitId));
			paramList.add(new BasicNameValuePair("Content", content));
			
			eventPage = new EventPage();	// 返回结构体
			
			try {
				String result = HttpUtil.httpPost(ApiUrls.SUBMIT_EVENT_PAGE_URL, paramList, HTTP.UTF_8);

				Log.e("result===>", result);

				//无返回结果，不继续解析
				if(result.equals("err")){
					return null;
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				if(!jsonObject.isNull("request"))
				{
					eventPage.setResultCode(jsonObject.getString("code"));
					
				}else{
					
					// 解析返回 json
					EntityParser.parseEventPage(jsonObject, eventPage);
				}
				
			} catch (Exception e) {
				
				return null;
			}
		}
		
		return eventPage;
	}
	
	
	/**
	 * GET with EventID and UserID. Each entry of the "EventInfos" array becomes its own EventPage
	 * in array order, and a status reply becomes one EventPage holding only the code.
	 */
	public static List getEventList(HashMap params){
		
		String eventId  = (String) params.get("EventID");
		String userId  = (String) params.get("UserID");
		
		List<EventPage> list = null;
		
		if(eventId != null && !eventId.equals("")
				&& userId != null && !userId.equals(""))
		{
			list = new ArrayList<EventPage>();
			
			try {
				// http方式GET请求接口
				String paramsURL = ApiUrls.EVENT_LIST_URL + "?EventID=" + eventId + "&UserID=" + userId;
				String result = HttpUtil.httpGet(paramsURL);
				
				Log.d("result===>", result);
				
				//无返回结果，不继续解析
				if(result.equals("err")){
					 return null;
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				if(!jsonObject.isNull("request"))
				{
					EventPage eventPage = new EventPage();	// 返回结构体
					eventPage.setResultCode(jsonObject.getString("code"));
					
					list.add(eventPage);

					return list;
				}
				
				JSONArray array = jsonObject.getJSONArray("EventInfos");
				
				for(int i=0; i<array.length(); i++)
				{
					JSONObject obj = (JSONObject) array.opt(i);
					
					EventPage eventPage = new EventPage();	// 返回结构体
					
					// 解析返回 json
					EntityParser.parseEventPage(obj, eventPage);
					
					list.add(eventPage);
				}
			
			} catch (Exception e) {
				
				return null;
			}
		}
		
		return list;
	}
	
	
	/**
	 * Posts EventID, EventPageID and UserID to EVENT_PAGE_URL. There is no "request" check here:
	 * any reply that parses as a JSON object goes straight to EntityParser.parseResponse.
	 */
	public static ReplyMessage deleteEventPage(HashMap params){
		
		String eventId = (String) params.get("EventID");
		String eventPageId = (String) params.get("EventPageID");
		String userId = (String) params.get("UserID");
		
		ReplyMessage replyMessage = null;
		
		if(eventId != null && !eventId.equals("") && eventPageId != null && !eventPageId.equals("") 
				&& userId != null && !userId.equals(""))
		{
			// http方式POST请求接口
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("EventID", eventId));
			paramList.add(new BasicNameValuePair("EventPageID", eventPageId));
			paramList.add(new BasicNameValuePair("UserID", userId));
			
			replyMessage = new ReplyMessage();	// 返回结构体
			
			try {
				String result = HttpUtil.httpPost(ApiUrls.EVENT_PAGE_URL, paramList, HTTP.UTF_8);

				Log.e("result===>", result);

				//无返回结果，不继续解析
				if(result.equals("err")){
					return null;
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				// 解析返回 json
				EntityParser.parseResponse(jsonObject, replyMessage);
				
			} catch (Exception e) {
				
				return null;
			}
		}
		
		return replyMessage;
	}
	
	
	/**
	 * All four values must be non-empty. PhotoURI is placed in the map that httpPostMultipart
	 * receives as its file parameters, while the three IDs go in the text map.
	 */
	public static ReplyMessage uploadEventPhoto(HashMap params){
		
		String eventId = (String) params.get("EventID");
		String eventPageId = (String) params.get("EventPageID");
		String submitId = (String) params.get("SubmitID");
		String photoUri = (String) params.get("PhotoURI");
		
		ReplyMessage replyMessage = null;
		
		if(eventId != null && !eventId.equals("") && eventPageId != null && !eventPageId.equals("") 
				&& submitId != null && !submitId.equals("")&& photoUri != null && !photoUri.equals(""))
		{
			// 表单名称
			Map<String, String> textParams = new HashMap<String, String>();
			
			// 图片名称
			Map<String, String> fileParams = new HashMap<String, String>();
			
			// 添加上传图片文件
			if(!photoUri.equals(""))
				fileParams.put("PhotoURI", photoUri);
			
			textParams.put("EventID", eventId);
			textParams.put("EventPageID", eventPageId);
			textParams.put("SubmitID", submitId);
			
			replyMessage = new ReplyMessage();	// 返回结构体
			
			try {
				// This reply is not logged, unlike the other requests in this class.
				String result = HttpUtil.httpPostMultipart(ApiUrls.UPLOAD_EVENT_PHOTO_URL, fileParams, textParams);

				// 返回无结果
				if(result.equals("err")){
					
					return null;
					
				}else{
				
					JSONObject jsonObject = new JSONObject(result);
					
					// 解析返回 json
					EntityParser.parseResponse(jsonObject, replyMessage);
				}
				
			} catch (Exception e) {
				
				return null;
			}
		}
		
		return replyMessage;
	}
	
	
	/**
	 * PhotoIDs is sent as a single form field, exactly as the caller built the string; no
	 * splitting or checking happens here.
	 */
	public static ReplyMessage deleteEventPhotos(HashMap params){
		
		String eventId = (String) params.get("EventID");
		String eventPageId = (String) params.get("EventPageID");
		String userId = (String) params.get("UserID");
		String photoIds = (String) params.get("PhotoIDs");
		
		ReplyMessage replyMessage = null;
		
		if(eventId != null && !eventId.equals("") && eventPageId != null && !eventPageId.equals("") 
				&& userId != null && !userId.equals("")&& photoIds != null && !photoIds.equals(""))
		{
			// http方式POST请求接口
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("EventID", eventId));
			paramList.add(new BasicNameValuePair("EventPageID", eventPageId));
			paramList.add(new BasicNameValuePair("UserID", userId));
			paramList.add(new BasicNameValuePair("PhotoIDs", photoIds));
			
			replyMessage = new ReplyMessage();	// 返回结构体
			
			try {
				String result = HttpUtil.httpPost(ApiUrls.SUBMIT_PHOTO_IDS_URL, paramList, HTTP.UTF_8);

				Log.e("result===>", result);

				//无返回结果，不继续解析
				if(result.equals("err")){
					return null;
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				// 解析返回 json
				EntityParser.parseResponse(jsonObject, replyMessage);
				
			} catch (Exception e) {
				
				return null;
			}
		}
		
		return replyMessage;
	}
	
	
	/**
	 * Reads one submission with a POST of EventID, EventPageID and SubmitID to EVENT_SUBMIT_URL.
	 * The reply is handled as in submitEvent: either a status code only, or a full EventPage from
	 * parseEventPage.
	 */
	public static EventPage getEventSubmit(HashMap params){
		
		String eventId = (String) params.get("EventID");
		String eventPageId = (String) params.get("EventPageID");
		String submitId = (String) params.get("SubmitID");
		
		EventPage eventPage = null;
		
		if(eventId != null && !eventId.equals("") && eventPageId != null && !eventPageId.equals("") 
				&& submitId != null && !submitId.equals(""))
		{
			// http方式POST请求接口
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("EventID", eventId));
			paramList.add(new BasicNameValuePair("EventPageID", eventPageId));
			paramList.add(new BasicNameValuePair("SubmitID", submitId));
			
			eventPage = new EventPage();	// 返回结构体
			
			try {
				String result = HttpUtil.httpPost(ApiUrls.EVENT_SUBMIT_URL, paramList, HTTP.UTF_8);
				
				Log.e("result===>", result);

				//无返回结果，不继续解析
				if(result.equals("err")){
					return null;
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				if(!jsonObject.isNull("request"))
				{
					eventPage.setResultCode(jsonObject.getString("code"));
					
				}else{
					
					// 解析返回 json
					EntityParser.parseEventPage(jsonObject, eventPage);
				}
				
			} catch (Exception e) {
				
				return null;
			}
		}
		
		return eventPage;
	}
	
	
}
