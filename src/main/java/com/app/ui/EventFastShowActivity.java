/*
 * Shows a pull-to-refresh list of messages fetched through PortService: loadAllEventList queues
 * request 207, and the reply comes back as a getEventMain.action broadcast that getEventBrocast
 * reads. The flags isUpdate and isMore, set by onRefresh and onMore, tell the receiver whether to
 * replace the list, append an older page or treat the reply as the first load, and it posts
 * message 1 or 3 to MessageHandler to build a new adapter. StartMsgID and EndMsgID, taken from the
 * first and last list items, anchor the next newer or older fetch.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.app.adapter.EventFastShowListAdapter;
import com.app.util.AppPreferences;
import com.app.define.MessageInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.view.EventFastLookLayout;
import com.app.view.PullDownView;
import com.app.view.PullDownListener;

import java.util.HashMap;
import java.util.List;

public class EventFastShowActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullDownListener {
	// 变量定义
	private BroadcastReceiver getEventBrocast;
	PullDownView pull_down;
	ListView mlistView;
	EventFastShowListAdapter adapter;
	List list;//提供综合浏览的动态
	Handler handler;

	/**
	 * Id of the first message in list, sent as StartMsgID with Follow=up; set back to 0 on create
	 * and on refresh.
	 */
	int StartMsgID=0;
	/**
	 * Id of the last message in list, sent as StartMsgID with Follow=down when loading more.
	 */
	int EndMsgID=0;
	private MyApplication Instance;

	private Integer FolowID=-1;
	private EventFastLookLayout eventFase;
	private AppPreferences shared;

	// 刷新用变量
	boolean isUpdate=false;//是否为刷新操作
	private boolean isFirst=true;
	boolean isMore=false;//是否为加载更多
	private BroadcastReceiver getPersonEventBrocast;
	private Integer tag=0;
	private boolean IsDialog=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_eventfastshow);
		Instance = MyApplication.getInstance();
		shared=new AppPreferences(this);
		getEventBrocast = new getEventBrocast();

		// 找实例及加监听
		pull_down=(PullDownView) findViewById(R.id.pull_down_event_book);
		pull_down.setPullDownListener(this);
		mlistView =pull_down.getListView();
		mlistView.setOnItemClickListener(this);//点击监听
		mlistView.setOnScrollListener(new ScrollListener());

		IsDialog=true;
		isUpdate=false;
		isMore=false;
		StartMsgID=0;

		// The request goes out before the handler exists; replies arrive only through the
		// receiver, which onResume registers after onCreate returns.
		loadAllEventList();
		handler = new MessageHandler();
	}

	//根据消息重新设置列表的适配器
	class MessageHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Refresh reply: builds a new adapter and ends the pull-down refresh.
			case 1:
				adapter = new EventFastShowListAdapter(EventFastShowActivity.this, list, isUpdate);
				mlistView.setAdapter(adapter);
				pull_down.notifyDidRefresh();
				break;
			// First-load reply: builds a new adapter, ends loading and turns on automatic fetching
			// of more items.
			case 3:
				adapter = new EventFastShowListAdapter(EventFastShowActivity.this, list, isUpdate);
				mlistView.setAdapter(adapter);
				pull_down.notifyDidLoad();
				pull_down.enableAutoFetchMore(true, 5);
				break;
			default:
				break;
			}
		}
	}

	class ScrollListener implements AbsListView.OnScrollListener{

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any popup opened from a row is closed whenever the list changes scroll state.
			if (adapter.mPop!=null&& adapter.mPop.isShowing()) {
				adapter.mPop.dismiss();
			}

		}
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageInfo mes = (MessageInfo)adapter.getItem(position);
		Intent i = new Intent(EventFastShowActivity.this, ShowEventGroupActivity.class);
		i.putExtra("EventID", mes.getMsgId()+"");
		startActivity(i);
	}

	private IntentFilter getEventFilter() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("getEventMain.action");
		return myIntentFilter;
	}


	//用户广播
	class getEventBrocast extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A first-load or refresh reply replaces list only when it carries data. A load-more
			// reply is appended instead: a null reply ends loading with a timeout notice, and an
			// empty one marks that nothing more exists. Appending relies on list already holding
			// an earlier page.
			if (!isMore) {
				if (intent.getSerializableExtra("MessageInfos")!=null) list =(List)intent.getSerializableExtra("MessageInfos");
			}else {
				List list2 =(List)intent.getSerializableExtra("MessageInfos");
				if (list2==null) {
					Toast.makeText(EventFastShowActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
					pull_down.notifyDidLoad();
					return;
				}
				if (list2.size()==0) {
					pull_down.notifyNoMore();
					return;
				}
				list.addAll(list2);
			}

			// Catches a null reply on the replace path, and an empty list, before any ids are read
			// from list.
			if(intent.getSerializableExtra("MessageInfos")==null){
				Toast.makeText(EventFastShowActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
				pull_down.notifyDidLoad();
				return;
			}else{
				if (list.size()==0) {
					Toast.makeText(EventFastShowActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
					pull_down.notifyDidLoad();
					return;
				}
			}
			// With ids 50 first and 41 last, StartMsgID becomes 50, and the next load-more sends
			// StartMsgID=41 with Follow=down.
			StartMsgID= ((MessageInfo)list.get(0)).getMsgId();//获得动态列表中起始的哪个动态，以便获取动态时提供号码
			EndMsgID=((MessageInfo)list.get(list.size()-1)).getMsgId();
			Message msg = null;
			// Load-more updates the existing adapter in place; the other two cases go through the
			// handler, which builds a new adapter.
			if (isUpdate) {
				isUpdate=false;
				msg=handler.obtainMessage();
				msg.what=1;
			}else if (isMore) {
				isMore=false;
				adapter.notifyDataSetChanged();
				pull_down.notifyDidMore();
			}else {
				msg=handler.obtainMessage();
				msg.what=3;
			}
			if (msg!=null) {
				handler.sendMessage(msg);
			}
		}

	}

	@Override
	public void onMore() {
		IsDialog=false;
		isUpdate=false;
		isMore=true;
		loadAllEventList();
	}

	@Override
	public void onRefresh() {
		isUpdate=true;
		isMore=false;
		StartMsgID=0;//重新设置为最新地址
		loadAllEventList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(getEventBrocast);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is live only between onResume and onPause, so replies that arrive while
		// paused are not seen.
		registerReceiver(getEventBrocast, getEventFilter());
	}

	private void loadAllEventList() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("UserID", shared.getUserId().toString());	
		if (!isMore) {
			requestParams.put("Follow", "up");
			requestParams.put("StartMsgID", StartMsgID+"");
		}else {
			requestParams.put("Follow", "down");
			requestParams.put("StartMsgID", EndMsgID+"");
		}
		// Queues the request, then starts PortService only when its running flag is false.
		PortService.enqueue(new ServiceRequest(207, requestParams));
		if (!PortService.running) {
			startService(new Intent(this, PortService.class));
		}

	}

}
