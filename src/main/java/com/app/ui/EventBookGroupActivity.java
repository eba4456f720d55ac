/*
 * Hosts a two-tab screen as an ActivityGroup, where two image buttons choose which child
 * activity's decor view fills the layout container through FormTimeClickListener and
 * FormPersonClickListener, and the back image finishes the group. The first button is clicked in
 * code at the end of setup, so the time child is already shown before any user input.
 */
package com.app.ui;

import android.app.ActivityGroup;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.mypoy2.R;
import com.app.util.AppPreferences;
import com.umeng.analytics.MobclickAgent;

public class EventBookGroupActivity extends ActivityGroup { 
	
	// 变量定义
	ImageButton formPerson;
	/**
	 * Static so that both tab listeners can reset its background through the class.
	 */
	public static ImageButton formTime;
	LinearLayout layout;
	private int StartMsgID=0;
	private AppPreferences shared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置本屏幕为 竖屏 
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.activity_eventbookgroup);
		shared=new AppPreferences(this);
		// 找控件
		formTime=(ImageButton)findViewById(R.id.btn_eventbook_person);
		formPerson=(ImageButton)findViewById(R.id.mainActivity4_two);
		layout=(LinearLayout)findViewById(R.id.liner_eventbook_show);
		// 加监听
		formTime.setOnClickListener(new FormTimeClickListener(this));
		formPerson.setOnClickListener(new FormPersonClickListener(this));	
		ImageView back=(ImageView)findViewById(R.id.back_eventbook);
		back.setOnClickListener(new BackClickListener(this));
		// 模拟事件  让第一个按钮按下
		formTime.performClick();
		
	// Records the collection event with the analytics agent, framed by its resume and pause calls.
	MobclickAgent.onResume(this);	
	MobclickAgent.onEvent(this,"collection");
	MobclickAgent.onPause(this);
		
	}


}
