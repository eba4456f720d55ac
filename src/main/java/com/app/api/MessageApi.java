/*
 * Static HTTP calls for messages, comments and face reactions. Each method reads named strings
 * from the caller's map and returns null when a required one is null or empty. Otherwise it sends
 * a GET with a query string, or a form or multipart POST, through HttpUtil, and maps the JSON
 * reply into entities, mostly through EntityParser. Failure is reported the same way throughout:
 * an "err" reply, a thrown exception or bad input gives null. A JSON object with a non-null
 * "request" field is a server-side error, carried as an entity that holds only its code; list
 * methods wrap that entity in a one-element list. fetchMessageAndComments chains three of the GET
 * calls into one combined result, and no state is kept between calls.
 */
package com.app.api;

import android.util.Log;

import com.app.define.ApiUrls;
import com.app.define.CommentInfo;
import com.app.define.MessageFace;
import com.app.define.MessageAndComment;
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so no call depends on an earlier one.
 */
public final class MessageApi {
	/**
	 * 获取消息信息
	 */
	public static MessageAndComment fetchMessageAndComments(HashMap<String, String> requestDatas){
		// MsgID and UserID are required. A missing or empty value returns null.
		MessageAndComment messageAndComment=null;
		String MsgID=requestDatas.get("MsgID");
		String UserID=requestDatas.get("UserID");
		
		if(MsgID!=null && !MsgID.equals("") && UserID!=null && !UserID.equals("")){
			try{
				// The three GETs run one after another, and each re-checks MsgID and UserID
				// itself. Each catches its own exceptions and returns null on failure, so any one
				// part can be null here while the others are filled. The catch below does not see
				// those failures, so callers must null-check every part of the result.
				MessageInfo MsgInfo=fetchMessage(requestDatas);
				List<CommentInfo> CommentInfos=fetchComments(requestDatas);
				List<MessageFace> FaceInfos=fetchFaces(requestDatas);
	
				messageAndComment=new MessageAndComment();
				messageAndComment.setMessageInfo(MsgInfo);
				messageAndComment.setCommentInfos(CommentInfos);
				messageAndComment.setFaceInfos(FaceInfos);
				// The message's own code decides: "1" when it loaded, its error code (404 for no
				// such post) otherwise. Callers must still check the comment and face parts.
				messageAndComment.setCode(MsgInfo == null ? "-1" : MsgInfo.getStatus());
			} catch (Exception e) {
				messageAndComment=null;
			}
		}
		
		return messageAndComment;
	}
	
	/**
	 * 获取消息
	 */
	public static MessageInfo fetchMessage(HashMap<String, String> requestDatas){
		String MsgID=requestDatas.get("MsgID");
		String UserID=requestDatas.get("UserID");
		
		MessageInfo MsgInfo=null;
		if(MsgID!=null && !MsgID.equals("") && UserID!=null && !UserID.equals("")){
			try{
				// The IDs are appended to the query exactly as given, with no URL encoding.
				String url=ApiUrls.GET_MESSAGE_URL+"?MsgID="+MsgID+"&UserID="+UserID;
				String result = HttpUtil.httpGet(url);
				Log.d("result===>",result);
				
				// HttpUtil reports a failed request as the string "err". A null result would
				// already have thrown in the Log call or in equals, and it would land in the
				// catch, so it also returns null.
				if(result.equals("err")){
					MsgInfo=null;
				}else{
					JSONObject object = new JSONObject(result);
					// A non-null "request" member marks an error reply, and only the code is
					// copied, so the other fields keep their defaults. Otherwise the whole object
					// is the message. Example: a reply with "request" and code "7" gives a
					// MessageInfo whose code is "7" and nothing else.
					if(!object.isNull("request")){
						MsgInfo=new MessageInfo();
						MsgInfo.setCode(object.getString("code"));
					}else{
						MsgInfo=new MessageInfo();
						EntityParser.parseMessage(object,MsgInfo);
					}
				}
			} catch (Exception e) {
				MsgInfo=null;
			}
		}
		
		return MsgInfo;
	}
	
