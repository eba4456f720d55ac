/*
 * Shows two tabs of messages: a family activity feed in a pull-down list and a system message
 * list. Both tabs send a ServiceRequest to PortService's queue and start the service if it is not
 * running. Replies arrive as broadcasts caught by MessageBroadcastReceiver, which is registered in
 * onResume and unregistered in onPause. The receiver reads the Follow field to tell a fresh load
 * ("up") from a page of older entries ("down"), and forwards lists to handler or mhandler, which
 * fill the adapters and end the pull-down animation. First and last log ids are kept on the
 * application object so onMore can pass the last one as StartLogID.
 */
package com.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.SysMessageAdapter;
import com.app.adapter.ThinkAdapter;
import com.app.define.MyInfoApp;
import com.app.define.SystemLogInfo;
import com.app.define.UserLogInfo;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.AppPreferences;
import com.app.view.PullDownListener;
import com.app.view.PullDownView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onTouch always returns false and the activity's own onItemClick is empty, so item clicks on the
 * feed are handled by OnItemClickListenerImpl.
 */
public class MessagesActivity extends Activity implements OnTouchListener,
		OnItemClickListener, PullDownListener {
	// 标题
	private TextView tv_name, tv_save;
	// 返回
	private ImageView iv_back;
	// 分类的layout
	RelativeLayout left_layout, right_layout, msgnum_logs;
	// 分类的
	TextView tv_family, tv_system, msg_logs;
	// 当前显示的滑动
	Integer clasId = 0;
	// 动态列表适配器
	ThinkAdapter thinkadapter;
	// 评论
	PullDownView mPullDownView;
	/**
	 * mlistView is the list inside the pull-down view and shows the feed; slistView shows system
	 * messages and is only visible while the system tab is selected.
	 */
	ListView mlistView, slistView;
	private BroadcastReceiver userLogReceiver;
	private IntentFilter userLogFilter = null;
	private BroadcastReceiver systemLogReceiver = null;
	/**
	 * Read for the user id sent with every feed request, and for the unread system and comment
	 * counts that are cleared after a successful load.
	 */
	AppPreferences Sharde = null;
	/**
	 * Holds the first and last log ids of the feed between requests.
	 */
	MyInfoApp app;
	/**
	 * Receives feed results from MessageBroadcastReceiver: what 1 replaces the list, 2 appends, 3
	 * and 4 end a "load more" with no new rows.
	 */
	Handler handler;
	/**
	 * Receives system-message results; only what 1 is handled.
	 */
	Handler mhandler;
	// up:最新down：刷新更多
	String Follow = "up";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_messages);
		left_layout = (RelativeLayout) this.findViewById(R.id.left_layout);
		right_layout = (RelativeLayout) this.findViewById(R.id.right_layout);
		msgnum_logs = (RelativeLayout) this.findViewById(R.id.msgnum_logs);
		msg_logs = (TextView) this.findViewById(R.id.msg_logs);
		// 获取系统消息推送
		Sharde = new AppPreferences(MessagesActivity.this);
		// The unread system count is shown as a badge only when it is non-zero.
		if (Sharde.getPushSys() != 0) {
			msgnum_logs.setVisibility(View.VISIBLE);
			msg_logs.setText(String.valueOf(Sharde.getPushSys()));
		}
		mPullDownView = (PullDownView) this.findViewById(R.id.pull_dow_view);
		// 下拉上拉数据加载
		mPullDownView.setPullDownListener(this);
		app = (MyInfoApp) getApplicationContext();
		// 滑动事件
		mlistView = mPullDownView.getListView();
		// A list keeps one item-click listener, so the OnItemClickListenerImpl set a few lines
		// below replaces this one.
		mlistView.setOnItemClickListener(this);
		// 系统消息
		slistView = (ListView) findViewById(R.id.list_item2);
		// 评论
		mlistView.setOnItemClickListener(new OnItemClickListenerImpl(this));
		mPullDownView.enableAutoFetchMore(false, 1);
		mPullDownView.prepare();
		tv_family = (TextView) this.findViewById(R.id.tv_family);
		tv_system = (TextView) this.findViewById(R.id.tv_system);
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_save = (TextView) this.findViewById(R.id.tv_save);
		tv_name.setText("家人动态");
		tv_save.setVisibility(View.GONE);
		thinkadapter = new ThinkAdapter(MessagesActivity.this, Sharde
				.getUserId().toString(), mlistView);

		left_layout.setOnClickListener(onClickListener);
		right_layout.setOnClickListener(onClickListener);
		// The family tab starts selected, with the same backgrounds and text colours the
		// left_layout branch of onClickListener sets.
		right_layout.setBackgroundResource(R.drawable.tab4_bg);
		tv_system.setTextColor(Color.BLACK);
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is the list the receiver attached; the same cast is done for codes 3 and
				// 4 even though the list is not used there.
				ArrayList<UserLogInfo> userLogs = (ArrayList<UserLogInfo>) msg.obj;

				switch (msg.what) {
				// Fresh load: the adapter's data is replaced and it is set on the list again
				// before the refresh animation is closed.
				case 1:
					// 最近
					thinkadapter.ReLoadData(userLogs); // 重新给适配器赋值
					mlistView.setAdapter(thinkadapter);
					mPullDownView.notifyDidRefresh();
					break;
				// Older page: entries are appended to the existing adapter data.
				case 2:
					// 刷新更多
					thinkadapter.MoreData(userLogs); // 赋值
					mPullDownView.notifyDidMore();
					break;
				// The receiver sends 3 when a "down" request returns no rows or result 0.
				case 3:
					// 刷新加载结束
					mPullDownView.notifyNoMore();
					break;
				// The receiver sends 4 when a "down" request returns result 404.
				case 4:
					// 刷新加载结束
					mPullDownView.notifyDidMore();
					break;
				}

			}
		};

		// 进行加载评论内容信息
		MyApplication.getInstance().LoadingDialog(this);
		// The first feed load uses StartLogID "0"; the loading dialog opened above is dismissed by
		// the receiver when the reply arrives.
		Follow = "up";
		fenmess(Follow, "0");
		mhandler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				ArrayList<SystemLogInfo> systemLogs = (ArrayList<SystemLogInfo>) msg.obj;
				switch (msg.what) {
				case 1:
					// A new SysMessageAdapter is built for each reply, so the system list always
					// shows only the latest response.
					SysMessageAdapter systemadapter = new SysMessageAdapter(
							MessagesActivity.this, systemLogs); // 重新给适配器赋值
					slistView.setAdapter(systemadapter);
					break;
				}

			}
		};

		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// 家人动态
			case R.id.left_layout:
				left_layout.setBackgroundResource(R.drawable.tab1_bg);
				right_layout.setBackgroundResource(R.drawable.tab4_bg);
				tv_family.setTextColor(Color.WHITE);
				tv_system.setTextColor(Color.BLACK);
				// 关注的id赋予0值
				clasId = 0;
				// systemTabShown is static, so this affects every ThinkAdapter, not just this one.
				ThinkAdapter.systemTabShown = false;
				slistView.setVisibility(View.GONE);
				mPullDownView.setVisibility(View.VISIBLE);
				// Switching back to the feed resets Follow but does not reload; the feed keeps its
				// earlier rows.
				Follow = "up";
				break;
			// 系统
			case R.id.right_layout:
				left_layout.setBackgroundResource(R.drawable.tab2_bg);
				right_layout.setBackgroundResource(R.drawable.tab3_bg);
				tv_family.setTextColor(Color.BLACK);
				tv_system.setTextColor(Color.WHITE);
				// 设置分类的id
				clasId = 1;
				ThinkAdapter.systemTabShown = true;
				slistView.setVisibility(View.VISIBLE);
				mPullDownView.setVisibility(View.GONE);
				// The system list is requested every time this tab is chosen, and the badge count
				// is cleared at once, before any reply arrives.
				setmess();
				// 清空消息
				Sharde.setPushSys(0);
				msgnum_logs.setVisibility(View.GONE);
				msg_logs.setText("");
				break;

			default:
				break;
			}
		}
	};
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


	}
	// 评论管理
	static class OnItemClickListenerImpl implements OnItemClickListener {
		MessagesActivity activity;

		OnItemClickListenerImpl(MessagesActivity activity) {
			this.activity = activity;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only log types 201–206 and 301–306 open a screen; e.g. type 205 opens
			// MsgCommentActivity with its action id as "MsgID", while type 303 passes the id as a
			// String under "EventID". Other types do nothing.
			UserLogInfo newsInfo = (UserLogInfo) activity.thinkadapter
					.getItem(position);
			// 201-206：打开消息评论页
			if (newsInfo.getLogType() >= 201 && newsInfo.getLogType() <= 206) {
				Intent intent = new Intent(activity,
						MsgCommentActivity.class);
				intent.putExtra("MsgID", newsInfo.getActionId());
				activity.startActivity(intent);
				// 301-306：打开组动态页
			} else if (newsInfo.getLogType() >= 301 && newsInfo.getLogType() <= 306) {
				Intent intent = new Intent(activity,
						ShowEventGroupActivity.class);
				intent.putExtra("EventID", "" + newsInfo.getActionId()); // 组动态id
				activity.startActivity(intent);
			}
		}
	}
	// 刷新更多
	@Override
	public void onMore() {
		app = (MyInfoApp) getApplicationContext();
		Follow = "down";
		// Older entries are requested from the last log id stored by the previous successful
		// reply.
		fenmess("down", app.getLastLogId());
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registrations in onResume, so broadcasts are only handled while the
		// activity is in the foreground.
		unregisterReceiver(userLogReceiver); // 注销广播
		unregisterReceiver(systemLogReceiver); // 注销广播

	}

	public void onRefresh() {
		app = (MyInfoApp) getApplicationContext();
		Follow = "up";
		// A refresh always starts again from StartLogID "0" and replaces the whole list when it
		// succeeds.
		fenmess("up", "0");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both receivers are the same class; onReceive tells the two replies apart by intent
		// action.
		userLogReceiver = new MessageBroadcastReceiver(this);
		registerReceiver(userLogReceiver, getUserLogFilter());
		systemLogReceiver = new MessageBroadcastReceiver(this);
		registerReceiver(systemLogReceiver, getSystemLogFilter());

	}

	// 加载评论
	private void fenmess(String data, String sid) {
		// Follow is "up" or "down", and StartLogID is "0" for a fresh load or the last log id for
		// older entries.
		HashMap<String, String> mapparams = new HashMap<String, String>();
		mapparams.put("UserID", Sharde.getUserId().toString());
		mapparams.put("Follow", data);
		mapparams.put("StartLogID", sid);
		// 把参数转换为Entity添加到网络请求队列
		ServiceRequest entity = new ServiceRequest(11,
				mapparams);
		// The request is queued first, and the service is started only when PortService.running is
		// false.
		PortService.enqueue(entity);
		// 判断端口服务是否已启用
		if (!PortService.running) {
			Intent intent = new Intent();
			intent.setClass(MessagesActivity.this, PortService.class);
			startService(intent);
		}
	}

	// 接受评论系息
	static class MessageBroadcastReceiver extends BroadcastReceiver {
		final MessagesActivity activity;

		MessageBroadcastReceiver(MessagesActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles the reply to setmess; the loading dialog is dismissed before the list is
			// checked.
			if (intent.getAction().equals("getSystemLog.action")) {
				MyApplication.getInstance().DestoryDialog(activity);
				// 接收服务发过来的广播数据
				List<SystemLogInfo> unReadInfoList = (ArrayList<SystemLogInfo>) intent
						.getSerializableExtra("SystemLogInfos");
				if (unReadInfoList == null) {
					Toast.makeText(activity, R.string.net_erro,
							Toast.LENGTH_SHORT).show();
				} else {
					// 返回数据判断
					switch (unReadInfoList.isEmpty() ? 1 : Integer.valueOf(unReadInfoList.get(0).getResult())) {

					case 1:
						// 请求成功
						// 消息置空
						activity.Sharde.setPushSys(0);
						// 清空消息
						Message message = activity.mhandler.obtainMessage();
						message.what = 1;
						message.obj = unReadInfoList;
						activity.mhandler.sendMessage(message);
						break;
					case 404:
						// 数据没找到
						Toast.makeText(activity, R.string.net_sys_404,
								Toast.LENGTH_SHORT).show();
						break;
					}

				}
			}
			// 评论
			if (intent.getAction().equals("getUserLog.action")) {
				// 接收服务发过来的广播数据
				List<UserLogInfo> unReadInfoList = (ArrayList<UserLogInfo>) intent
						.getSerializableExtra("UserLogInfos");
				// The dialog is dismissed for every outcome, including a null list.
				MyApplication.getInstance().DestoryDialog(activity);
				// 判断
				if (unReadInfoList == null) {
					Toast.makeText(activity, R.string.net_erro,
							Toast.LENGTH_SHORT).show();
					if (activity.Follow.equals("up")) {
						activity.mPullDownView.notifyDidRefresh();
					} else {
						activity.mPullDownView.notifyDidMore();
					}

				} else if (unReadInfoList.size() == 0) {
					if (activity.Follow.equals("up")) {
						Toast.makeText(activity, "暂无最新数据！",
								Toast.LENGTH_SHORT).show();
						activity.mPullDownView.notifyDidRefresh();
					} else {
						Message message = activity.handler
								.obtainMessage();
						message.what = 3;
						message.obj = unReadInfoList;
						activity.handler.sendMessage(message);
					}
				} else {
					// 返回数据判断
					switch (Integer.valueOf(unReadInfoList.get(0).getResult())) {

					case 0:
						if (activity.Follow.equals("up")) {
							Toast.makeText(activity, "暂无最新数据！",
									Toast.LENGTH_SHORT).show();
							activity.mPullDownView.notifyDidRefresh();
						} else {
							Message message = activity.handler
									.obtainMessage();
							message.what = 3;
							message.obj = unReadInfoList;
							activity.handler.sendMessage(message);
						}
						break;
					case 1:
						// 请求成功
						if (activity.Follow.equals("up")) {
							// E.g. if a fresh load holds log ids 90 down to 71, first becomes 90
							// and last 71, and the next onMore sends StartLogID "71".
							activity.app.setFirstLogId(unReadInfoList
									.get(0).getLogId().toString());
							// 最后一条
							activity.app
									.setLastLogId(unReadInfoList
											.get(unReadInfoList.size() - 1)
											.getLogId().toString());
							// 消息置空
							activity.Sharde.setPushComment(0);
							// 最新下拉——》重新加载数据
							Message message = activity.handler
									.obtainMessage();
							message.what = 1;
							message.obj = unReadInfoList;
							activity.handler.sendMessage(message);
						} else {
							// 最后一条
							activity.app
									.setLastLogId(unReadInfoList
											.get(unReadInfoList.size() - 1)
											.getLogId().toString());
							// 刷新更多
							Message message = activity.handler
									.obtainMessage();
							message.what = 2;
							message.obj = unReadInfoList;
							activity.handler.sendMessage(message);
						}
						break;
					case 404:
						// 数据没找到
						Toast.makeText(activity, R.string.net_sys_404,
								Toast.LENGTH_SHORT).show();
						// For "up" a 404 only shows the toast; the refresh is closed by the check
						// after the switch.
						if (activity.Follow.equals("down")) {
							// 刷新加载结束
							Message message = activity.handler
									.obtainMessage();
							message.what = 4;
							message.obj = unReadInfoList;
							activity.handler.sendMessage(message);
						}
						break;
					}
					// Every "up" reply ends the refresh here, whatever the result code.
					if (activity.Follow.equals("up")) {
						activity.mPullDownView.notifyDidRefresh();
					}
				}
			}
		}
	}

	private IntentFilter getUserLogFilter() {
		// This filter is built once and reused. getSystemLogFilter builds a new one on every call.
		if (userLogFilter == null) {
			userLogFilter = new IntentFilter();
			userLogFilter.addAction("getUserLog.action");
		}
		return userLogFilter;
	}

	private IntentFilter getSystemLogFilter() {
		IntentFilter systemLogFilter = new IntentFilter();
		systemLogFilter.addAction("getSystemLog.action");
		return systemLogFilter;
	}

	/**
	 * Request code 500 is queued with no parameters; the loading dialog opened here is dismissed
	 * in the receiver's system branch.
	 */
	final void setmess() {
		MyApplication.getInstance().LoadingDialog(MessagesActivity.this);
		HashMap<String, String> mapparams = new HashMap<String, String>();
		// 把参数转换为Entity添加到网络请求队列
		ServiceRequest entity = new ServiceRequest(500,
				mapparams);
		PortService.enqueue(entity);
		// 判断端口服务是否已启用
		if (!PortService.running) {
			Intent intent = new Intent();
			intent.setClass(MessagesActivity.this, PortService.class);
			startService(intent);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
