package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.app.api.EventApi;
import com.app.database.EventUploadDao;
import com.app.define.EventPageUpload;
import com.app.define.ReplyMessage;
import com.app.util.AppPreferences;

import java.util.HashMap;
import java.util.List;

public class EventUploadService extends Service implements Runnable {
	public static volatile int uploadingPageId = 0;
	public static volatile int uploadError = 0;	//1 upload failed  2 stop uploading
	private static EventPageUpload currentEvent = new EventPageUpload();
	private static volatile Thread worker = null;	// the thread of the last start; an older one, or any after a stop, ends at its next check

	private EventUploadDao eventStore = new EventUploadDao(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		EventUploadService.uploadingPageId = 0;
		EventUploadService.worker = null;
	}
	
	@Override
	public void onStart(Intent intent, int startId){
		super.onStart(intent, startId);
		eventStore.clearSendErrors();
		Thread thread = new Thread(this);
		EventUploadService.worker = thread;
		thread.start();
	}
	
	public void run(){
		if(EventUploadService.uploadingPageId > 0){
			currentEvent = eventStore.getEventPage(EventUploadService.uploadingPageId);
			if(currentEvent.getPhotos().size() <= 0){
				eventStore.deleteEvent(currentEvent.getPageId());
				EventUploadService.uploadingPageId = 0;
				this.stopSelf();
				return;
			}
		}
		
		while(EventUploadService.uploadingPageId > 0 && EventUploadService.worker == Thread.currentThread()){
			EventPageUpload event = currentEvent;
			EventUploadService.uploadError = 0;
			EventApi eventApi = new EventApi();
			if(event.getPhotos().size() <= 0){
				eventStore.deleteEvent(event.getPageId());
			}
			for(int i = 0; i< event.getPhotos().size(); i++){
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("EventID", "" + event.getEventId());
				param.put("EventPageID", "" + event.getPageId());
				param.put("SubmitID", "" + event.getUserId());
				param.put("PhotoURI", event.getPhotos().get(i));
				
				ReplyMessage reply = eventApi.uploadEventPhoto(param);
				if(reply == null){
					EventUploadService.uploadError = 1;
					eventStore.updateSendError(event.getPageId(),EventUploadService.uploadError);
					Log.e("SendError", "SendError=======>" + EventUploadService.uploadError);
					break;
				}else{
					if(reply.getCode().equals("1")){
						eventStore.deletePhoto(event.getPhotos().get(i));
						if(i+1 == event.getPhotos().size()){
							eventStore.deleteEvent(event.getPageId());
						}

						if(EventUploadService.uploadError == 2 || EventUploadService.worker != Thread.currentThread()){
							eventStore.updateSendError(event.getPageId(),EventUploadService.uploadError);
							Log.e("SendError", "SendError=======>" + EventUploadService.uploadError);
							break;
						}
					}else{
						EventUploadService.uploadError = 1;
						eventStore.updateSendError(event.getPageId(),EventUploadService.uploadError);
						Log.e("SendError", "SendError=======>" + EventUploadService.uploadError);
						break;
					}
				}
				
			}
			
			if(EventUploadService.worker != Thread.currentThread()){
				return;
			}
			if(EventUploadService.uploadError == 2 || EventUploadService.uploadingPageId != event.getPageId()){ // a pause or switch changed the page id
				this.stopSelf();
				return;
			}
			
			AppPreferences prefs = new AppPreferences(this);
			
			List<EventPageUpload> pages= eventStore.listByUser(prefs.getUserId());
			
			if(pages.size() <= 0){
				EventUploadService.uploadingPageId = 0;
				this.stopSelf();
				return;
			}
			// pick the next page without a send error
			EventUploadService.uploadingPageId = 0;
			for(int i=0; i< pages.size(); i++){
				if(pages.get(i).getSendError() == 0){
					currentEvent = pages.get(i);
					EventUploadService.uploadingPageId = currentEvent.getPageId();
					break;
				}
			}
			if(EventUploadService.uploadingPageId == 0){
				this.stopSelf();
			}
		}
		return;
		
	}
}