	/**
	 * 获取评论列表
	 */
	public static List<CommentInfo> fetchComments(HashMap<String, String> requestDatas){
		String MsgID=requestDatas.get("MsgID");
		String UserID=requestDatas.get("UserID");
		
		List<CommentInfo> CommentInfos=null;
		if(MsgID!=null && !MsgID.equals("") && UserID!=null && !UserID.equals("")){
			try{
				// The list is created before the request so that the error branch and the loop can
				// add to it. It is swapped for null on "err" or on any exception.
				CommentInfos = new ArrayList<CommentInfo>();
				
				String url=ApiUrls.GET_COMMENTS_URL+"?MsgID="+MsgID+"&UserID="+UserID;
				String result = HttpUtil.httpGet(url);
				Log.d("result===>",result);
				
				if(result.equals("err")){
					CommentInfos=null;
				}else{
					JSONObject object = new JSONObject(result);
					// An error reply becomes a one-element list whose only entry carries the code.
					// Callers must check the first entry's code before treating the list as
					// comments.
					if(!object.isNull("request")){
						CommentInfo CommentInfo=new CommentInfo();
						CommentInfo.setCode(object.getString("code"));
						CommentInfos.add(CommentInfo);
					}else{
						// A missing "Comments" array throws, and the result becomes null. An empty
						// array gives an empty list. Each element is cast to JSONObject, so a
						// non-object element also ends in the catch and discards the comments
						// already collected.
						JSONArray Comments = object.getJSONArray("Comments");
						for (int i = 0; i < Comments.length(); i++) {
							JSONObject item = (JSONObject) Comments.opt(i);
							CommentInfo CommentInfo=new CommentInfo();
							EntityParser.parseComment(item,CommentInfo);
							CommentInfos.add(CommentInfo);
						}	
					}
				}
			} catch (Exception e) {
				CommentInfos=null;
			}
		}
		
		return CommentInfos;
	}
	
	/**
	 * 获取关注消息列表
	 */
	public static List<MessageInfo> fetchFollowMessages(HashMap<String, String> requestDatas){
		String UserID=requestDatas.get("UserID");
		String Follow=requestDatas.get("Follow");
		String StartMsgID=requestDatas.get("StartMsgID");
		
		List<MessageInfo> MsgInfos=null;
		// All three keys are required, and they are passed unchanged into the query.
		if(UserID!=null && !UserID.equals("") && Follow!=null && !Follow.equals("") && StartMsgID!=null && !StartMsgID.equals("")){
			try{
				MsgInfos = new ArrayList<MessageInfo>();
				
				String url=ApiUrls.GET_FOLLOW_MESSAGES_URL+"?UserID="+UserID+"&Follow="+Follow+"&StartMsgID="+StartMsgID;
				String result = HttpUtil.httpGet(url);
				Log.d("result===>",result);
				
				if(result.equals("err")){
					MsgInfos=null;
				}else{
					JSONObject object = new JSONObject(result);
					if(!object.isNull("request")){
						MessageInfo MessageInfo=new MessageInfo();
						MessageInfo.setCode(object.getString("code"));
						MsgInfos.add(MessageInfo);
					}else{
						// Messages are read from the "MsgInfos" array. A throw on any single item,
						// whether from the cast or from parsing, discards every item collected so
						// far, and the method returns null.
						JSONArray FollowMsgs = object.getJSONArray("MsgInfos");
						for (int i = 0; i < FollowMsgs.length(); i++) {
							JSONObject item = (JSONObject) FollowMsgs.opt(i);
							MessageInfo MessageInfo=new MessageInfo();
							EntityParser.parseMessage(item,MessageInfo);
							MsgInfos.add(MessageInfo);
						}						
					}
				}
			} catch (Exception e) {
				MsgInfos=null;
			}
		}
		
		return MsgInfos;
	}
	
