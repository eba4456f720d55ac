/*
 * Composes a short post from text, an optional photo and an optional location, with a chosen
 * visibility, and submits it through `PortService`. Callbacks from the `InputLayout` panel fill
 * `PhotoURI`, `GeoAddress`/`GeoPosition` and insert emoji into the text box. Visibility is picked
 * in `ShareindsActivity`, started with request 201, and its answer with result code 201 sets
 * `mesttypeid`, `groid` and `groidname`. Sending checks the length limit of 140 and that at least
 * one of text, photo or address is present, then queues request 104. The server's answer comes as
 * a `newMessage.action` broadcast, received only while resumed; status 1 returns result 101 to the
 * caller and finishes.
 */
package com.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.define.MessageInfo;
import com.app.mypoy2.MyApplication;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.util.ExpressionSpanner;
import com.app.view.InputLayout;
import com.app.view.MapClickListener;
import com.app.view.OnCloseClickListener;
import com.app.view.OnPhotoClickListener;
import com.app.view.OnSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import com.app.mypoy2.R;

public class ThinkAddActivity extends Activity {

	LinearLayout selectlayout;
	InputLayout ip_layout;
	AppPreferences Sharde;
	RelativeLayout realyoutmap;
	private ImageView imageView;
	EditText countext;
	TextView manpname, counttexts;
	private LayoutInflater layoutInflater;
	private RelativeLayout layout1;
	private ImageView btnqin;
	private TextView buttext;
	ExpressionSpanner expUtil;
	private RelativeLayout relative1;
	private ImageView tankimg;
	private TextView tanksend;
	private TextView tv_name;
	private LinearLayout scrollLayout;
	private AppPreferences sharu;
	Integer num;
	/**
	 * Tracks whether the emoji panel (`selectlayout`) is open. `imageView` toggles it and
	 * `layout1` only acts when it is true.
	 */
	boolean isOpen = false;
	/**
	 * An empty string means "none": the send check treats all three as absent when empty, and they
	 * are sent as empty parameters.
	 */
	String PhotoURI = "", GeoAddress = "", GeoPosition = "";
	/**
	 * These defaults are sent unless the visibility picker returns other values. `mesttypeid` "0"
	 * maps to the same label as the picker's "0".
	 */
	String groid = "0";
	String groidname = "指定亲人";
	String mesttypeid = "0";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		sharu.getClientId().toString();

