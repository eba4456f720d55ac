/*
 * Shows the message feed for one user (the FollowID extra), either the signed-in user or someone
 * else, and lets the viewer pull to refresh, load older items or open an item's comments. Data
 * requests are queued to PortService as request 103, and the results come back as a
 * "getUserMessage.action" broadcast. That broadcast is only received between onResume and onPause.
 * The receiver stores the list in msgs and posts a code to handler, which updates the adapter. The
 * Follow field ("up" or "down") and the first and last message ids kept in MyInfoApp tie each
 * request to how its reply is applied.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.MainPageAdapter;
import com.app.database.UserDao;
import com.app.define.MessageInfo;
import com.app.define.MyInfoApp;
import com.app.define.UserInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.ImageLoader;
import com.app.util.SdFileManager;
import com.app.view.ExtendedListView;
import com.app.view.RefreshListener;
import com.app.view.ScrollPositionListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileMainPageActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,ScrollPositionListener{
	public ImageView iv_back;
	public TextView tv_name,clockDate,clockTime;
	public TextView tv_save;
	public SdFileManager file = new SdFileManager();
	
	ExtendedListView list;
	public LinearLayout layout_guidebody;//通知头视图
	MainPageAdapter adapter;
	MyInfoApp app;
	public List msgs;
	int UserID,FollowID;
	private ImageLoader imageDownloader = null;
	
	private BroadcastReceiver receiver = null;//广播接收者
	private Boolean isExit = false;
	String Follow = "up";
	
	/**
	 * 注册广播接收者的Intent
	 * 
	 * @return IntentFilter
	 */
	private IntentFilter getIntentFilter()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("getUserMessage.action");
		return intentFilter;
	}

	/**
	 * The request is queued before PortService is started, so a newly started service finds it
	 * waiting. StartMsgID is the cursor: the first id for "up", the last id for "down".
	 */
	final void loadMainPageData(String UserId, String FollowID, String Follow,String DynamicID){
		
		Map<String, Object> paramMap = new HashMap<String,Object>();
		paramMap.put("UserID",UserId);
		paramMap.put("FollowID",FollowID);
		paramMap.put("Follow",Follow);
		paramMap.put("StartMsgID",DynamicID);

		ServiceRequest request = new ServiceRequest(103, paramMap);
		PortService.enqueue(request);
		
			if (!PortService.running) {
		    		Intent it = new Intent();
		    		it.setClass(this, PortService.class);
		    		startService(it);
		    	}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherexpressmain);

		app = (MyInfoApp) getApplicationContext();
		UserID = app.getUserID();
		// The caller must supply FollowID as an Integer extra, because it is unboxed here.
		FollowID = (Integer) this.getIntent().getSerializableExtra("FollowID");
		
		imageDownloader = new ImageLoader(this);
		iv_back = (ImageView)findViewById(R.id.image_back);
		tv_save = (TextView)findViewById(R.id.button_save);
		tv_name = (TextView)findViewById(R.id.text_nickname);
		clockDate = (TextView) findViewById(R.id.ml_date);
		clockTime = (TextView) findViewById(R.id.ml_hour);
		list = (ExtendedListView) findViewById(R.id.listview);
		list.setPositionListener(this);
		tv_save.setVisibility(View.GONE);
		tv_name.setText("TA的想法");
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		layout_guidebody = list.messageBar;
		layout_guidebody.setVisibility(View.GONE);	
	
		// Each callback sets Follow before sending its request, because handler reads Follow to
		// decide whether the reply replaces the list or is appended.
		list.setRefreshListener(new RefreshListener() {
			
			@Override
			public void onRefresh() {
				Follow = "up";
				loadMainPageData(UserID+"", FollowID+"", Follow, String.valueOf(app.getFirstMsgId()));

			}
			
			@Override
			public void onMore() {
				Follow = "down";
				loadMainPageData(UserID+"", FollowID+"", Follow,String.valueOf(app.getLastMsgId()));
				
			}
		});
		
		adapter = new MainPageAdapter(this);
		msgs = new ArrayList();

		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the list still scroll and take clicks; a finger-down only
				// closes any open adapter popup.
				if(event.getAction() == MotionEvent.ACTION_DOWN && adapter.mPop!=null && adapter.mPop.isShowing()){
					adapter.mPop.dismiss();
				}
				return false;
			}
		});
		
		MyApplication.getInstance().LoadingDialog(this);
		Follow = "up";
		// Both cursors are reset so the first "up" request is sent with StartMsgID "0".
		app.setFirstMsgId(0);
		app.setLastMsgId(0);
		loadMainPageData(UserID+"", FollowID+"", Follow, String.valueOf(app.getFirstMsgId()));
		UserDao db = new UserDao(this);	
		
		// Your own page takes its header images from the app state; another user's comes from the
		// local UserDao, and the title stays "TA的想法" if that user is not found.
		if (FollowID == UserID) {
			tv_name.setText("我的想法");
			imageDownloader.displayImage(app.getHeadPicUrl(),list.headerIcon);
			imageDownloader.displayImage(app.getBackgroundPicUrl(),list.arrowImage);
		} else {
			UserInfo userInfo = db.getUser(FollowID);
			if (userInfo!=null) {
				tv_name.setText(userInfo.getUserName()+"的想法");
				imageDownloader.displayImage(userInfo.getHeadPicUrl(),list.headerIcon);
				imageDownloader.displayImage(userInfo.getUserHomePicUri(),list.arrowImage);
			}
		}
			
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// List positions run one ahead of adapter indices, so tapped position 1 opens adapter item
		// 0.
		MessageInfo msginfo = (MessageInfo) adapter.getItem(position-1);
		Intent intent = new Intent(this, MsgCommentActivity.class);
		intent.putExtra("MsgID",msginfo.getMsgID());
		startActivity(intent);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// This pairs with the registerReceiver in onResume, so replies are delivered only while
		// the page is in front.
		unregisterReceiver(receiver);//卸载广播接收者
	}

	public Handler handler = new Handler() {

		 @Override
		 public void handleMessage(Message msg) {

				// The refresh or load-more indicator is ended first, whatever code arrived.
				if (Follow.equals("up")) {
					list.onRefreshComplete();
					list.showUnreadHint(false, 0);
				} else {
					list.setLoadMoreFinished(false);
				}


				// The code is -1 for a null list, 0 for an empty one, or else the status of the
				// first message, parsed as an int.
				switch (msg.what) {
				case 404:
					Toast.makeText(ProfileMainPageActivity.this, R.string.tifuwuqi, Toast.LENGTH_SHORT).show();
					break;
				
				case -1:
					Toast.makeText(ProfileMainPageActivity.this, R.string.wanglern, Toast.LENGTH_SHORT).show();
					break;

				case 0:
					
					Toast.makeText(ProfileMainPageActivity.this, R.string.nomessage, Toast.LENGTH_SHORT).show();
					if (Follow.equals("down")) {
						// An empty "down" reply marks load-more as finished.
						list.setLoadMoreFinished(true);
					}
					break;
				case 1:
					if (Follow.equals("up")) {						
						Toast.makeText(ProfileMainPageActivity.this, "更新了"+msgs.size()+"条消息！", Toast.LENGTH_SHORT).show();
						adapter.ReLoadData(msgs);
						
					}else {
						adapter.MoreData(msgs);
					}
					
					// After a reload or an append, the adapter's first and last ids become the
					// cursors for the next "up" and "down" requests.
					MessageInfo firMessage = (MessageInfo) adapter.getItem(0);
					app.setFirstMsgId(firMessage.getMsgID());
					MessageInfo lastMessage = (MessageInfo) adapter.getItem(adapter.getCount()-1);
					app.setLastMsgId(lastMessage.getMsgID());			
					break;

				default:
					break;
				}
			}
	};