	/**
	 * 获取下级关注消息列表
	 */
	public static List<MessageInfo> fetchFollowMessagesFrom(HashMap<String, String> requestDatas){
		String UserID=requestDatas.get("UserID");
		String FollowID=requestDatas.get("FollowID");
		String Follow=requestDatas.get("Follow");
		String StartMsgID=requestDatas.get("StartMsgID");
		
		List<MessageInfo> MsgInfos=null;
		// Works the same way as fetchFollowMessages but also requires FollowID, sends it to a
		// separate URL, and reads the reply from the same "MsgInfos" key.
		if(UserID!=null && !UserID.equals("") && FollowID!=null && !FollowID.equals("") && Follow!=null && !Follow.equals("") && StartMsgID!=null && !StartMsgID.equals("")){
			try{		
				MsgInfos = new ArrayList<MessageInfo>();
				
				String url=ApiUrls.GET_FOLLOW_MESSAGES_FROM_URL+"?UserID="+UserID+"&FollowID="+FollowID+"&Follow="+Follow+"&StartMsgID="+StartMsgID;
				String result = HttpUtil.httpGet(url);
				Log.d("result===>",result);
				
				if(result.equals("err")){
					MsgInfos=null;
				}else{
					JSONObject object = new JSONObject(result);
					if(!object.isNull("request")){
						MessageInfo MessageInfo=new MessageInfo();
						MessageInfo.setCode(object.getString("code"));
						MsgInfos.add(MessageInfo);
					}else{
						JSONArray FollowMsgs = object.getJSONArray("MsgInfos");
						for (int i = 0; i < FollowMsgs.length(); i++) {
							JSONObject item = (JSONObject) FollowMsgs.opt(i);
							MessageInfo MessageInfo=new MessageInfo();
							EntityParser.parseMessage(item,MessageInfo);
							MsgInfos.add(MessageInfo);
						}	
					}
				}				
			} catch (Exception e) {
				MsgInfos=null;
			}
		}
		
		return MsgInfos;
	}
	
	/**
	 * 发布消息
	 */
	public static MessageInfo sendMessage(HashMap<String, String> requestDatas){
		String PhotoURI=requestDatas.get("PhotoURI");
		String Sound=requestDatas.get("Sound");
		String MsgType=requestDatas.get("MsgType");
		String Title=requestDatas.get("Title");
		String Content=requestDatas.get("Content");
		String GeoAddress=requestDatas.get("GeoAddress");
		String GeoPosition=requestDatas.get("GeoPosition");
		String SubmitID=requestDatas.get("SubmitID");
		String PhoneSource=requestDatas.get("PhoneSource");
		String MsgAuthority=requestDatas.get("MsgAuthority");
		String UGID=requestDatas.get("UGID");
		
		MessageInfo MsgInfo=null;
		// Only MsgType, SubmitID, MsgAuthority and UGID are checked. Title, Content, the geo
		// fields and PhoneSource may be null and are still put into params.
		if(MsgType!=null && !MsgType.equals("") && SubmitID!=null && !SubmitID.equals("") && MsgAuthority!=null && !MsgAuthority.equals("") && UGID!=null && !UGID.equals("")){
			// This parse sits outside the try, so a non-numeric MsgType throws
			// NumberFormatException to the caller instead of returning null.
			Integer msgTypeInt=Integer.parseInt(MsgType);
			// 消息类型 >= 200 时必须有标题
			if(msgTypeInt>=200 && (Title==null || Title.equals(""))){
				// Example: MsgType "200" or above with a null or empty Title returns null and
				// sends no request. "199" with no Title goes on to the upload.
				MsgInfo=null;
			}else{
				// The two maps go to httpPostMultipart as separate arguments. fileds gets PhotoURI
				// and Sound only when they are non-empty, so a missing photo or sound adds no
				// entry, while params always carries every text key.
				Map<String, String> fileds = new HashMap<String,String>();
				Map<String, String> params = new HashMap<String,String>();
				if(PhotoURI!=null && !PhotoURI.equals("")){
					fileds.put("PhotoURI", PhotoURI);
				}
				if(Sound!=null && !Sound.equals("")){
					fileds.put("Sound", Sound);
				}			
				params.put("MsgType", MsgType);
				params.put("Title", Title);
				params.put("Content", Content);
				params.put("GeoAddress", GeoAddress);
				params.put("GeoPosition", GeoPosition);
				params.put("SubmitID", SubmitID);
				params.put("PhoneSource", PhoneSource);
				params.put("MsgAuthority", MsgAuthority);
				params.put("UGID", UGID);
				
				try{
					// The MessageInfo is created before the request so that either branch below
					// can fill it. Unlike the GET calls, this reply is not logged.
					MsgInfo=new MessageInfo();
					String result = HttpUtil.httpPostMultipart(ApiUrls.SEND_MESSAGE_URL, fileds, params);
					
					if(result.equals("err")){
						MsgInfo=null;
					}else{
						JSONObject object = new JSONObject(result);
						// An error reply sets only the code on the returned MessageInfo. Otherwise
						// the reply object itself is parsed as the newly created message.
						if(!object.isNull("request")){
							MsgInfo.setCode(object.getString("code"));
						}else{
							EntityParser.parseMessage(object,MsgInfo);
						}
					}
				} catch (Exception e) {
					MsgInfo=null;
				}
			}
		}
		
		return MsgInfo;
	}
	
