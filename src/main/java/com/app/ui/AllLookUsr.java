/*
 * Lists the users returned for one message. onCreate takes MessId from the launching intent, shows
 * the loading dialog and enqueues a type-108 ServiceRequest for PortService, starting the service
 * if it is not running. The getFace.action reply is caught by a receiver registered only between
 * onResume and onPause; it closes the dialog and either shows a failure toast or posts the
 * FaceInfos list to handler, which wraps it in an AllLookUsrAdapter for the ListView.
 */
package com.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.AllLookUsrAdapter;
import com.app.adapter.ShareSelAdapter;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllLookUsr extends Activity {
	ListView exlistView1;
	private ImageView tankimg;
	private TextView selectCount_text;
	private Button tanksend;
	private AppPreferences Sharde;
	private ShareSelAdapter sharsad;
	List faingo;
	AllLookUsrAdapter alldapter;
	private String MessId;
	private IntentFilter intentFilter = null;
	private BroadcastReceiver receiver = null;
	Handler handler;

	/**
	 * The dialog opened here stays up until a getFace.action broadcast arrives.
	 */
	private void Loading(){
		MyApplication.getInstance().LoadingDialog(this);
		HashMap map = new HashMap();
		map.put("MsgID", this.MessId);
		map.put("UserID", Sharde.getUserId().toString());
		PortService.enqueue(new ServiceRequest(108, map));
		// The request is queued before this check, and the service is started only when its static
		// running flag is false.
		if (!PortService.running) {
			Intent service = new Intent();
			service.setClass(this, PortService.class);
			startService(service);
		}
	}
	/**
	 * The filter is built on first use and reused on every resume.
	 */
	private IntentFilter getIntentFilter() {
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction("getFace.action");
		}
		return intentFilter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.allusrinfo);
		Sharde= new AppPreferences(this);
		exlistView1 = (ListView) findViewById(R.id.exlis11);
		tankimg=(ImageView)findViewById(R.id.interact_msg_back_img);
		selectCount_text=(TextView)findViewById(R.id.tv1_memper);
		exlistView1.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}});
		// The launching intent must carry a MessId extra; any value type is accepted because
		// toString is applied.
		MessId= this.getIntent().getExtras().get("MessId").toString();
		tankimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AllLookUsr.this.finish();
			}
		});
		this.Loading();
		// handler is assigned after Loading has queued the request; the receiver that uses it is
		// registered in onResume, after onCreate returns, so handler is set before any reply is
		// handled.
		handler = new Handler() {

			public void handleMessage(Message msg) {
				List li = (List) msg.obj;
				switch (msg.what) {
				case 1:
					faingo=li;
					alldapter = new AllLookUsrAdapter(AllLookUsr.this, li);
					exlistView1.setAdapter(alldapter);

					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

	}

	class SharFiadBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ArrayList face = (ArrayList) intent.getSerializableExtra("FaceInfos");
			// The dialog is closed on both outcomes.
			MyApplication.getInstance().DestoryDialog(AllLookUsr.this);
			if (face == null) {
				Toast.makeText(AllLookUsr.this , R.string.shibai, 2000).show();
			} else {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = face;
				handler.sendMessage(msg);
			}
		}

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume; a reply broadcast sent while paused is not
		// received.
		unregisterReceiver(receiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh receiver is made on each resume, since the previous one was unregistered in
		// onPause.
		receiver = new SharFiadBroadcastReceiver();
		registerReceiver(receiver, getIntentFilter());
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
}
