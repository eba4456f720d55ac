/*
 * Shows three notification switches (message, event, relation) for the current user and keeps them
 * in step with the server and with local preferences. onCreate requests the settings with code 13,
 * and the "getUserSettinig.action" reply fills userSetting, each switch's tag and image, the
 * on/off flags and the saved preferences. Each tap flips one switch, sends the full setting set
 * with code 12 and saves that switch locally. Taps are ignored until the first reply arrives, and
 * the receiver only listens between onResume and onPause.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.AppPreferences;
import com.app.define.NotificationSettings;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;

import java.util.HashMap;

public class SetMessageActivity extends BaseActivity{
    /**
     * Each image acts as a switch: its drawable shows the state, and its tag holds the 0 or 1 sent
     * to the server.
     */
    ImageView xiangfa_tixing;
    ImageView event_tixing;
    ImageView yaoqinghaoyou;
    
    private TextView tv_name;
    private TextView tv_save;
    
    /**
     * Drawn state of each switch; the true defaults are overwritten when the settings reply
     * arrives.
     */
    boolean xiangfaIsOpen = true;
    boolean eventIsOpen = true;
    boolean haoyouIsOpen = true;
    
    /**
     * Local preferences: they provide the user ID and store the enabled flag of each switch.
     */
    AppPreferences shared;
    
    /**
     * Null until the first reply; it also supplies IsComment and IsNotice, which have no switch on
     * this screen and are sent back unchanged.
     */
    NotificationSettings userSetting;
    
    /**
     * Builds a new filter on each call with the single reply action handled by
     * get_user_setting_receiver.
     */
    private IntentFilter getFilter() {
		IntentFilter filter = new IntentFilter();

		filter.addAction("getUserSettinig.action");

		return filter;
	}
	
	private BroadcastReceiver receiver;
	
	private void loadUserSetting(String userID){
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("UserID", userID);
		
		PortService.enqueue(new ServiceRequest(13,args));
		
		if( !PortService.running ) {
			Intent intent = new Intent();
			intent.setClass(this, PortService.class);
			this.startService(intent);
		}
	}
    
    /**
     * 提交用户设置的信息
     */
    final void sendUserSetting(String userID){
    	// Every change sends all five flags: three come from the switch tags and two from
    	// userSetting, so the tags must be set before this runs.
    	HashMap<String, String> args = new HashMap<String, String>();
		args.put("UserID", userID);
		args.put("IsRelation", yaoqinghaoyou.getTag().toString());
		args.put("IsComment", userSetting.getIsComment().toString());
		args.put("IsMessage", xiangfa_tixing.getTag().toString());
		args.put("IsEvent", event_tixing.getTag().toString());
		args.put("IsNotice", userSetting.getIsNotice().toString());
		
		PortService.enqueue(new ServiceRequest(12,args));
		
		// The service is started only when its running flag is false.
		if( !PortService.running ) {
			Intent intent = new Intent();
			intent.setClass(this, PortService.class);
			this.startService(intent);
		}
	
		
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setmessage);
		
		shared = new AppPreferences(this);
		
		receiver = new get_user_setting_receiver();
		
		xiangfa_tixing = (ImageView)findViewById(R.id.xiangfa_tixing);
		event_tixing = (ImageView)findViewById(R.id.event_tixing);
		yaoqinghaoyou = (ImageView)findViewById(R.id.yaoqinghaoyou);
		
		tv_name = (TextView)super.findViewById(R.id.theme_text);
		tv_save = (TextView)super.findViewById(R.id.tv_send);
		
		tv_name.setText("通知栏提醒");
		
		// 界面上未设置保存按钮
		tv_save.setVisibility(View.GONE);
		
		xiangfa_tixing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (userSetting == null) // the current settings have not arrived yet
					return;
				ImageView xiangfa_tixingTemp = (ImageView)v;
				// Flip from the drawn state: an open switch gets the off image and tag 0, a closed
				// one gets the on image and tag 1.
				if(xiangfaIsOpen){
					xiangfa_tixingTemp.setImageDrawable(getResources().getDrawable(R.drawable.toggle_off_white));
					xiangfa_tixing.setTag(0);
				}
				else{
					xiangfa_tixingTemp.setImageDrawable(getResources().getDrawable(R.drawable.toggle_on_white));
					xiangfa_tixing.setTag(1);
				}
				// The request reads only the tags, which already hold the new value, so sending
				// before or after flipping the flag gives the same request.
				sendUserSetting(shared.getUserId().toString());
				xiangfaIsOpen=!xiangfaIsOpen;
				
				
				// The local preference follows the new tag: tag 1 enables, and tag 0 disables.
				if(xiangfa_tixing.getTag().equals(1)){
					shared.setMessageEnabled(true);
				}else{
					shared.setMessageEnabled(false);
				}
				
			}
		});
		
		event_tixing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (userSetting == null) // the current settings have not arrived yet
					return;
				ImageView event_tixingTemp = (ImageView)v;
				if(eventIsOpen){
					event_tixingTemp.setImageDrawable(getResources().getDrawable(R.drawable.toggle_off_white));
					event_tixing.setTag(0);
				}
				else{
					event_tixingTemp.setImageDrawable(getResources().getDrawable(R.drawable.toggle_on_white));
					event_tixing.setTag(1);
				}
				// The order differs from the other two switches, but the request depends only on
				// the tags, so the result is the same.
				eventIsOpen=!eventIsOpen;
				
				sendUserSetting(shared.getUserId().toString());
				
				if(event_tixing.getTag().equals(1)){
					shared.setEventEnabled(true);
				}else{
					shared.setEventEnabled(false);
				}
				
			}
		});
		
		yaoqinghaoyou.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				if (userSetting == null) // the current settings have not arrived yet
					return;
				ImageView yaoqinghaoyouTemp = (ImageView)v;
				if(haoyouIsOpen){
					yaoqinghaoyouTemp.setImageDrawable(getResources().getDrawable(R.drawable.toggle_off_white));
					yaoqinghaoyou.setTag(0);
				}
				else{
					yaoqinghaoyouTemp.setImageDrawable(getResources().getDrawable(R.drawable.toggle_on_white));
					yaoqinghaoyou.setTag(1);
				}
				sendUserSetting(shared.getUserId().toString());
				haoyouIsOpen=!haoyouIsOpen;
				
				if(yaoqinghaoyou.getTag().equals(1)){
					shared.setRelationEnabled(true);
				}else{
					shared.setRelationEnabled(false);
				}
			}
		});
		
		ImageView back = (ImageView) super.findViewById(R.id.imageview_back);
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The initial load starts here, and the switches stay inert until its reply is received.
		loadUserSetting(shared.getUserId().toString());
	}
	
	private class get_user_setting_receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Server values set the switch tags first, so later taps and sendUserSetting read
			// them.
			userSetting = ((NotificationSettings) intent.getSerializableExtra("UserSetting"));
	        
	        xiangfa_tixing.setTag(userSetting.getIsMessage());
	        event_tixing.setTag(userSetting.getIsEvent());
	        yaoqinghaoyou.setTag(userSetting.getIsRelation());
	        
	        // 设置开关的默认状态
	        
	        if( userSetting.getIsMessage() == 1 )
	        {
	        	xiangfa_tixing.setImageDrawable(getResources().getDrawable(R.drawable.toggle_on_white));
	        	xiangfaIsOpen = true;
	        }
	        else
	        {
	        	xiangfa_tixing.setImageDrawable(getResources().getDrawable(R.drawable.toggle_off_white));
	        	xiangfaIsOpen = false;
	        }
	        
	        if( userSetting.getIsEvent() == 1 )
	        {
	        	event_tixing.setImageDrawable(getResources().getDrawable(R.drawable.toggle_on_white));
	        	eventIsOpen = true;
	        	
	        	
	        }
	        else
	        {
	        	event_tixing.setImageDrawable(getResources().getDrawable(R.drawable.toggle_off_white));
	        	eventIsOpen = false;
	        	
	        }
	        
	        if( userSetting.getIsRelation() == 1 )
	        {
	        	yaoqinghaoyou.setImageDrawable(getResources().getDrawable(R.drawable.toggle_on_white));
	        	haoyouIsOpen = true;
	        }
	        else
	        {
	        	yaoqinghaoyou.setImageDrawable(getResources().getDrawable(R.drawable.toggle_off_white));
	        	haoyouIsOpen = false;
	        }
	        
	        // The saved preferences follow the server values.
	        if(userSetting.getIsMessage().equals(1)){
				shared.setMessageEnabled(true);
			}else{
				shared.setMessageEnabled(false);
			}
			
			if(userSetting.getIsEvent().equals(1)){
				shared.setEventEnabled(true);
			}else{
				shared.setEventEnabled(false);
			}
			
			if(userSetting.getIsRelation().equals(1)){
				shared.setRelationEnabled(true);
			}else{
				shared.setRelationEnabled(false);
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Paired with the registration in onResume, so replies arriving while the screen is paused
		// are not delivered here.
		unregisterReceiver(receiver);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// On API 33 and above, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching
		// the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, getFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, getFilter());
		}
		super.onResume();
	}
	
	

}