@Override
protected void onResume() {
	super.onResume();
	receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equals("getUserMessage.action"))
			{
				MyApplication.getInstance().DestoryDialog(ProfileMainPageActivity.this);
				// msgs is shared with handler, which reads it on the main thread when it handles
				// code 1.
				msgs = (ArrayList) intent.getSerializableExtra("MessageInfos");
				Message msg = handler.obtainMessage();
				if (msgs == null) {
					msg.what = -1;
				} else if(msgs.size()<=0){
					msg.what=0;
				} else {
					msg.what = Integer.valueOf(((MessageInfo) msgs.get(0)).getStatus());
				}
				handler.sendMessage(msg);
			}
		}
	};
	registerReceiver(receiver, getIntentFilter());
}

@Override
public void onPositionChanged(ExtendedListView listView, int start, View v) {
	//加载头
	if (clockDate == null|| clockTime == null) {
		clockDate = (TextView) v.findViewById(R.id.ml_date);
		clockTime = (TextView) v.findViewById(R.id.ml_hour);
	}

// 判断上传时间
	Date d=null;
	// start maps to adapter item start-1, so start 3 shows item 2's time; start 0, or any start
	// past the item count, shows the current time instead.
	if(start>0 && start <= adapter.getCount()){
		// The message time must match this pattern, for example "2020/03/07 09:05:00".
		SimpleDateFormat formater = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			d = formater.parse(((MessageInfo) adapter.getItem(start - 1)).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}else{
		d = new Date(System.currentTimeMillis());
	}
	String day = String.valueOf(d.getDate());//dd日
	String month = String.valueOf(d.getMonth()+1);
	String hour = String.valueOf(d.getHours());// 时
	String minute = String.valueOf(d.getMinutes());//分
	// Each part is padded to two digits, so March 7 at 9:05 shows "03-07" and "09:05".
	if((d.getMonth()+1<10)){
		month = "0"+month;
	}
	if((d.getDate()<10)){
		day = "0" + day;
	}
	if((d.getHours()<10)){
		hour = "0" + hour;
	}
	if((d.getMinutes()<10)){
		minute = "0" + minute;
	}
	clockDate.setText(month+"-"+day);
	clockTime.setText(hour + ":" +minute);
	}


@Override
public void onScollPositionChanged(View anchor, int start) {
	
}
}
