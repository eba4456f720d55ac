package com.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.app.mypoy2.FirstShowActivity;
import com.app.mypoy2.R;
import com.app.util.AppPreferences;

import java.util.HashMap;
import java.util.Timer;

public class SystemPushService extends Service {
	public AppPreferences userPrefs = null;
	public Timer timer;
	
	public Handler handler = new SystemPushHandler(this);
	
	private BroadcastReceiver receiver = null;
	private IntentFilter filter;
	static NotificationManager notificationManager;

	private int pollInterval = 60000;
	
	public static void cancelNotifications(){
		Log.e("cancel note","");
		if(notificationManager!=null){
			notificationManager.cancelAll();
		}
	}
	
	// shows the unread-message notification when there is anything to show
	static void showNotification(SystemPushService service, int total){
		if(total > 0){
			Log.e("show note total ========", "" + total);
			Notification notification = new Notification(R.drawable.ic_launcher,
					"\u65cf\u8ff9\u63d0\u793a\uff0c\u60a8\u6709\u65b0\u6d88\u606f\u672a\u6d4f\u89c8\uff0c\u8bf7\u70b9\u51fb\u6d4f\u89c8\u3002",
					System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClass(service, FirstShowActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			notification.setLatestEventInfo(service, "\u65cf\u8ff9\u63d0\u793a",
					"\u60a8\u6709\u65b0\u6d88\u606f\u672a\u6d4f\u89c8\uff0c\u8bf7\u70b9\u51fb\u6d4f\u89c8\u3002",
					PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE));
			notificationManager.notify(4097, notification);
		}
	}
	
	// queues a push counts request and makes sure the port service runs
	static void requestPushCounts(SystemPushService service, String userId){
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("UserID", userId);
		PortService.enqueue(new ServiceRequest(501, param));
		if(!PortService.running){
			Intent intent = new Intent();
			intent.setClass(service, PortService.class);
			service.startService(intent);
		}
	}
	
	// asks the server for the unread counts (request 501)
	void pollPushCounts(String userId){
		requestPushCounts(this, userId);
	}
	
	// shows the notification for the new unread total
	void updateTotal(int total){
		showNotification(this, total);
	}
	
	@Override  
    public IBinder onBind(Intent intent) {  
        return null;
    }	
	
	@Override
	public void onCreate(){
		userPrefs = new AppPreferences(this);
		receiver = new SystemPushReceiver(this);
		filter = new IntentFilter();
		filter.addAction("getSystemPush.action");	
		this.registerReceiver(receiver,filter, Context.RECEIVER_NOT_EXPORTED);
		timer = new Timer(true);
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		this.timer.cancel();
		SystemPushService.cancelNotifications();
	}
	
	@Override
	public void onStart(Intent intent, int startId){
		super.onStart(intent, startId);
		PushPollTask task = new PushPollTask(this);
		timer.schedule(task, 200L, pollInterval);
	}
}
