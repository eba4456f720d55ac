/*
 * Shows a grid of user entries: onCreate opens a loading dialog and queues request 209 with the
 * user id to PortService. getAllRelationEventBrocast, registered only while the activity is
 * resumed, receives the UserInfos list on getEventHead.action. It closes the dialog on both
 * branches, showing a timeout toast when the list is null and otherwise setting a new grid
 * adapter.
 */
package com.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import com.app.adapter.EvebtGridViewAdapter;
import com.app.util.AppPreferences;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventGridViewActivity extends Activity  {
	// 变量定义
	GridView gridView;
	MyApplication Instance;
	private getAllRelationEventBrocast getAllRelationEventBrocast;
	private AppPreferences share;

	/**
	 * Replaced in full by each broadcast; null when the reply carried no UserInfos.
	 */
	List relationUsers=new ArrayList();
	List testHald=new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventgridview);
		Instance = MyApplication.getInstance();
		share=new AppPreferences(this);
		getAllRelationEventBrocast=new getAllRelationEventBrocast();
		gridView=(GridView)findViewById(R.id.gridView_eventbook);
		loadAllEvent();
	}
	//获取所有联系人头像及名字
	private void loadAllEvent() {
		// Opened here and closed only in the receiver, whatever the outcome.
		Instance.LoadingDialog(this);
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("UserID", share.getUserId().toString());	
		PortService.enqueue(new ServiceRequest(209, requestParams));
		if (!PortService.running) {
			startService(new Intent(this, PortService.class));
		}
	}
	@Override
	protected void onPause() {
		unregisterReceiver(getAllRelationEventBrocast);
		super.onPause();
	}
	@Override
	protected void onResume() {
		// Registered before super.onResume and unregistered before super.onPause, so it listens
		// only while the activity is resumed.
		registerReceiver(getAllRelationEventBrocast, getAllRelationEventFilter());
		super.onResume();
	}
	private IntentFilter getAllRelationEventFilter() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("getEventHead.action");
		return myIntentFilter;
	}
	//获取与客户有关系的联系人的头像及名字的广播
	 class getAllRelationEventBrocast extends BroadcastReceiver
    {
		 
	@Override
		public void onReceive(Context context, Intent intent) {
		relationUsers = (List) intent.getSerializableExtra("UserInfos");
		if (relationUsers == null) {
			Instance.DestoryDialog(EventGridViewActivity.this);
			Toast.makeText(EventGridViewActivity.this, "连接超时",
						Toast.LENGTH_SHORT).show();
		return;
		}else {
			gridView.setAdapter(new EvebtGridViewAdapter(EventGridViewActivity.this,relationUsers));	
			Instance.DestoryDialog(EventGridViewActivity.this);
		}
			
		}
		 
    }

}