	/**
	 * 删除消息
	 */
	public static ReplyMessage deleteMessage(HashMap<String, String> requestDatas){
		String MsgID=requestDatas.get("MsgID");
		String UserID=requestDatas.get("UserID");
		
		ReplyMessage replyMessage=null;
		if(MsgID!=null && !MsgID.equals("") && UserID!=null && !UserID.equals("")){
			// The two IDs are sent as a UTF-8 form POST.
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("MsgID",MsgID));
			list_postNameValue.add(new BasicNameValuePair("UserID",UserID));
			
			try{
				replyMessage=new ReplyMessage();
				String result = HttpUtil.httpPost(ApiUrls.DELETE_MESSAGE_URL, list_postNameValue,"UTF-8");
				Log.e("result===>",result);
				
				if(result.equals("err")){
					replyMessage=null;
				}else{
					JSONObject object = new JSONObject(result);
					// The whole reply goes to parseResponse without the "request" check that the
					// fetch methods make, so the ReplyMessage contents depend on that parser
					// alone.
					EntityParser.parseResponse(object, replyMessage);
				}
			} catch (Exception e) {
				replyMessage=null;
			}
		}

		return replyMessage;
	}
	
	/**
	 * 添加评论
	 */
	public static CommentInfo addComment(HashMap<String, String> requestDatas){
		String MsgID=requestDatas.get("MsgID");
		String SubmitID=requestDatas.get("SubmitID");
		String Content=requestDatas.get("Content");
		String GeoAddress=requestDatas.get("GeoAddress");
		String GeoPosition=requestDatas.get("GeoPosition");
		
		CommentInfo commentInfo=null;
		// MsgID, SubmitID and Content must be non-empty. GeoAddress and GeoPosition are optional,
		// but they are still added to the form, possibly with null values.
		if(MsgID!=null && !MsgID.equals("") && SubmitID!=null && !SubmitID.equals("") && Content!=null && !Content.equals("")){
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("MsgID",MsgID));
			list_postNameValue.add(new BasicNameValuePair("SubmitID",SubmitID));
			list_postNameValue.add(new BasicNameValuePair("Content",Content));
			list_postNameValue.add(new BasicNameValuePair("GeoAddress",GeoAddress));
			list_postNameValue.add(new BasicNameValuePair("GeoPosition",GeoPosition));
					
			try{
				commentInfo=new CommentInfo();
				String result = HttpUtil.httpPost(ApiUrls.ADD_COMMENT_URL, list_postNameValue,"UTF-8");
				Log.e("result===>",result);
				
				if(result.equals("err")){
					commentInfo=null;
				}else{
					JSONObject object = new JSONObject(result);
					// An error reply keeps only the code. A success reply is parsed as the stored
					// comment.
					if(!object.isNull("request")){
						commentInfo.setCode(object.getString("code"));
					}else{
						EntityParser.parseComment(object,commentInfo);
					}
				}
				
			} catch (Exception e) {
				commentInfo=null;
			}
		}

		return commentInfo;
	}
	
	/**
	 * 删除评论
	 */
	public static ReplyMessage deleteComment(HashMap<String, String> requestDatas){
		String CommentID=requestDatas.get("CommentID");
		String UserID=requestDatas.get("UserID");
		
		ReplyMessage replyMessage=null;
		// Follows the same flow as deleteMessage, keyed by CommentID instead of MsgID, and posts
		// to its own URL.
		if(CommentID!=null && !CommentID.equals("") && UserID!=null && !UserID.equals("")){
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("CommentID",CommentID));
			list_postNameValue.add(new BasicNameValuePair("UserID",UserID));
			
			try{
				replyMessage=new ReplyMessage();
				String result = HttpUtil.httpPost(ApiUrls.DELETE_COMMENT_URL, list_postNameValue,"UTF-8");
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
	 * 获取点赞
	 */
	public static List<MessageFace> fetchFaces(HashMap<String, String> requestDatas){
		String MsgID=requestDatas.get("MsgID");
		String UserID=requestDatas.get("UserID");
		
		List<MessageFace> FaceInfos=null;
		if(MsgID!=null && !MsgID.equals("") && UserID!=null && !UserID.equals("")){
			try{
				FaceInfos= new ArrayList<MessageFace>();
				
				String url=ApiUrls.GET_FACES_URL+"?MsgID="+MsgID+"&UserID="+UserID;
				String result = HttpUtil.httpGet(url);
				Log.d("result===>",result);
				
				if(result.equals("err")){
					FaceInfos=null;
				}else{
					JSONObject object = new JSONObject(result);
					if(!object.isNull("request")){
						MessageFace FaceInfo=new MessageFace();
						FaceInfo.setCode(object.getString("code"));
						FaceInfos.add(FaceInfo);
					}else{
						// Faces are filled here from raw fields rather than through EntityParser.
						// getInt and getString throw on a missing key, which discards the whole
						// list and returns null.
						JSONArray Faces = object.getJSONArray("FaceInfos");
						for (int i = 0; i < Faces.length(); i++) {
							JSONObject item = (JSONObject) Faces.opt(i);
							MessageFace FaceInfo=new MessageFace();
							FaceInfo.setUserId(item.getInt("UserID"));
							FaceInfo.setMsgId(item.getInt("MsgID"));
							FaceInfo.setFaceId(item.getInt("FaceID"));
							FaceInfo.setAddTime(item.getString("AddTime"));	
							// Code "1" marks each parsed face as loaded, which sets it apart from
							// the code-only entry that an error reply produces.
							FaceInfo.setCode("1");
							
							// org.json's getString returns the text "null" for a JSON null, so a
							// null user is skipped and the face has no user attached. A missing
							// "user" key still throws.
							if(!item.getString("user").equals("null")){
								JSONObject userObj = item.getJSONObject("user");
								UserInfo user=new UserInfo();
								EntityParser.parseUser(userObj,user);
								FaceInfo.setUser(user);
							}
							
							FaceInfos.add(FaceInfo);
						}
					}
				}

			} catch (Exception e) {
				FaceInfos=null;
			}
		}
		
		return FaceInfos;
	}
	
	/**
	 * 添加点赞
	 */
	public static ReplyMessage addFace(HashMap<String, String> requestDatas){
		String MsgID=requestDatas.get("MsgID");
		String UserID=requestDatas.get("UserID");
		String FaceID=requestDatas.get("FaceID");
		
		ReplyMessage replyMessage=null;
		// All three IDs are required, and FaceID is posted unchanged next to MsgID and UserID.
		if(MsgID!=null && !MsgID.equals("") && UserID!=null && !UserID.equals("") && FaceID!=null && !FaceID.equals("")){
			List<NameValuePair> list_postNameValue =new ArrayList<NameValuePair>(); 
			list_postNameValue.add(new BasicNameValuePair("MsgID",MsgID));
			list_postNameValue.add(new BasicNameValuePair("UserID",UserID));
			list_postNameValue.add(new BasicNameValuePair("FaceID",FaceID));
			
			try{
				replyMessage=new ReplyMessage();
				String result = HttpUtil.httpPost(ApiUrls.ADD_FACE_URL, list_postNameValue,"UTF-8");
				Log.e("result===>",result);
				
				if(result.equals("err")){
					replyMessage=null;
				}else{
					JSONObject object = new JSONObject(result);
					// As with the delete calls, the whole reply is handed to parseResponse, with
					// no "request" check here.
					EntityParser.parseResponse(object, replyMessage);
				}
			} catch (Exception e) {
				replyMessage=null;
			}
		}

		return replyMessage;
	}
}