		// For ids "0", "1" and "2" the method returns right after setting the label, so `super` is
		// not called. Any other id leaves the label unchanged and falls through to `super`.
		if (resultCode == 201) {
			mesttypeid = (String) data.getSerializableExtra("calseid");
			groid = (String) data.getSerializableExtra("groid");
			groidname = (String) data.getSerializableExtra("groidname");
			if (mesttypeid.equals("0")) {
				buttext.setText("全部家人");
				return;
			} else if (mesttypeid.equals("1")) {
				buttext.setText("仅自己");
				return;
			} else if (mesttypeid.equals("2")) {
				buttext.setText("指定家人");
				return;
			}

		} else {
			// Results with any other code go to the input panel so it can handle the activities it
			// started itself.
			ip_layout.dispatchActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sharaddfragment);
		layoutInflater = LayoutInflater.from(ThinkAddActivity.this);
		sharu = new AppPreferences(this);
		expUtil = new ExpressionSpanner(ThinkAddActivity.this);
		Sharde = new AppPreferences(this);
		ip_layout = (InputLayout) findViewById(R.id.lgyLayout);
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
		realyoutmap = (RelativeLayout) findViewById(R.id.realyoutmap);
		selectlayout = (LinearLayout) findViewById(R.id.selectlayout);
		relative1 = (RelativeLayout) findViewById(R.id.relative);
		btnqin = (ImageView) findViewById(R.id.dynamic_button);
		tankimg = (ImageView) findViewById(R.id.btn_return);
		tv_name = (TextView) findViewById(R.id.tv_name);
		buttext = (TextView) findViewById(R.id.dynamic_text);
		counttexts = (TextView) findViewById(R.id.text);
		manpname = (TextView) findViewById(R.id.manme);
		countext = (EditText) findViewById(R.id.content);
		tanksend = (TextView) findViewById(R.id.tv_edit);
		tv_name.setText("写想法");
		tanksend.setText("发送");
		// Tapping the location row removes the location from the post by clearing both the address
		// and the coordinate string.
		realyoutmap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				GeoAddress = "";
				realyoutmap.setVisibility(View.GONE);
				manpname.setText("");
				GeoPosition = "";
				
			}
		});
		// The panel is opened at index 1, the same index the emoji button reopens later.
		ip_layout.showPanel(1);
		ip_layout.setLocationListener(new MapClickListener() { // 地图点击事件
					@Override
					public void onclickListenr(double latitude, double longitude, String geoaddress) {
						GeoAddress = geoaddress;
						realyoutmap.setVisibility(View.VISIBLE);
						manpname.setText(geoaddress);
						// The stored order is longitude first, then latitude. For example,
						// latitude 39.9 and longitude 116.4 give "116.4,39.9".
						GeoPosition = longitude + "," + latitude;
					}
				});
		ip_layout.photoView.setPhotoListener(new OnPhotoClickListener() {

			@Override
			public void onPhotoClickListenr(String photoUrl) {
				PhotoURI = photoUrl;

			}

		});
		ip_layout.photoView.setResultListener(new OnCloseClickListener() {

			@Override
			public void onCloseClickListenr(Boolean Closeevents) {
				// Only a true close event clears the photo, so the send check stops counting it.
				if (Closeevents) {
					PhotoURI = "";
				}

			}
		});
		ip_layout.emojiView.setOnEmojiClickListener(new OnSelectListener() {
			@Override
			public void onclickListenr(String selectface) {
				// 单条表情
				int cursor = countext.getSelectionEnd();
				String com_str = countext.getText().toString();
				// When the caret is inside the text, the emoji code is inserted there, the whole
				// text is re-parsed into spans and the caret moves past the code. For example, a
				// caret at 3 with a 4-character code ends at 7. Otherwise the code is appended and
				// the caret goes to the end. Re-parsing the full text each time keeps earlier
				// codes shown as images.
				if (cursor != com_str.length()) {
					Editable ws = countext.getText().insert(cursor, selectface);
					String htm = ws.toString();
					countext.setText(expUtil.parseExpressions(htm));
					countext.setSelection(cursor + selectface.length());
				} else {
					String num = com_str + selectface;
					countext.setText(expUtil.parseExpressions(num));
					countext.setSelection(num.length());
				}
			}
		});
		imageView = (ImageView) findViewById(R.id.button);

		tankimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ThinkAddActivity.this.finish();

			}
		});

		btnqin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker gets the current choice and label so it can preselect them. Its
				// answer returns through `onActivityResult` with result code 201.
				Intent a = new Intent(ThinkAddActivity.this, ShareindsActivity.class);
				a.putExtra("stypeid", "0");
				a.putExtra("mesttypeid", mesttypeid);
				a.putExtra("groidname", groidname);
				startActivityForResult(a, 201);
			}
		});

		layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This does nothing while the panel is closed. When it is open, after 200 ms it
				// toggles the soft keyboard, hides the panel and restores the emoji icon.
				if (isOpen == true) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {

							InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

							im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
									InputMethodManager.HIDE_NOT_ALWAYS);

							selectlayout.setVisibility(View.GONE);

							imageView.setBackgroundResource(R.drawable.share_faceview);
						}
					}, 200);
				}
			}
		});
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening waits 200 ms, then hides the keyboard before showing the panel. Closing
				// happens at once. `isOpen` flips immediately below, so a second tap inside those
				// 200 ms already takes the closing branch.
				if (isOpen == false) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(imageView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							ip_layout.showPanel(1);
							selectlayout.setVisibility(View.VISIBLE);
							imageView.setBackgroundResource(R.drawable.tank_fancemsg);
						}
					}, 200);
				} else if (isOpen == true) {
					selectlayout.setVisibility(View.GONE);
					imageView.setBackgroundResource(R.drawable.share_faceview);
				}
				isOpen = !isOpen;
			}
		});
		tanksend.setOnClickListener(new OnClickListener() {
			// //编辑完成操作
			@Override
			public void onClick(View v) {
				// The limit counts characters of the untrimmed text. For example, 141 characters
				// are refused even if some of them are trailing spaces.
				if (countext.getText().length() > 140) {
					Toast toas = Toast.makeText(ThinkAddActivity.this, "内容字数大于140字节", 2000);
					toas.show();
				} else if (countext.getText().toString().equals("") && PhotoURI.equals("") && GeoAddress.equals("")) {
					Toast toas = Toast.makeText(ThinkAddActivity.this, "内容能不空", 2000);
					toas.show();
				} else {
					MyApplication.getInstance().LoadingDialog(ThinkAddActivity.this);
					HashMap<String, String> param = new HashMap<String, String>();
					// The user id is the submitter. `MsgType` is fixed at "101", and `Title` and
					// `Sound` are always empty.
					param.put("SubmitID", Sharde.getUserId().toString());
					param.put("PhotoURI", PhotoURI);
					param.put("MsgType", "101");
					param.put("Title", "");
					param.put("Content", countext.getText().toString().trim());
					param.put("GeoAddress", GeoAddress);
					param.put("Sound", "");
					param.put("PhoneSource", "来自andrind的客户端");
					param.put("MsgAuthority", mesttypeid);
					param.put("UGID", groid);
					param.put("GeoPosition", GeoPosition);
					// The request is queued under code 104, and the service is started only when
					// its `running` flag is false. The reply is handled by
					// `SharFiadBroadcastReceiver`.
					PortService.enqueue(new ServiceRequest(104, param));
					if (!PortService.running) {
						Intent intent = new Intent();
						intent.setClass(ThinkAddActivity.this, PortService.class);
						startService(intent);
					}
				}
			}
		});

		countext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter shows 140 minus the current length and can go negative. For example,
				// 150 characters show "-10字".
				num = countext.getText().toString().length();
				counttexts.setText((140 - num) + "字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}
	
	//注册广播
	private BroadcastReceiver receiver = null;

	private IntentFilter intentFilter = null;
	/**
	 * The filter is built on first use and the same instance is reused on every `onResume`.
	 */
	private IntentFilter getIntentFilter() {
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction("newMessage.action");
		}
		return intentFilter;
	}
	//广播响应
	private class SharFiadBroadcastReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context,Intent intent)
		{
			// The loading dialog is closed before the status is checked, so it is dismissed for
			// every reply, including null and unknown statuses.
			MessageInfo mi = (MessageInfo) intent.getSerializableExtra("MessageInfo");
			MyApplication.getInstance().DestoryDialog(ThinkAddActivity.this);
			if (mi == null){
				Toast.makeText(ThinkAddActivity.this, R.string.data_erro, 2000).show();
			}else{
				// The status string is parsed with `Integer.valueOf`, which throws
				// `NumberFormatException` for non-numeric text. Statuses other than 1 and 404 show
				// nothing.
				switch (Integer.valueOf(mi.getStatus())) {
				case 1:
					// The Umeng "addIdea" event is recorded between its own `onResume`/`onPause`
					// calls around the single `onEvent`.
					MobclickAgent.onResume(ThinkAddActivity.this);
					MobclickAgent.onEvent(ThinkAddActivity.this, "addIdea");
					MobclickAgent.onPause(ThinkAddActivity.this);
					Intent intents = new Intent(ThinkAddActivity.this,MainPageActivity.class);
					// 在上下文上设置结果数据
					ThinkAddActivity.this.setResult(101, intents);
					// 关闭Activity
					ThinkAddActivity.this.finish();
					break;
				case 404:
					Toast.makeText(ThinkAddActivity.this, R.string.data_fail, 2000).show();
					break;
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This unregisters the receiver registered in the matching `onResume`.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver object is made on every resume, so each `onPause` unregisters the one
		// created just before it.
		receiver = new SharFiadBroadcastReceiver();
		registerReceiver(receiver, getIntentFilter());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
