/*
 * Static HTTP calls for relation types, related users, relation requests and follows. Each is
 * built like the message calls: required map keys are checked for null or empty, the request goes
 * through HttpUtil as a GET or a UTF-8 form POST, and the JSON reply is mapped into entities. A
 * null return means bad input, an "err" reply or an exception. A non-null "request" field in a
 * fetched reply becomes a one-element list whose entry holds only the code, while every write call
 * hands the whole reply to EntityParser.parseResponse. No state is shared between calls.
 */
package com.app.api;

import android.util.Log;

import com.app.define.ApiUrls;
import com.app.define.FriendRequest;
import com.app.define.RelationInfo;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class RelationApi {
	/**
	 * 获取关系链类型
	 */
	public static List<RelationInfo> fetchRelations(){
		// Takes no input, so it never returns null for bad parameters. Here null means only an
		// "err" reply or an exception.
		List<RelationInfo> relationInfos=null;
		try{
			relationInfos= new ArrayList<RelationInfo>();
			
			// This reply is not logged, unlike the other requests in this class.
			String result = HttpUtil.httpGet(ApiUrls.GET_RELATIONS_URL);
			
			if(result.equals("err")){
				relationInfos=null;
			}else{
				JSONObject object = new JSONObject(result);
				if(!object.isNull("request")){
					RelationInfo relationInfo=new RelationInfo();
					relationInfo.setCode(object.getString("code"));
					relationInfos.add(relationInfo);
				}else{
					// Each relation is read field by field. The key "relation" is lowercase,
					// unlike its neighbours. A missing key, or a non-numeric value for an int
					// field, throws and turns the whole result into null.
					JSONArray RelationInfos = object.getJSONArray("RelationInfos");
					for (int i = 0; i < RelationInfos.length(); i++) {
						JSONObject item = (JSONObject) RelationInfos.opt(i);
						RelationInfo relationInfo=new RelationInfo();
						relationInfo.setRelationId(item.getInt("RelationID"));
						relationInfo.setRelationName(item.getString("RelationName"));
						relationInfo.setRelation(item.getString("relation"));	
						relationInfo.setIsGan(item.getInt("IsGan"));	
						relationInfo.setIsOnly(item.getInt("IsOnly"));	
						relationInfo.setLv(item.getInt("Lv"));	
						relationInfo.setSex(item.getInt("Sex"));
						// Code "1" marks a parsed entry, so callers can tell it apart from a
						// code-only error entry.
						relationInfo.setCode("1");
						
						relationInfos.add(relationInfo);
					}
				}
			}

		} catch (Exception e) {
			relationInfos=null;
		}
		
		return relationInfos;
	}
	
	/**
	 * 获取关系人详情
	 */
	public static List<UserInfo> fetchUserInfos(HashMap<String, String> requestDatas){
		String UserID=requestDatas.get("UserID");

		List<UserInfo> userInfos=null;
		// UserID is required. A missing or empty value returns null.
		if(UserID!=null && !UserID.equals("")){				
			try{
				userInfos = new ArrayList<UserInfo>();
				
				String url=ApiUrls.GET_USER_INFOS_URL+"?UserID="+UserID;
				String result = HttpUtil.httpGet(url);
				Log.d("result===>",result);
				
				if(result.equals("err")){
					userInfos=null;
				}else{
					JSONObject object = new JSONObject(result);
					// An error reply yields a one-element list whose entry holds only a code.
					if(!object.isNull("request")){
						UserInfo userInfo=new UserInfo();
						userInfo.setCode(object.getString("code"));
						userInfos.add(userInfo);
					}else{
						// Every element of "UserInfos" is parsed in order through parseUser. An
						// empty array gives an empty list, and a throw on any element returns
						// null.
						JSONArray UserInfos = object.getJSONArray("UserInfos");
						for (int j = 0; j < UserInfos.length(); j++) {
							JSONObject user = (JSONObject) UserInfos.opt(j);
							UserInfo userInfo=new UserInfo();
							EntityParser.parseUser(user,userInfo);
							userInfos.add(userInfo);
						}
					}
				}

			} catch (Exception e) {
				userInfos=null;
			}
		}
		
		return userInfos;
	}
	
	/**
	 * 添加关系
	 */
	public static ReplyMessage addRelation(HashMap<String, String> requestDatas){
		String SenderID=requestDatas.get("SenderID");
		String ReceiverIDs=requestDatas.get("ReceiverIDs");
		String RelationIDs=requestDatas.get("RelationIDs");
		
		ReplyMessage replyMessage=null;
		// All three values are required and are posted in one UTF-8 form.
		if(SenderID!=null && !SenderID.equals("") && ReceiverIDs!=null && !ReceiverIDs.equals("") && RelationIDs!=null && !RelationIDs.equals("")){
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("SenderID",SenderID));
			// The plural request keys ReceiverIDs and RelationIDs are posted under the singular
			// form names ReceiverID and RelationID. The strings pass through unchanged, so any
			// list format inside them is left to the caller and the server.
			list_postNameValue.add(new BasicNameValuePair("ReceiverID",ReceiverIDs));
			list_postNameValue.add(new BasicNameValuePair("RelationID",RelationIDs));
			
			try{
				replyMessage=new ReplyMessage();
				String result = HttpUtil.httpPost(ApiUrls.ADD_RELATION_URL, list_postNameValue,"UTF-8");
				Log.e("result===>",result);

				if(result.equals("err")){
					replyMessage=null;
				}else{
					JSONObject object = new JSONObject(result);
					// The reply goes straight to parseResponse, so no "request" check is made
					// here.
					EntityParser.parseResponse(object, replyMessage);
				}

			} catch (Exception e) {
				replyMessage=null;
			}
		}
		
		return replyMessage;
	}
	
	/**
	 * 更新关系链状态
	 */
	public static ReplyMessage updateRelationStatus(HashMap<String, String> requestDatas){
		String RelationMsgID=requestDatas.get("RelationMsgID");
		String SenderID=requestDatas.get("SenderID");
		String ReceiverID=requestDatas.get("ReceiverID");
		String RelationStatus=requestDatas.get("RelationStatus");
		
		ReplyMessage replyMessage=null;
		// All four values are required and sent unchanged. replyRelation posts these same four,
		// plus InfoType, to a different URL.
		if(RelationMsgID!=null && !RelationMsgID.equals("") && SenderID!=null && !SenderID.equals("") && ReceiverID!=null && !ReceiverID.equals("") && RelationStatus!=null && !RelationStatus.equals("")){
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("RelationMsgID",RelationMsgID));
			list_postNameValue.add(new BasicNameValuePair("SenderID",SenderID));
			list_postNameValue.add(new BasicNameValuePair("ReceiverID",ReceiverID));
			list_postNameValue.add(new BasicNameValuePair("RelationStatus",RelationStatus));
			
			try{
				replyMessage=new ReplyMessage();
				String result = HttpUtil.httpPost(ApiUrls.UPDATE_RELATION_STATUS_URL, list_postNameValue,"UTF-8");
				Log.e("result===>",result);

				if(result.equals("err")){
					replyMessage=null;
				}else{
					JSONObject object = new JSONObject(result);
					// As in the other write calls, only "err" and exceptions give null, and any
					// other reply is left to parseResponse.
					EntityParser.parseResponse(object, replyMessage);
				}

			} catch (Exception e) {
				replyMessage=null;
			}
		}
		
		return replyMessage;
	}
	
	/**
	 * 添加关注
	 */
	public static ReplyMessage addFollows(HashMap<String, String> requestDatas){
		String FansID=requestDatas.get("FansID");
		String FollowIDs=requestDatas.get("FollowIDs");
		String RelationIDs=requestDatas.get("RelationIDs");
		
		ReplyMessage replyMessage=null;
		// All three values are required. Unlike addRelation, the plural names FollowIDs and
		// RelationIDs are kept as the form field names.
		if(FansID!=null && !FansID.equals("") && FollowIDs!=null && !FollowIDs.equals("") && RelationIDs!=null && !RelationIDs.equals("")){
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("FansID",FansID));
			list_postNameValue.add(new BasicNameValuePair("FollowIDs",FollowIDs));
			list_postNameValue.add(new BasicNameValuePair("RelationIDs",RelationIDs));
			
			try{
				replyMessage=new ReplyMessage();
				String result = HttpUtil.httpPost(ApiUrls.ADD_FOLLOWS_URL, list_postNameValue,"UTF-8");
				Log.e("result===>",result);
				
				if(result.equals("err")){
					replyMessage=null;
				}else{
					JSONObject object = new JSONObject(result);
					EntityParser.parseResponse(object, replyMessage);
				}

			} catch (Exception e) {
				replyMessage=null;
			}
		}
		
		return replyMessage;
	}
	
	/**
	 * 解除关注
	 */
	public static ReplyMessage removeFollow(HashMap<String, String> requestDatas){
		String FansID=requestDatas.get("FansID");
		String FollowID=requestDatas.get("FollowID");
		
		ReplyMessage replyMessage=null;

		// Takes a single FollowID, while addFollows takes FollowIDs, and posts both IDs to its own
		// URL.
		if(FansID!=null && !FansID.equals("") && FollowID!=null && !FollowID.equals("")){
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("FansID",FansID));
			list_postNameValue.add(new BasicNameValuePair("FollowID",FollowID));
			
			try{
				replyMessage=new ReplyMessage();
				String result = HttpUtil.httpPost(ApiUrls.REMOVE_FOLLOW_URL, list_postNameValue,"UTF-8");
				Log.e("result===>",result);
				
				if(result.equals("err")){
					replyMessage=null;
				}else{
					JSONObject object = new JSONObject(result);
					EntityParser.parseResponse(object, replyMessage);
				}

			} catch (Exception e) {
				replyMessage=null;
			}
		}
		
		return replyMessage;
	}	
	
	/**
	 * 推荐好友
	 */
	public static ReplyMessage recommendFriends(HashMap<String, String> requestDatas){
		String IntroducerID=requestDatas.get("IntroducerID");
		String RecommendedID=requestDatas.get("RecommendedID");
		String InviteIDs=requestDatas.get("InviteIDs");
		
		ReplyMessage replyMessage=null;
		// All three IDs are required. InviteIDs is posted as one string under the same name, so
		// any list format inside it is left to the caller.
		if(IntroducerID!=null && !IntroducerID.equals("") && RecommendedID!=null && !RecommendedID.equals("") && InviteIDs!=null && !InviteIDs.equals("")){
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("IntroducerID",IntroducerID));
			list_postNameValue.add(new BasicNameValuePair("RecommendedID",RecommendedID));
			list_postNameValue.add(new BasicNameValuePair("InviteIDs",InviteIDs));
			
			try{
				replyMessage=new ReplyMessage();
				String result = HttpUtil.httpPost(ApiUrls.RECOMMEND_FRIENDS_URL, list_postNameValue,"UTF-8");
				Log.e("result===>",result);
				
				if(result.equals("err")){
					replyMessage=null;
				}else{
					JSONObject object = new JSONObject(result);
					EntityParser.parseResponse(object, replyMessage);
				}

			} catch (Exception e) {
				replyMessage=null;
			}
		}
		
		return replyMessage;
	}
	
	/**
	 * 添加好友回复
	 */
	public static ReplyMessage replyRelation(HashMap<String, String> requestDatas){
		String RelationMsgID=requestDatas.get("RelationMsgID");
		String InfoType=requestDatas.get("InfoType");
		String SenderID=requestDatas.get("SenderID");
		String ReceiverID=requestDatas.get("ReceiverID");
		String RelationStatus=requestDatas.get("RelationStatus");
		
		ReplyMessage replyMessage=null;
		// InfoType is required here, on top of the four fields that updateRelationStatus sends.
		if(RelationMsgID!=null && !RelationMsgID.equals("") && InfoType!=null && !InfoType.equals("") && SenderID!=null && !SenderID.equals("") && ReceiverID!=null && !ReceiverID.equals("") && RelationStatus!=null && !RelationStatus.equals("")){
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("RelationMsgID",RelationMsgID));
			list_postNameValue.add(new BasicNameValuePair("InfoType",InfoType));
			list_postNameValue.add(new BasicNameValuePair("SenderID",SenderID));
			list_postNameValue.add(new BasicNameValuePair("ReceiverID",ReceiverID));
			list_postNameValue.add(new BasicNameValuePair("RelationStatus",RelationStatus));
			
			try{
				replyMessage=new ReplyMessage();
				String result = HttpUtil.httpPost(ApiUrls.REPLY_RELATION_URL, list_postNameValue,"UTF-8");
				Log.e("result===>",result);
				
				if(result.equals("err")){
					replyMessage=null;
				}else{
					JSONObject object = new JSONObject(result);
					EntityParser.parseResponse(object, replyMessage);
				}

			} catch (Exception e) {
				replyMessage=null;
			}
		}
		
		return replyMessage;
	}	
	
	/**
	 * 获取关系链消息
	 */
	public static List<FriendRequest> fetchRelationMessages(HashMap<String, String> requestDatas){
		String UserID=requestDatas.get("UserID");
		
		List<FriendRequest> requests=null;
		if(UserID!=null && !UserID.equals("")){
			try{
				// The list exists before the request so that the error branch and the loop can add
				// to it. It becomes null on "err" or on any exception.
				requests = new ArrayList<FriendRequest>();
				String url=ApiUrls.GET_RELATION_MESSAGES_URL+"?UserID="+UserID;
				String result = HttpUtil.httpGet(url);
				Log.d("result===>",result);
				
				if(result.equals("err")){
					requests=null;
				}else{
					JSONObject object = new JSONObject(result);
					if(!object.isNull("request")){
						FriendRequest request=new FriendRequest();
						request.setCode(object.getString("code"));
						requests.add(request);
					}else{
						// Entries come from "RelationInfos", the same key that fetchRelations
						// reads, but they are mapped to FriendRequest. Each listed int and string
						// field must be present, or the whole list becomes null.
						JSONArray RelationInfos = object.getJSONArray("RelationInfos");
						for (int j = 0; j < RelationInfos.length(); j++) {
							JSONObject item = (JSONObject) RelationInfos.opt(j);
							FriendRequest request=new FriendRequest();
							request.setRelationMsgId(item.getInt("RelationMsgID"));
							request.setInfoType(item.getInt("InfoType"));
							request.setIntroduceUid(item.getInt("IntroduceUID"));
							request.setSenderUid(item.getInt("SenderUID"));
							request.setReceiverUid(item.getInt("ReceiverUID"));
							request.setContent(item.getString("Content"));
							request.setRelationId(item.getInt("RelationID"));
							request.setRelationStatus(item.getInt("RelationStatus"));
							request.setSendDate(item.getString("SendDate"));
							// Code "1" marks the entry as parsed, which sets it apart from a
							// code-only error entry.
							request.setCode("1");
							
							// Each of the three users is attached only when present. getString
							// gives "null" for a JSON null, so that user stays unset on the
							// request, while a missing key throws and discards the whole list.
							if(!item.getString("IntroduceUser").equals("null")){
								JSONObject userObj = item.getJSONObject("IntroduceUser");
								UserInfo user=new UserInfo();
								EntityParser.parseUser(userObj,user);
								request.setIntroduceUser(user);
							}
							
							if(!item.getString("SenderUser").equals("null")){
								JSONObject userObj = item.getJSONObject("SenderUser");
								UserInfo user=new UserInfo();
								EntityParser.parseUser(userObj,user);
								request.setSenderUser(user);
							}
							
							if(!item.getString("ReceiverUser").equals("null")){
								JSONObject userObj = item.getJSONObject("ReceiverUser");
								UserInfo user=new UserInfo();
								EntityParser.parseUser(userObj,user);
								request.setReceiverUser(user);
							}
							
							requests.add(request);
						}
					}
				}	
			} catch (Exception e) {
				requests=null;
			}
		}
		
		return requests;
	}	
}
