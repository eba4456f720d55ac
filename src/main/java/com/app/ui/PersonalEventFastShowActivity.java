/*
 * Shows a user's saved events in a pull-down list, loading pages through a queued service request
 * and receiving each reply by broadcast. onResume, onRefresh and onMore set the shared flags
 * isUpdate and isMore, then call loadPersonalEvent. The receiver reads those same flags to choose
 * its path. It replaces or appends to list, records the first and last item ids, and then either
 * posts a handler message that builds a new adapter or notifies the existing one. A non-empty
 * reply clears the flag that was set for its request.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.EventFastShowListAdapter;
import com.app.define.MessageInfo;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.view.EventFastLookLayout;
import com.app.view.PullDownListener;
import com.app.view.PullDownView;

import java.util.HashMap;
import java.util.List;

public class PersonalEventFastShowActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownListener {
	/**
	 * StartMsgID and EndMsgID are set from the first and last list items after each non-empty
	 * reply and anchor the next "up" or "down" request.
	 */
	int StartMsgID = 0;
	int EndMsgID = 0;
	AppPreferences shared;
	private EventFastLookLayout eventFase;
	private BroadcastReceiver getPersonEventBrocast;
	private BroadcastReceiver getEventBrocast;
	ListView mlistView;
	List list;
	private Integer FolowID = -1;
	PullDownView pull_down;
	EventFastShowListAdapter adapter;
	boolean isUpdate = false;
	private boolean isFirst = true;
	boolean isMore = false;
	String followID;
	private MyApplication Instance;
	private Integer tag = 0;
	private boolean IsDialog = true;

	/**
	 * The filter matches a single action, "getUserEvent.action"; onResume registers the receiver
	 * with it.
	 */
	private IntentFilter getPersonEventFilter() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("getUserEvent.action");
		return mFilter;
	}

	/**
	 * Without isMore, the request asks "up" from StartMsgID, which is 0 after a resume or refresh.
	 * With isMore, it asks "down" from EndMsgID. For example, if the first item has id 50 and the
	 * last has id 41, onMore sends Follow "down" with StartMsgID "41".
	 */
	private void loadPersonalEvent() {
		HashMap<Object, String> params = new HashMap<Object, String>();
		params.put("UserID", shared.getUserId().toString());
		params.put("FollowID", followID);
		if (!isMore) {
			params.put("Follow", "up");
			params.put("StartMsgID", StartMsgID + "");
		} else {
			params.put("Follow", "down");
			params.put("StartMsgID", EndMsgID + "");
		}
		// The request is queued before the check, so the service is started only when its running
		// flag is false and otherwise picks up the queued request.
		PortService.enqueue(new ServiceRequest(208, params));
		if (!PortService.running) {
			startService(new Intent(this, PortService.class));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.app.mypoy2.R.layout.activity_event);

		Instance = MyApplication.getInstance();
		shared = new AppPreferences(this);
		ImageView backbtn = (ImageView) findViewById(R.id.myevent_returnbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.myevent_cententitle)).setText("个人珍藏集");
		((TextView) findViewById(R.id.myevent_editbtn))
				.setVisibility(View.GONE);
		// Replies come back as a serializable "MessageInfos" list; a null extra is reported as a
		// connection timeout on every path.
		getPersonEventBrocast = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// In more mode a null reply keeps the current list, and an empty page ends paging
				// through notifyNoMore.
				if (isMore) {
					List userinfo = (List) intent
							.getSerializableExtra("MessageInfos");
					if (userinfo == null) {
						Toast.makeText(com.app.ui.PersonalEventFastShowActivity.this, "连接超时",
								Toast.LENGTH_SHORT).show();
						pull_down.notifyDidLoad();
						return;
					}
					if (userinfo.size() == 0) {
						pull_down.notifyNoMore();
						return;
					}
					// Appending keeps the items already shown, and further down the existing
					// adapter is notified instead of being rebuilt.
					list.addAll(userinfo);
				} else if (intent.getSerializableExtra("MessageInfos") != null)
					list = (List) intent
							.getSerializableExtra("MessageInfos");

				// This second null check covers the non-more path, where list keeps its old
				// contents if the reply is null.
				if (intent.getSerializableExtra("MessageInfos") == null) {
					Toast.makeText(com.app.ui.PersonalEventFastShowActivity.this, "连接超时", Toast.LENGTH_SHORT)
							.show();
					pull_down.notifyDidLoad();
					return;
				} else if (list.size() == 0) {
					Toast.makeText(com.app.ui.PersonalEventFastShowActivity.this, "没有数据",
							Toast.LENGTH_SHORT).show();
					pull_down.notifyDidLoad();
					return;
				} else {
					// Both ends are recorded, so a later refresh or more request knows where the
					// current list starts and stops.
					StartMsgID = ((MessageInfo) list.get(0)).getId();
					EndMsgID = ((MessageInfo) list.get(list.size() - 1)).getId();

					Message msg = null;
					// The more path updates the view directly here, while refresh and first load
					// go through the handler, which builds a fresh adapter.
					if (isUpdate) {
						isUpdate = false;
						msg = handler.obtainMessage();
						msg.what = 1;
					} else if (isMore) {
						isMore = false;
						adapter.notifyDataSetChanged();
						pull_down.notifyDidMore();
					} else {
						msg = handler.obtainMessage();
						msg.what = 3;
					}
					if (msg != null)
						handler.sendMessage(msg);
				}
			}

		};
		pull_down = (PullDownView) findViewById(R.id.pull_down_view);
		pull_down.setPullDownListener(this);
		mlistView = pull_down.getListView();
		mlistView.setOnItemClickListener(this);
		// The FollowID extra is read as a serializable and cast to String before being sent with
		// each request.
		followID = (String) getIntent().getSerializableExtra("FollowID");

		mlistView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (adapter.mPop != null && adapter.mPop.isShowing())
					adapter.mPop.dismiss();

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

		});
		// Each handled message builds a new adapter over the current list instead of updating the
		// old one.
		handler = new Handler() {
			public void handleMessage(Message msg) {

				// 1: list refreshed, 3: first load
				switch (msg.what) {
				case 1:
					adapter = new EventFastShowListAdapter(
							com.app.ui.PersonalEventFastShowActivity.this,
							list, isUpdate);
					mlistView.setAdapter(adapter);
					pull_down.notifyDidRefresh();
					break;
				case 3:
					adapter = new EventFastShowListAdapter(
							com.app.ui.PersonalEventFastShowActivity.this,
							list, isUpdate);
					mlistView.setAdapter(adapter);
					pull_down.notifyDidLoad();
					// Automatic fetching of more items is switched on only after a first load
					// succeeds.
					pull_down.enableAutoFetchMore(true, 5);
					break;
				}

			}
		};

	}

	Handler handler;

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume, so replies that arrive while
		// paused are not received.
		unregisterReceiver(getPersonEventBrocast);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// From Android 13 a runtime-registered receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(getPersonEventBrocast, getPersonEventFilter(),
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(getPersonEventBrocast, getPersonEventFilter());
		}

		// Resetting the flags and StartMsgID makes every return to the screen fetch the first page
		// again through the first-load path.
		isUpdate = false;
		isMore = false;
		StartMsgID = 0;
		loadPersonalEvent();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MessageInfo userinfo = (MessageInfo) adapter.getItem(position);
		Intent intent = new Intent(this, ShowEventGroupActivity.class);
		// The event id is passed as a String extra.
		intent.putExtra("EventID", String.valueOf(userinfo.getId()));
		startActivity(intent);

	}

	@Override
	public void onRefresh() {
		// A refresh asks "up" from id 0, and its reply replaces the list through handler message
		// 1.
		isUpdate = true;
		IsDialog = false;
		isMore = false;
		StartMsgID = 0;
		loadPersonalEvent();
	}

	@Override
	public void onMore() {
		// A more request asks "down" from EndMsgID, and its reply is appended to the current list.
		tag = 0;
		IsDialog = false;
		isUpdate = false;
		isMore = true;
		loadPersonalEvent();
	}

}
