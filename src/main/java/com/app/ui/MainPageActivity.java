/*
 * Shows the main message feed with a slide-out menu, a guide banner and pull-to-refresh /
 * load-more, and keeps a push-count badge current. loadMainPageData registers a one-shot receiver,
 * queues request 102 with PortService and starts the service if needed. The
 * "getMainMessage.action" broadcast that comes back is turned into a result code and posted to
 * handler, which refreshes or appends the adapter and saves the first and last message IDs in app
 * for the next request. Push updates arrive as "setUiPush.action" only between onResume and
 * onPause and reach handler as what 2. The shared Follow field must be set before each load,
 * because handler reads it later to tell a refresh from a load-more.
 */
package com.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.MainPageAdapter;
import com.app.adapter.MenuListAdapter;
import com.app.define.MessageInfo;
import com.app.define.MyInfoApp;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.FirstShowActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.service.SystemPushService;
import com.app.util.AppPreferences;
import com.app.util.ImageLoader;
import com.app.util.SdFileManager;
import com.app.view.AddMsgAnimation;
import com.app.view.ExtendedListView;
import com.app.view.MenuHorizontalScrollView;
import com.app.view.MenuLayoutHelper;
import com.app.view.NewActiveMap;
import com.app.view.RefreshListener;
import com.app.view.ScrollPositionListener;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainPageActivity extends BaseActivity implements OnItemClickListener, ScrollPositionListener {

	public SdFileManager file = new SdFileManager();
	public ListView menuList;
	public LinearLayout layout_guidebody;
	public ImageButton ib_menu, ib_AddMsg, ib_AddEvent, ib_AddMap, ib_event;
	public Button btn_pushcount;
	public TextView clockDate, clockTime;
	public ImageView iv_guide;
	public TextView tv_guide;
	public MenuHorizontalScrollView menuView;
	public View mainView;
	MainPageAdapter adapter;
	AddMsgAnimation layout_addMsgAni;
	ExtendedListView list;
	MenuListAdapter menuAdapter;
	public List msgs;
	MyInfoApp app;
	AppPreferences share;
	int UserID;
	MainMessageReceiver receiver = null;
	private MainMessageReceiver pushreceiver = null;
	/**
	 * Filter for the feed result broadcast; loadMainPageData registers a receiver with it for each
	 * request.
	 */
	private IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("getMainMessage.action");
		return filter;
	}

	/**
	 * Filter for push-count updates; a receiver uses it from onResume until onPause unregisters
	 * it.
	 */
	private IntentFilter getpushIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("setUiPush.action");
		return filter;
	}
	
	/**
	 * Set by the first back press and cleared by a timer, so only a second press within the window
	 * exits.
	 */
	Boolean isExit = false;
	/**
	 * "up" loads messages newer than the first shown one, "down" loads older ones after the last;
	 * handler reads this after the result arrives.
	 */
	String Follow = "up";
	/**
	 * On a refresh, reloads the header images only when app asks for it, then clears that request
	 * so later refreshes skip the download.
	 */
	final void loadMainPageData(String UserID, String Follow,
			String StartMsgID) {
		if (Follow == "up") {
			if (app.isReloadHeadImage() == true) {
				imageDownloader.displayImage(app.getHeadIconUrl(), list.headerIcon);
				imageDownloader.displayImage(app.getBackgroundPicUrl(), list.arrowImage);
				app.setReloadHeadImage(false);
			}
		}
		// The receiver unregisters and nulls itself after one result, so a fresh one is needed for
		// each request.
		if (receiver == null)
			receiver = new MainMessageReceiver();
		registerReceiver(receiver, getIntentFilter());
		Map map = new HashMap();
		map.put("UserID", UserID);
		map.put("Follow", Follow);
		map.put("StartMsgID", StartMsgID);
		// The request is queued before the service is started, so a newly started service finds it
		// waiting.
		PortService.enqueue(new ServiceRequest(102, map));
		if (PortService.running == false) {
			Intent intent = new Intent();
			intent.setClass(this, PortService.class);
			startService(intent);
		}
	}

	private ImageLoader imageDownloader = null;

	/**
	 * what 2 recomputes the push badge; every other value is a feed result code from
	 * MainMessageReceiver.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 2) {
				// Badge total is the sum of five push counters, e.g. 1 comment plus 2 events shows
				// "3".
				int pushcount = share.getPushComment() + share.getPushEvent()
						+ share.getPushMessage() + share.getPushRelation()
						+ share.getPushSys();

				if (pushcount > 0) {
					btn_pushcount.setText(pushcount + "");
					btn_pushcount.setVisibility(View.VISIBLE);
					menuAdapter.notifyDataSetChanged();
				} else {
					btn_pushcount.setVisibility(View.GONE);
				}
				// The unread hint counts only message and event pushes, since those are what a
				// feed refresh brings in.
				if (share.getPushMessage() > 0 || share.getPushEvent() > 0) {
					list.showUnreadHint(true, share.getPushMessage()
							+ share.getPushEvent());
				} else {
					list.showUnreadHint(false,0);
				}

			} else {
				// Ends whichever indicator the request started before the result code is handled.
				if (Follow.equals("up")) {
					list.onRefreshComplete();
					list.showUnreadHint(false,0);
				}
				else
					list.setLoadMoreFinished(false);
				switch (msg.what) {
				// -1 means the broadcast carried no message list.
				case -1:
					Toast.makeText(MainPageActivity.this, R.string.NoReturn,
							Toast.LENGTH_SHORT).show();
					break;
				// An empty list; on a load-more this also marks that no older messages remain.
				case 0:
					Toast.makeText(MainPageActivity.this, R.string.FollowNo0,
							Toast.LENGTH_SHORT).show();
					if (Follow.equals("down"))
						list.setLoadMoreFinished(true);
					break;
				case 404:
					Toast.makeText(MainPageActivity.this, R.string.FollowNo,
							Toast.LENGTH_SHORT).show();
					break;
				// Result 1: a refresh replaces the adapter data and zeroes the message and event
				// counters, because the feed now holds them; a load-more appends.
				case 1:
					if (Follow.equals("up"))// 刷新消息
					{
						Toast.makeText(MainPageActivity.this,
								"更新了" + msgs.size() + "条消息！",
								Toast.LENGTH_SHORT).show();
						adapter.ReLoadData(msgs);
						list.showUnreadHint(false,0);
						
						share.setPushMessage(0);
						share.setPushEvent(0);
						int pushcount = share.getPushComment()
								+ share.getPushEvent() + share.getPushMessage()
								+ share.getPushRelation() + share.getPushSys();
						if (pushcount > 0) {
							btn_pushcount.setText(pushcount + "");
							btn_pushcount.setVisibility(View.VISIBLE);
						} else {
							btn_pushcount.setVisibility(View.GONE);
						}
					} else {
						adapter.MoreData(msgs);
					}
					// The first and last item IDs feed the next requests: after items 50 down to
					// 41, a refresh sends 50 and a load-more sends 41.
					MessageInfo minfo0 = (MessageInfo) adapter.getItem(0);
					app.setFirstMsgID(minfo0.getMsgID());
					MessageInfo minfo = (MessageInfo) adapter
							.getItem(adapter.getCount() - 1);
					app.setLastMsgID(minfo.getMsgID());
					break;
				default:
					break;

				}
			}
		}
	};

	/**
	 * One class serves both broadcasts; which action an instance gets depends on the filter it was
	 * registered with.
	 */
	class MainMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("getMainMessage.action")) {
				// Ignores a feed result that comes after the receiver was already consumed.
				if (receiver == null)
					return;
				unregisterReceiver(receiver);
				receiver = null;
				MyApplication.getInstance().DestoryDialog(MainPageActivity.this);
				// The result code is the first item's getResult value read with Integer.valueOf,
				// so it must hold a decimal integer such as "1" or "404".
				msgs = (ArrayList) intent.getSerializableExtra("MessageInfos");
				Message message = handler.obtainMessage();
				if (msgs == null)
					message.what = -1;
				else if (msgs.size() <= 0) {
					message.what = 0;
				} else {
					MessageInfo minfo = (MessageInfo) msgs.get(0);
					message.what = Integer.valueOf(minfo.getResult());
				}
				handler.sendMessage(message);
			}
			if (intent.getAction().equals("setUiPush.action")) {
				Message message = handler.obtainMessage();
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * First press shows a hint and arms isExit for 2000 ms; a second press within that time
	 * finishes the activity and ends the process.
	 */
	private void onKeyDownExit() {
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	/**
	 * Code of the guide now shown in the banner (103, 200, 101 or 102), or 0 when hidden; the
	 * banner click handler dispatches on it.
	 */
	int currGuide = 0;

	/**
	 * The banner shows unless the map guide is -1 or all four guides are 1; the first guide still
	 * at 0 is picked in the order relation, event, think, map. If none is 0, the banner keeps its
	 * previous image, text and currGuide.
	 */
	private void setHeadGuide() {
		layout_guidebody.setVisibility(View.VISIBLE);
		if (!app.getMapGuide().equals(-1)
				&& (!app.getRelationGuide().equals(1) || !app.getEventGuide().equals(1)
						|| !app.getThinkGuide().equals(1) || !app.getMapGuide().equals(1))) {
			if (app.getRelationGuide().equals(0)) {
				iv_guide.setImageResource(R.drawable.js_react);
				tv_guide.setText("邀请家人一起谱写美好时光！");
				currGuide = 103;
			} else if (app.getEventGuide().equals(0)) {
				iv_guide.setImageResource(R.drawable.js_icon);
				tv_guide.setText("试试把照片放入珍藏集。");
				currGuide = 200;
			} else if (app.getThinkGuide().equals(0)) {
				iv_guide.setImageResource(R.drawable.js_phone);
				tv_guide.setText("试试分享你的想法。");
				currGuide = 101;
			} else if (app.getMapGuide().equals(0)) {
				iv_guide.setImageResource(R.drawable.js_local);
				tv_guide.setText("试试分享你的地理位置。");
				currGuide = 102;
			}
		} else {
			layout_guidebody.setVisibility(View.GONE);
			currGuide = 0;
		}
	}

	/**
	 * A positive result code marks the matching guide as done, then the banner is recomputed and
	 * newer messages are loaded from the first message ID.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode > 0) {
			if (resultCode == 200)
				app.setEventGuide(1);
			if (resultCode == 101)
				app.setThinkGuide(1);
			if (resultCode == 102)
				app.setMapGuide(1);
			setHeadGuide();
			Follow = "up";
			loadMainPageData(UserID + "", Follow, app.getFirstMsgID() + "");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The application object is used as the shared store for user ID, message IDs and guide
		// flags.
		app = (MyInfoApp) getApplicationContext();
		share = new AppPreferences(this);
		UserID = app.getUserID();
		app.setReloadHeadImage(true);
		imageDownloader = new ImageLoader(this);
		receiver = new MainMessageReceiver();

		// The main content is inflated separately because menuView takes it as a page rather than
		// as part of activity_main.
		mainView = LayoutInflater.from(this).inflate(R.layout.main_mainview,
				null);
		menuView = (MenuHorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		menuList = (ListView) findViewById(R.id.menu_listView);

		clockDate = (TextView) mainView.findViewById(R.id.tv_mainview_date);
		clockTime = (TextView) mainView.findViewById(R.id.tv_mainview_time);
		list = (ExtendedListView) mainView.findViewById(R.id.listView_show);
		list.setPositionListener(this);
		// The guide banner views live inside the list's header, so they scroll with the feed.
		layout_guidebody = list.messageBar;
		iv_guide = list.messageIcon;
		tv_guide = list.messageText;
		ib_menu = (ImageButton) mainView.findViewById(R.id.main_mainview_imbtn_menu);
		ib_event = (ImageButton) mainView.findViewById(R.id.main_mainview_imbtn_event);
		btn_pushcount = (Button) mainView
				.findViewById(R.id.main_mainview_btn_msg_count);
		layout_addMsgAni = (AddMsgAnimation) mainView
				.findViewById(R.id.main_mainview_layout_addmsg);
		ib_AddMsg = layout_addMsgAni.firstButton;
		ib_AddEvent = layout_addMsgAni.secondButton;
		ib_AddMap = layout_addMsgAni.thirdButton;
		
		btn_pushcount.setVisibility(View.GONE);
		
		View listHeader = LayoutInflater.from(this).inflate(R.layout.main_menu_header, null);
		menuList.addHeaderView(listHeader);
		menuAdapter = new MenuListAdapter(this);
		menuList.setAdapter(menuAdapter);
		
		View mTransView = new View(this);
		mTransView.setBackgroundColor(Color.TRANSPARENT);
		// Page order for menuView: a transparent placeholder first, then the main content.
		View[] views = { mTransView, mainView };

		menuView.addMenuViews(views, new MenuLayoutHelper(ib_menu),menuList);
		menuView.setMenuButton(ib_menu);
		
		// The menu button scrolls the menu through resetScroll and collapses the add-message
		// buttons if open.
		ib_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuView.resetScroll();
				if (layout_addMsgAni.expanded) {
					layout_addMsgAni.toggleExpanded();
				}
			}
		});

		ib_AddMsg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainPageActivity.this,
						ThinkAddActivity.class);
				// The request codes 101, 200 and 102 match the guide codes kept in currGuide.
				startActivityForResult(intent, 101);
			}
		});

		ib_AddEvent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainPageActivity.this,
						WriteEventABookActivity.class);
				startActivityForResult(intent, 200);
			}
		});

		ib_AddMap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainPageActivity.this,
						NewActiveMap.class);
				intent.putExtra("TypeID", "1");
				startActivityForResult(intent, 102);
			}
		});

		ib_event.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainPageActivity.this,EventBookGroupActivity.class);
				startActivity(intent);
			}
		});
		
		// A refresh starts from the first shown message ID, a load-more from the last.
		list.setRefreshListener(new RefreshListener() {

			@Override
			public void onRefresh() {
				Follow = "up";
				loadMainPageData(UserID + "", Follow, app.getFirstMsgID() + "");
			}

			@Override
			public void onMore() {
				Follow = "down";
				loadMainPageData(UserID + "", Follow, app.getLastMsgID() + "");
			}
		});
		
		menuView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (layout_addMsgAni.expanded) {
					layout_addMsgAni.toggleExpanded();
				}
				return false;
			}
		});
		
		list.headerContent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainPageActivity.this,MyProfileActivity.class);
				startActivity(intent);
			}
		});
		
		setHeadGuide();
		
		// The relation guide opens its activity without a result; the others reuse the add
		// buttons, so their results come back through onActivityResult.
		layout_guidebody.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (currGuide == 103) {
					Intent intent = new Intent(MainPageActivity.this,
							SelectAddRelationMethodActivity.class);
					startActivity(intent);
				} else if (currGuide == 200) {
					ib_AddEvent.performClick();
				} else if (currGuide == 101) {
					ib_AddMsg.performClick();
				} else if (currGuide == 102) {
					ib_AddMap.performClick();
				}
			}
		});
		adapter = new MainPageAdapter(this);
		msgs = new ArrayList();
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// On touch down, collapses the add-message buttons and dismisses the adapter's popup;
		// returning false lets the list still scroll and take clicks.
		list.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (layout_addMsgAni.expanded) {
						layout_addMsgAni.toggleExpanded();
					}
					if(adapter.mPop !=null)
					{
						if(adapter.mPop.isShowing())
							adapter.mPop.dismiss();
					}
				}
				return false;
			}
		});
		// Records a "mainPage" analytics event inside a resume/pause pair.
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "mainPage");
		MobclickAgent.onPause(this);
		// The loading dialog is dismissed by MainMessageReceiver when the feed result arrives.
		MyApplication.getInstance().LoadingDialog(this);
		Follow = "up";
		// Both IDs start at 0, so the first load sends StartMsgID "0".
		app.setFirstMsgID(0);
		app.setLastMsgID(0);
		loadMainPageData(UserID + "", Follow, app.getFirstMsgID() + "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(pushreceiver);
	}

	/**
	 * Without the application state, the user is sent to FirstShowActivity; otherwise
	 * notifications are cleared, the push receiver is registered and the badge is refreshed
	 * through handler.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (app == null) {
			Intent intent = new Intent(MainPageActivity.this,FirstShowActivity.class);
			startActivity(intent);
			finish();
		} else {
			SystemPushService.cancelNotifications();
			pushreceiver = new MainMessageReceiver();
			registerReceiver(pushreceiver, getpushIntentFilter());
			menuAdapter.notifyDataSetChanged();
			Message message = handler.obtainMessage();
			message.what = 2;
			handler.sendMessage(message);
		}
	}

	/**
	 * Positions are offset by one to skip the header row at position 0; type IDs under 200 open
	 * the comment screen, others open the event group with the ID as a string.
	 */
	@Override
	public void onItemClick(AdapterView parent, View arg1, int position,
			long arg3) {
		MessageInfo minfo = (MessageInfo) adapter.getItem(position - 1);
		if (minfo.getTypeID() < 200) {
			Intent intent = new Intent(this, MsgCommentActivity.class);
			intent.putExtra("MsgID", minfo.getMsgID());
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, ShowEventGroupActivity.class);
			intent.putExtra("EventID", minfo.getMsgID() + "");
			startActivity(intent);
		}
	}

	/**
	 * Back closes the menu when MenuHorizontalScrollView.atEdge is set and otherwise goes through
	 * the double-press exit; the key is consumed in both cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MenuHorizontalScrollView.atEdge)
				menuView.resetScroll();
			else
				onKeyDownExit();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScollPositionChanged(View view, int index) {
	}

	/**
	 * The clock shows the time of the first visible message, or the current time when the header
	 * is at the top or the index is out of range; clock views are looked up from the first visible
	 * row if unset.
	 */
	@Override
	public void onPositionChanged(ExtendedListView listView, int firstVisiableItem, View firstVisibleView) {
		 
		 if(clockDate == null || clockTime == null)
			 {
			 	clockDate = (TextView) firstVisibleView.findViewById(R.id.tv_mainview_date);
				clockTime = (TextView) firstVisibleView.findViewById(R.id.tv_mainview_time);
			 }
		Date date;
		if (firstVisiableItem > 0 && firstVisiableItem <= adapter.getCount()) {
			SimpleDateFormat DateTime = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			MessageInfo minfo = (MessageInfo) adapter
					.getItem(firstVisiableItem - 1);
			try {
				date = DateTime.parse(minfo.getCreateTime());
			} catch (ParseException e) {
				e.printStackTrace();
				return;
			}
		} else {
			date = new Date(System.currentTimeMillis());
		}
		// Fields are zero-padded to two digits, e.g. 5 March 09:07 gives "03-05" and "09:07".
		String datedate = String.valueOf(date.getDate());
		String datemonth = String.valueOf((date.getMonth() + 1));
		String time_hours = String.valueOf(date.getHours());
		String time_minutes = String.valueOf(date.getMinutes());
		if ((date.getMonth() + 1) < 10)
			datemonth = "0" + datemonth;
		if (date.getDate() < 10)
			datedate = "0" + datedate;
		if (date.getHours() < 10)
			time_hours = "0" + time_hours;
		if (date.getMinutes() < 10)
			time_minutes = "0" + time_minutes;

		clockDate.setText(datemonth + "-" + datedate);
		clockTime.setText(time_hours + ":" + time_minutes);
		
	}
}
