/*
 * Wraps the invitation, location and relation endpoints as static calls that read String values
 * from a HashMap, send them through HttpUtil and parse the JSON reply with EntityParser. The three
 * writers post UTF-8 form pairs and fill a ReplyMessage with parseResponse. The reader builds a
 * GET query and returns UserInfo objects. Each method returns null when a required value is null
 * or empty, when the reply is "err", or when its try block throws.
 */
package com.app.api;

import android.util.Log;

import com.app.define.ApiUrls;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SocialApi {
	
	/**
	 * Requires ReceiveNUs, SenderID and RelationIDs as non-empty strings, each posted unchanged as
	 * one form field to NU_INVITATION_URL.
	 */
	public static ReplyMessage sendNuInvitation(HashMap params){
		
		String receiveNUs  = (String) params.get("ReceiveNUs");
		String senderId  = (String) params.get("SenderID");
		String relationIds  = (String) params.get("RelationIDs");
		
		ReplyMessage replyMessage = null;
		
		if(receiveNUs != null && !receiveNUs.equals("")
				&& senderId != null && !senderId.equals("")
				&& relationIds != null && !relationIds.equals(""))
		{
			// http方式POST请求接口
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("ReceiveNUs", receiveNUs));
			paramList.add(new BasicNameValuePair("SenderID", senderId));
			paramList.add(new BasicNameValuePair("RelationIDs", relationIds));
			
			replyMessage = new ReplyMessage();	// 返回结构体
			
			try {
				// The whole reply object goes to parseResponse, with no separate "request" status
				// branch.
				String result = HttpUtil.httpPost(ApiUrls.NU_INVITATION_URL, paramList, HTTP.UTF_8);
				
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
	 * Same flow as sendNuInvitation, with a single RelationID and the ReceiveEMAIL value, posted
	 * to EMAIL_INVITATION_URL.
	 */
	public static ReplyMessage sendEmailInvitation(HashMap params){
		
		String receiveEMAIL  = (String) params.get("ReceiveEMAIL");
		String senderId  = (String) params.get("SenderID");
		String relationId  = (String) params.get("RelationID");
		
		ReplyMessage replyMessage = null;
		
		if(receiveEMAIL != null && !receiveEMAIL.equals("")
				&& senderId != null && !senderId.equals("")
				&& relationId != null && !relationId.equals(""))
		{
			// http方式POST请求接口
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("ReceiveEMAIL", receiveEMAIL));
			paramList.add(new BasicNameValuePair("SenderID", senderId));
			paramList.add(new BasicNameValuePair("RelationID", relationId));
			
			replyMessage = new ReplyMessage();	// 返回结构体
			
			try {
				String result = HttpUtil.httpPost(ApiUrls.EMAIL_INVITATION_URL, paramList, HTTP.UTF_8);
				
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
	 * Only UserID is checked. GeoAddress and GeoPosition are posted as they are, so a missing key
	 * gives a pair with a null value.
	 */
	public static ReplyMessage updateUserLocation(HashMap params){
		
		String userId  = (String) params.get("UserID");
		String geoAddress  = (String) params.get("GeoAddress");
		String geoPosition  = (String) params.get("GeoPosition");
		
		ReplyMessage replyMessage = null;
		
		if(userId != null && !userId.equals(""))
		{
			// http方式POST请求接口
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("UserID", userId));
			paramList.add(new BasicNameValuePair("GeoAddress", geoAddress));
			paramList.add(new BasicNameValuePair("GeoPosition", geoPosition));
			
			replyMessage = new ReplyMessage();	// 返回结构体
			
			try {
				String result = HttpUtil.httpPost(ApiUrls.USER_LOCATION_URL, paramList, HTTP.UTF_8);
				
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
	 * GET to RELATION_USER_LIST_URL with UserID appended without encoding. Entries of "UserInfos"
	 * are parsed with parseUser in array order, and an empty array gives an empty list.
	 */
	public static List getUserListByRelation(HashMap params){
		
		String userId  = (String) params.get("UserID");
		
		List<UserInfo> list = null;
		
		if(userId != null && !userId.equals(""))
		{
			list = new ArrayList<UserInfo>();
			
			try {
				// http方式GET请求接口
				String paramsURL = ApiUrls.RELATION_USER_LIST_URL + "?UserID=" + userId;
				String result = HttpUtil.httpGet(paramsURL);
				
				Log.d("result===>", result);
				
				//无返回结果，不继续解析
				if(result.equals("err")){
					 return null;
				}
				
				JSONObject jsonObject = new JSONObject(result);
				
				// A non-null "request" member turns the reply into one UserInfo holding only
				// "code". A missing "code" throws, and the method returns null.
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
	
	
}
