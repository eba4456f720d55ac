package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.app.api.EventApi;
import com.app.api.MessageApi;
import com.app.api.RelationApi;
import com.app.api.ServerApi;
import com.app.api.SocialApi;
import com.app.api.UserApi;
import com.app.database.EventUploadDao;
import com.app.database.RelationDao;
import com.app.database.UserDao;
import com.app.define.ApiUrls;
import com.app.define.AddPrivileges;
import com.app.define.EventPage;
import com.app.define.EventPageUpload;
import com.app.define.StartImage;
import com.app.define.MessageInfo;
import com.app.define.MyInfoApp;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.util.AppPreferences;
import com.app.util.SdFileManager;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PortService extends Service implements Runnable {
	public static volatile boolean running = false;
	private Handler handler = new PortMessageHandler(this);
	private static List requestQueue = Collections.synchronizedList(new ArrayList()); // the screens add while the worker reads and removes
	public MyInfoApp app;
	
	public static List pendingPhotos = new ArrayList();
	
	private Boolean uploadEvent(EventPage evt, int requestType){
		EventPageUpload queuedPage = new EventPageUpload();
		queuedPage.setEventId(evt.getEventId());
		queuedPage.setPageId(evt.getPageId());
		queuedPage.setUserId(evt.getUserId());
		queuedPage.setSubmitId(evt.getSubmitId());
		queuedPage.setContent(evt.getContent());
		queuedPage.setRequestType(requestType);
		queuedPage.setSendError(0);
		if(PortService.pendingPhotos.size() > 0){
			queuedPage.setTotalPic(PortService.pendingPhotos.size());
			queuedPage.setRemainingPics(PortService.pendingPhotos.size());
			queuedPage.setPhotos(PortService.pendingPhotos);
		}
		EventUploadDao pageStore = new EventUploadDao(this);
		Boolean succ = pageStore.saveEvent(queuedPage);
		PortService.pendingPhotos.clear();
		if(EventUploadService.uploadingPageId <= 0){
			EventUploadService.uploadingPageId = evt.getPageId();
			Intent intent = new Intent();
			intent.setClass(this, EventUploadService.class);
			this.startService(intent);
		}
		return succ;
	}
	
	private void syncAccount(UserInfo us){
		
		//sync relations
		RelationDao relDao = new RelationDao(this);
		RelationApi relApi = new RelationApi();
		
		List rels = relDao.listRelations();
		if(rels == null || rels.size() != 71){
			rels = relApi.fetchRelations();
			relDao.saveRelations(rels);
		}
		
		
		// get user's follows
		HashMap<String, String> findParam = new HashMap<String, String>();
		findParam.put("UserID",us.getUserId() + "");
		List follows = relApi.fetchUserInfos(findParam);
		UserDao userDao = new UserDao(this);
		userDao.saveUsers(follows);
		
		AppPreferences prefs = new AppPreferences(this);
		
		ServerApi svrApi = new ServerApi();
		StartImage form = svrApi.fetchStartImage();
		
		if(!form.getAddTime().equals(prefs.getBgAddTime())){
			SdFileManager sdmgr = new SdFileManager();
			if(!sdmgr.baseDir.equals("") && sdmgr.baseDir != null){
				File bgImage = new File(sdmgr.baseDir + "" + File.separator + "Background.jpg");
				if(bgImage.exists()){
					bgImage.delete();
				}
			}
			File image = sdmgr.downloadFile("", "Background.jpg", form.getImageUrl());
			if(image != null){
				prefs.setBgImage(image.getPath());
				prefs.setBgAddTime(form.getAddTime());
			}
		}
		
		// fetch add privileges
		AddPrivileges privileges = svrApi.fetchAddPrivileges(us.getUserId() + "");
		app = (MyInfoApp)this.getApplicationContext();
		if(privileges != null){
			app.setIsAddRelation(privileges.getIsAddRelation());
			app.setIsAddEvent(privileges.getIsAddEvent());
			app.setIsAddMsg(privileges.getIsAddMsg());
			app.setIsAddress(privileges.getIsAddress());
		}else{
			app.setIsAddRelation(-1);
			app.setIsAddEvent(-1);
			app.setIsAddMsg(-1);
			app.setIsAddress(-1);
		}
		
		prefs.setUserId(us.getUserId());
		
		// start the push service and clear shown notifications
		Intent intent = new Intent();
		intent.setClass(this, SystemPushService.class);
		this.startService(intent);
		SystemPushService.cancelNotifications();
		
		this.saveUserInfo(us);
	}
	
	public static synchronized void enqueue(ServiceRequest req){
		requestQueue.add(req);
	}
	
	private void saveUserInfo(UserInfo us){
		app = (MyInfoApp)this.getApplicationContext();
		app.setUserId(us.getUserId());
		app.setUserName(us.getUserName());
		app.setNickName(us.getNickName());
		app.setSex(us.getSex());
		app.setBirthday(us.getBirthday());
		app.setEmail(us.getNickName());
		app.setRelationName(us.getRelationName());
		app.setHeadImage(us.getHeadImage());
		app.setBackgroundPicUrl(us.getUserHomePicUri());
		app.setAddress(us.getEmail());
		app.setInterest(us.getInterest());
		app.setCity(us.getCity());
		app.setSchool(us.getSchool());
		app.setCompany(us.getCompany());
		app.setJob(us.getJob());
		app.setRegisterTime(us.getRegisterTime());
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		running = false;
	}
	
	@Override
	public void onStart(Intent intent, int startId){
		super.onStart(intent, startId);
		if(running){
			return; // one worker takes the queue: several starts can arrive before the first sets running
		}
		running = true;
		Thread thread = new Thread(this);
		thread.start();
	}
	
	public void run(){
		while(running){
			try{
				if(requestQueue.size() > 0){
				    try{
				    	String serverHost = ApiUrls.BASE_URL.substring(7).split("/")[0];
				    	InetAddress.getByName(serverHost);
				    }catch(Exception e){
				    	Log.e("ipaddress=======","ipaddress转换异常");
				    }
					ServiceRequest request = (ServiceRequest) requestQueue.get(0);
					Message msg = handler.obtainMessage();
					msg.what = request.getType();
					
					switch (request.getType()){
					case 1:{
							UserApi usApi = new UserApi();
							UserInfo us = usApi.login(request.getParams());
							if(us == null){
								msg.obj = us;
							}else{
								if(us.getStatus().equals("1")){
									this.syncAccount(us);
								}
								msg.obj = us;
							}
						}
						break;
					case 2:{
							UserApi usApi = new UserApi();
							UserInfo us = usApi.signUp(request.getParams());							
							if(us == null){
								msg.obj = us;
							}else{
								if(us.getStatus().equals("1")){
									this.syncAccount(us);
								}
								msg.obj = us;
							}
						}
						break;
					case 3:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.followUser(request.getParams());
						}
						break;
					case 4:{
							UserApi usApi = new UserApi();
							UserInfo us = usApi.updateProfile(request.getParams());							
							this.saveUserInfo(us);
							msg.obj = us;
						}
						break;
					case 5:{
							UserApi usApi = new UserApi();
							ReplyMessage reply = usApi.updateFollowNickname(request.getParams());
							if(reply != null){
								if(reply.getCode().equals("1")){
									String uid = request.getParams().get("UserID");
									String fid = request.getParams().get("FollowID");
									String nn = request.getParams().get("NickName");
									UserDao usDao = new UserDao(this);
									Integer.valueOf(uid).intValue();
									usDao.updateNickName(Integer.valueOf(fid), nn);
								}
							}
							msg.obj = reply;
						}
						break;
					case 6:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.sendFeedback(request.getParams());
						}
						break;
					case 7:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.createGroup(request.getParams());
						}
						break;
					case 8:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.updateGroup(request.getParams());
						}
						break;
					case 9:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.getGroups(request.getParams());
						}
						break;
					case 10:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.quitGroup(request.getParams());
						}
						break;
					case 11:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.getLogs(request.getParams());
						}
						break;
					case 12:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.updateNotificationSettings(request.getParams());
						}
						break;
					case 13:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.getUserSettings(request.getParams());
						}
						break;
					case 14:{
							UserApi usApi = new UserApi();
							msg.obj = usApi.getUsage(request.getParams());
						}
						break;
					case 100:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.fetchMessage(request.getParams());
						}
						break;
					case 101:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.fetchComments(request.getParams());
						}
						break;
					case 102:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.fetchFollowMessages(request.getParams());
						}
						break;
					case 103:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.fetchFollowMessagesFrom(request.getParams());
						}
						break;
					case 104:{
							MessageApi msgApi = new MessageApi();
							MessageInfo msgInfo = msgApi.sendMessage(request.getParams());	
							msg.obj = msgInfo;
							if(msgInfo.getMessageType() >= 200){
								EventPage evt = new EventPage();
								evt.setEventId(msgInfo.getEventId());
								evt.setPageId(msgInfo.getPageId());
								evt.setUserId(msgInfo.getUserId());
								evt.setSubmitId(msgInfo.getSubmitId());
								evt.setContent(msgInfo.getTitle());
								this.uploadEvent(evt, 104);
							}
						}
						break;
					case 105:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.deleteMessage(request.getParams());
						}
						break;					
					case 106:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.addComment(request.getParams());
						}
						break;
					case 107:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.deleteComment(request.getParams());
						}
						break;
					case 108:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.fetchFaces(request.getParams());
						}
						break;
					case 109:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.addFace(request.getParams());
						}
						break;
					case 110:{
							MessageApi msgApi = new MessageApi();
							msg.obj = msgApi.fetchMessageAndComments(request.getParams());
						}
						break;
					case 200:{
						EventApi evtApi = new EventApi();
							EventPage page= evtApi.submitEvent(request.getParams());
							msg.obj = page;
							this.uploadEvent(page, 200);
						}
						break;
					case 201:{
							EventApi evtApi = new EventApi();
							EventPage page= evtApi.submitEventPage(request.getParams());
							msg.obj = page;
							this.uploadEvent(page, 201);
						}
						break;
					case 202:{
							EventApi evtApi = new EventApi();
							msg.obj = evtApi.getEventList(request.getParams());
						}
						break;
					case 203:{
							EventApi evtApi = new EventApi();
							msg.obj = evtApi.deleteEventPage(request.getParams());
						}
						break;
					case 204:{
							EventApi evtApi = new EventApi();
							msg.obj = evtApi.uploadEventPhoto(request.getParams());
						}
						break;
					case 205:{
							EventApi evtApi = new EventApi();
							msg.obj = evtApi.deleteEventPhotos(request.getParams());
						}
						break;
					case 206:{
							EventApi evtApi = new EventApi();
							msg.obj = evtApi.getEventSubmit(request.getParams());
						}
						break;
					case 207:{
							EventApi evtApi = new EventApi();
							msg.obj = evtApi.getMsgList(request.getParams());
						}
						break;
					case 208:{
							EventApi evtApi = new EventApi();
							msg.obj = evtApi.getFollowMsgList(request.getParams());
						}
						break;
					case 209:{
							EventApi evtApi = new EventApi();
							msg.obj = evtApi.getUserList(request.getParams());
						}
						break;
					case 300:{
							RelationApi relApi = new RelationApi();
							msg.obj = relApi.fetchRelations();
						}
						break;
					case 301:{
							RelationApi relApi = new RelationApi();
							List infos = relApi.fetchUserInfos(request.getParams());
							AppPreferences prefs = new AppPreferences(this);
							Integer currUser = Integer.valueOf(request.getParams().get("UserID"));
							if(prefs.getUserId().equals(currUser)){
								UserDao usDao = new UserDao(this);
								usDao.saveUsers(infos);
							}
							msg.obj = infos;
						}
						break;						
					case 302:{
							RelationApi relApi = new RelationApi();
							msg.obj = relApi.addRelation(request.getParams());
						}
						break;
					case 303:{
							RelationApi relApi = new RelationApi();
							ReplyMessage reply= relApi.updateRelationStatus(request.getParams());
							if(reply != null){
								HashMap<String, String> findParam = new HashMap<String, String>();
								findParam.put("UserID", request.getParams().get("ReceiverID"));
								List users =relApi.fetchUserInfos(findParam);
								UserDao usDao = new UserDao(this);
								usDao.saveUsers(users);
							}
							msg.obj = reply;
						}
						break;
					case 304:{
							RelationApi relApi = new RelationApi();
							ReplyMessage reply = relApi.addFollows(request.getParams());
							if(reply != null){
								String userId = request.getParams().get("FansID");
								String followIds = request.getParams().get("FollowIDs");
								String relationIds = request.getParams().get("RelationIDs");
								RelationDao relDao = new RelationDao(this);
								Integer.valueOf(userId).intValue();
								relDao.updateUserRelations(followIds, relationIds);
							}
							msg.obj = reply;
						}
						break;
					case 305:{
							RelationApi relApi = new RelationApi();
							ReplyMessage reply= relApi.removeFollow(request.getParams());
							if(reply != null){
								String fid = request.getParams().get("FollowID");
								RelationDao relDao = new RelationDao(this);
								relDao.deleteUser(Integer.valueOf(fid));
							}
							msg.obj = reply;
						}
						break;
					case 306:{
							RelationApi relApi = new RelationApi();
							msg.obj = relApi.recommendFriends(request.getParams());
						}
						break;
					case 307:{
							RelationApi relApi = new RelationApi();
							ReplyMessage reply= relApi.replyRelation(request.getParams());
							if(reply != null){
								HashMap<String, String> findParam = new HashMap<String, String>();
								findParam.put("UserID", request.getParams().get("ReceiverID"));
								List users =relApi.fetchUserInfos(findParam);
								UserDao usDao = new UserDao(this);
								usDao.saveUsers(users);
							}
							msg.obj = reply;
						}
						break;
					case 308:{
							RelationApi relApi = new RelationApi();
							msg.obj = relApi.fetchRelationMessages(request.getParams());
						}
						break;
					case 400:{
							SocialApi scApi = new SocialApi();
							msg.obj = scApi.sendNuInvitation(request.getParams());
						}
						break;
					case 401:{
							SocialApi scApi = new SocialApi();
							msg.obj = scApi.sendEmailInvitation(request.getParams());
						}
						break;
					case 402:{
							SocialApi scApi = new SocialApi();
							msg.obj = scApi.updateUserLocation(request.getParams());
						}
						break;
					case 403:{
							SocialApi scApi = new SocialApi();
							msg.obj = scApi.getUserListByRelation(request.getParams());
						}
						break;
					case 500:{
							ServerApi svrApi = new ServerApi();
							msg.obj = svrApi.fetchSysLogs();
						}
						break;
					case 501:{
							ServerApi svrApi = new ServerApi();
							msg.obj = svrApi.fetchPushCounts(request.getParams());
						}
						break;
					case 503:{
							ServerApi svrApi = new ServerApi();
							msg.obj = svrApi.fetchAppVersion(request.getParams());
						}
						break;
					}
					requestQueue.remove(request);
					handler.sendMessage(msg);  
				}else{
					synchronized(PortService.class){ // a request queued while the worker stops must see running false
						if(requestQueue.size() == 0){
							running = false;
							this.stopSelf();
							return; // a start after this sets running again for its own worker, not this one
						}
					}
				}
				
			}catch(Exception e){
				if(requestQueue.size() > 0){
					handler.sendEmptyMessage(((ServiceRequest) requestQueue.get(0)).getType()); // the screen gets an empty reply, as for a failed call
					requestQueue.remove(requestQueue.get(0));
				}
				Log.e("error","------------------"+e);
			}	
		}
	}

}
