/*
 * Loads the phone's contacts on a background thread and shows them in a ListView with one letter
 * header row per initial. It keeps an A–Z side index and lets the user toggle contacts, which the
 * next button sends to SelectRelationNameActivity as UserInfo entries. Contacts come from the
 * PhoneDao cache if it has any; otherwise they are read through ContactLoader, sorted and saved to
 * it. The thread then posts message 1 to the main-thread handler, which binds the adapter and
 * enables the index. A receiver for "sendSMS.action", registered in onCreate and unregistered in
 * onDestroy, turns reply codes into toasts.
 */
package com.app.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.InviteTelAdapter;
import com.app.database.PhoneDao;
import com.app.define.MyInfoApp;
import com.app.define.ContactInfo;
import com.app.define.ReplyMessage;
import com.app.define.UserInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.util.ContactLoader;
import com.app.util.ContactNameComparator;
import com.app.util.PinyinConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.app.mypoy2.R;

/*
 * 选择手机联系人
 */
public class InviteTelActivity extends BaseActivity implements OnTouchListener,OnItemClickListener {
	private String UserID, relationID;
	private MyInfoApp app;
	private ImageView  btn_return;
	ImageView img_alphabelist;
	private TextView tv_reflush,tv_name,tv_alphabet;
	PhoneDao db = null;
	InviteTelAdapter adapter = null;
	/**
	 * tpInfos holds the plain contacts, and tpInfosAndWord holds them with header rows inserted.
	 * Row positions in tpInfosAndWord are the keys of selectedPositions and the values of
	 * wordPosition.
	 */
	List tpInfos = null,tpInfosAndWord = null;
	// A--Z
	private Character[] keywords = {'搜','A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','#'};
	ListView listView;
	ProgressDialog mpDialog;
	Handler handler;
	private Thread thread;
	private BroadcastReceiver receiver = null;
	/**
	 * Maps a row position to its selected ContactInfo and is handed to the adapter on reload.
	 * wordPosition maps an upper-case letter to the row of its header.
	 */
	public HashMap selectedPositions;
	private HashMap wordPosition;
	// 短信监听IntentFilter设置
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // 发送短信
        intentFilter.addAction("sendSMS.action");
        return intentFilter;
    }
	/**
	 * Rebuilds tpInfosAndWord from tpInfos, clearing both outputs first so repeated calls do not
	 * duplicate rows. Before the first contact whose converted name starts with a new letter, it
	 * inserts a header with flag "0" and an empty phone. For names converted to "an", "bo", "bi",
	 * the rows are A(0), an(1), B(2), bo(3), bi(4), and wordPosition becomes {A:0, B:2}. Names not
	 * starting with a letter get no header.
	 */
	final void setkeywordsToList() {
		wordPosition.clear();
		if (tpInfosAndWord.size() > 0){
			tpInfosAndWord.clear();
		}
		if(tpInfos != null){
			for(int i = 0; i < tpInfos.size(); i++) {
				Character currentChar = PinyinConverter.toPinyin(((ContactInfo)tpInfos.get(i)).getName()).charAt(0);
				String currentKey = currentChar.toString().toUpperCase();
				if (Character.isLetter(currentChar) && !wordPosition.containsKey(currentKey)) {
					ContactInfo word = new ContactInfo();
					word.setName(currentKey);
					word.setPhone("");
					word.setAddress("");
					word.setFlag("0");
					tpInfosAndWord.add(word);
					wordPosition.put(currentKey, tpInfosAndWord.size() - 1);
				}
				tpInfosAndWord.add((ContactInfo)tpInfos.get(i));
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_tel);
		tv_name = (TextView) findViewById(R.id.tv_header_title);
		tv_name.setText("选择家族成员");
		app = (MyInfoApp) getApplicationContext();
		UserID = app.getUserID() + "";
		db = new PhoneDao(this);
		tpInfos = new ArrayList<ContactInfo>();
		tpInfosAndWord = new ArrayList<ContactInfo>();
		selectedPositions = new HashMap();
		wordPosition = new HashMap();
		tv_alphabet = (TextView) findViewById(R.id.textView_alphabelList);
		tv_alphabet.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.lv_friendList);
		listView.setOnItemClickListener(this);
		adapter = new InviteTelAdapter(this);
		// The spinner cannot be cancelled by the user. It stays up until the handler receives
		// message 1 or an unknown code.
		mpDialog = new ProgressDialog(this);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在导入中....");
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(false);
		mpDialog.show();
		btn_return = (ImageView) findViewById(R.id.btn_return);
		btn_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_reflush = (TextView) findViewById(R.id.btn_write);
		tv_reflush.setText("下一步");
		tv_reflush.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each selected entry becomes a UserInfo whose id is its row position. Order
				// follows HashMap iteration, not list order.
				if(selectedPositions.size() > 0){
					Iterator iter = selectedPositions.entrySet().iterator();  
		            List<UserInfo> UserInfos = new ArrayList<UserInfo>();
		            while (iter.hasNext()) {
		            	Map.Entry entry = (Map.Entry) iter.next();
		            	int Key = (Integer) entry.getKey();
		        		ContactInfo ls_Val = (ContactInfo) entry.getValue();
		        		UserInfo userinfo = new UserInfo();
		        		userinfo.setUserId(Key); 
		        		userinfo.setUserName(ls_Val.getName());
		        		userinfo.setEmail("");
		        		userinfo.setPhone(ls_Val.getPhone());
		        		userinfo.setAvatarUrl("");
		        		userinfo.setRelationId(1);
		        		userinfo.setRelationName("家人");
		        		UserInfos.add(userinfo);
		            }
		            Intent intent = new Intent(InviteTelActivity.this,SelectRelationNameActivity.class);
					intent.putExtra("SendTag",2);
					intent.putExtra("UserInfos",(ArrayList<UserInfo>)UserInfos);
					startActivity(intent);
				}else{
					Toast.makeText(InviteTelActivity.this, R.string.please_chose, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Created in onCreate, so messages run on the main thread. Case 1 attaches the index touch
		// listener only after loading, so onTouch never runs before img_alphabelist is set. Case 2
		// comes from a successful send reply and does nothing.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// 取消进度条
					mpDialog.cancel();
					adapter.reLoadList(tpInfosAndWord,selectedPositions);
					listView.setAdapter(adapter);
					img_alphabelist = (ImageView) findViewById(R.id.LetterList);
					img_alphabelist.setOnTouchListener(InviteTelActivity.this);
					break;
				case 2:
					break;
				default:
					mpDialog.cancel();
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		thread = new Thread() {
			@Override
			public void run() {
				/* 导入手机联系人 */
				try {
						// Only the first load, when the cache is empty, sorts with
						// ContactNameComparator and saves. Later loads take the cached order as
						// stored.
						if (db.hasContacts()) {
							// 判断是否创建表，已创建后，之后查询直接从DB提取
							tpInfos = db.listContacts();
						}else{
							ContactLoader loader = new ContactLoader(InviteTelActivity.this);
							tpInfos = loader.loadContacts();
							ContactNameComparator comparator = new ContactNameComparator();
							Collections.sort(tpInfos, comparator);
							db.saveContacts(tpInfos);
						}
						setkeywordsToList();
				} catch (Exception e) {
					// On any failure tpInfos becomes null, and message 1 is still sent, so the
					// dialog closes and the list binds whatever tpInfosAndWord holds.
					Log.d("error", "------------------" + e);
					tpInfos = null;
				}
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.sendToTarget();
			}
		};
		thread.start();
		// Send feedback comes while SelectRelationNameActivity is on top, so it is received until this screen closes.
		receiver = new SendSMSBroadcastReceiver();
		registerReceiver(receiver, getIntentFilter());
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (!((ContactInfo)tpInfosAndWord.get(position)).getPhone().equals(null)
				&& ((ContactInfo)tpInfosAndWord.get(position)).getPhone() != ""
				&& ((ContactInfo)tpInfosAndWord.get(position)).getFlag().equals("1")) {
			if (selectedPositions.containsKey(position)) {
				selectedPositions.remove(position);
			} else {
				selectedPositions.put(position, ((ContactInfo)tpInfosAndWord.get(position)));
			}
			ImageView img_slct = (ImageView) view.findViewById(R.id.TpInviteSel);
			if (img_slct.isShown()) {
				img_slct.setVisibility(View.GONE);
			} else {
				img_slct.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press finishes the screen. Returning true consumes every other key too.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The band height is the image height divided by 28 with integer division. At height 560
		// each band is 20px, so y=45 falls in 40–60, i=2, and 'B' is chosen. The list jumps to the
		// B header if there is one; otherwise only the overlay letter shows. Returning true keeps
		// move events coming.
		float y = event.getY();
		// 点击A-Z索引
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < keywords.length; i++) {
				if (y >= (img_alphabelist.getHeight() / 28) * i
						&& y < (img_alphabelist.getHeight() / 28) * (i + 1)) {
					tv_alphabet.setText(keywords[i] + "");
					tv_alphabet.setVisibility(View.VISIBLE);
					String current = keywords[i].toString();
					if (wordPosition.containsKey(current)) {
						listView.setSelection((Integer) wordPosition.get(current));
					}
					return true;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			tv_alphabet.setVisibility(View.GONE);
		}
		return true;
	}
	
	/**
	 * 短信发送反馈广播
	 */
	class SendSMSBroadcastReceiver  extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing reply shows the connection error and dismisses the dialog early.
			ReplyMessage reMessage = (ReplyMessage)(intent.getSerializableExtra("ReplyMessage"));
			if(reMessage == null || reMessage.equals(null)){
				Toast.makeText(InviteTelActivity.this,R.string.connnet_error, Toast.LENGTH_SHORT).show();
				MyApplication.getInstance().DestoryDialog(InviteTelActivity.this);
				return;
			}
			// getCode must be numeric text for Integer.valueOf. Code 1 notifies the handler,
			// 404–407 show specific toasts and other codes show nothing. The dialog is then
			// dismissed in every case.
			switch(Integer.valueOf(reMessage.getCode())){
 				case 1:
 					Message msg = handler.obtainMessage();
 					msg.what = 2;
 					handler.sendMessage(msg);
 					break;
 				case 404:
					Toast.makeText(InviteTelActivity.this, R.string.user_tel_error, Toast.LENGTH_SHORT).show();
					break;
				case 405:
					Toast.makeText(InviteTelActivity.this, R.string.family_name_error, Toast.LENGTH_SHORT).show();
					break;
				case 406:
					Toast.makeText(InviteTelActivity.this, R.string.user_already_exist, Toast.LENGTH_SHORT).show();
					break;
				case 407:
					Toast.makeText(InviteTelActivity.this, R.string.user_not_family_member, Toast.LENGTH_SHORT).show();
					break;
 			}
			MyApplication.getInstance().DestoryDialog(InviteTelActivity.this);
		}
	}
}
