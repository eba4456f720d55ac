/*
 * Shows one message with its comments and face reactions, and lets the user post a comment or set
 * a face on it. Requests go out as ServiceRequest objects queued on PortService, which is started
 * only when its running flag is false. Replies come back as "setMessageAndComment.action" and
 * "NewComment.action" broadcasts to an inner receiver. The receiver turns each reply into a
 * Message code for the handler, which picks the UI step. The receivers are registered in onResume
 * and unregistered in onPause, so broadcasts sent while the screen is paused are not seen.
 * MsgComment stays null until a load reply arrives, and sending a comment waits on it.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.MsgCommentAdapter;
import com.app.adapter.MsgCommentGuestAdapter;
import com.app.define.CommentInfo;
import com.app.define.MessageFace;
import com.app.define.MessageAndComment;
import com.app.define.MyInfoApp;
import com.app.mypoy2.BaseActivity;
import com.app.mypoy2.MyApplication;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.service.ServiceRequest;
import com.app.util.ExpressionSpanner;
import com.app.util.ImageLoader;
import com.app.util.TimeAgoFormatter;
import com.app.view.InputLayout;
import com.app.view.MapClickListener;
import com.app.view.NewActiveMap;
import com.app.view.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MsgCommentActivity extends BaseActivity {

	private Button btn_send; // 发送评论
	private GridView gv_guest;
	ImageView iv_addinput; // 添加类型
	private ImageView iv_back;
	private ImageView iv_face;// 发个脸
	private ImageView iv_head;
	private ImageView iv_pic; // 图片

	private LinearLayout layout_address;

	private ListView lv_comment; // 评论列表
	private TextView tv_address; // 地址
	private TextView tv_content; // 内容
	private TextView tv_facecount; // 点赞数
	private TextView tv_msgtime; // 日期
	private TextView tv_name;
	private TextView tv_save;
	private TextView tv_relationname; // 亲缘关系
	private TextView tv_username;
	private ImageLoader imageload;
	ExpressionSpanner expUtil;
	FaceSmallPopWindow pop;

	MsgCommentAdapter commentadapter;
	MsgCommentGuestAdapter guestAdapter;
	private View listviewHead;

	/**
	 * Read from the "MsgID" intent extra in onCreate and sent as the key of the load (110) and
	 * face (109) requests.
	 */
	public int MsgID;
	private BroadcastReceiver receiver = null;
	private BroadcastReceiver newCommentReceiver = null;
	// 发送评论有关
	EditText et_commenttext;
	LinearLayout layout_addinput;
	InputLayout ip_layout; // 输入框布局

	public MyInfoApp app;
	public int UserID;
	/**
	 * Filled by the receiver from the load broadcast; setUIShow and the address click read through
	 * it, and btn_send ignores taps while it is null.
	 */
	public MessageAndComment MsgComment = null;
	/**
	 * Dispatches by code: 0 is a failed comment, 1 a loaded message, 2 a new comment, 404 a
	 * missing message and -1 unreadable data. Any other code falls through the switch with no
	 * action. Case 2 appends to commentadapter, which setUIShow creates, so it relies on a load
	 * having succeeded first.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 评论失败！
				Toast.makeText(MsgCommentActivity.this, R.string.msg_error0, Toast.LENGTH_SHORT)
						.show();
				break;
			case 2: // 成功
				commentadapter.addItem((CommentInfo) msg.obj);
				Toast.makeText(MsgCommentActivity.this, R.string.str_success, Toast.LENGTH_SHORT)
						.show();

				// The "collection" event is recorded with Umeng analytics, wrapped in its own
				// onResume/onPause calls.
				MobclickAgent.onResume(MsgCommentActivity.this);
				MobclickAgent.onEvent(MsgCommentActivity.this, "collection");
				MobclickAgent.onPause(MsgCommentActivity.this);
				break;
			case 1: // 成功
				setUIShow();
				break;
			case 404:
				Toast.makeText(MsgCommentActivity.this, // 没有此消息！
						R.string.msg_null, Toast.LENGTH_SHORT).show();
				break;

			case -1:
				Toast.makeText(MsgCommentActivity.this, // 数据解析失败！
						R.string.msg_error404, Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	/**
	 * Matches only the action that getMsgCommentBrocast handles in its second branch, the reply to
	 * a posted comment.
	 */
	private IntentFilter NewCommentFilter() { // 评论监听
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("NewComment.action");
		return intentfilter;
	}

	// 获取广播数据
	private IntentFilter getMsgCommentFilter() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("setMessageAndComment.action");
		return myIntentFilter;
	}

	/**
	 * Queues request 109 with the message, the current user and the chosen face. The request is
	 * queued before the service is started, so it is already waiting when the service starts.
	 */
	final void sendUserFace(int FaceID) {
		Map<String, String> commands = new HashMap<String, String>();
		commands.put("MsgID", MsgID + "");
		commands.put("UserID", app.getUserID().toString());
		commands.put("FaceID", FaceID + "");
		PortService.enqueue(new ServiceRequest(109, commands));
		if (!PortService.running) {
			startService(new Intent(this, PortService.class));
		}
	}

	/**
	 * Queues request 110 for this message and user; its reply is handled by the
	 * setMessageAndComment.action branch of the receiver.
	 */
	public void loadMsgComment() {
		Map<String, String> commands = new HashMap<String, String>();
		commands.put("MsgID", MsgID + "");
		commands.put("UserID", app.getUserID().toString());
		PortService.enqueue(new ServiceRequest(110, commands));
		if (!PortService.running) {
			startService(new Intent(this, PortService.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgcomment);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_save = (TextView) findViewById(R.id.tv_save);
		iv_head = (ImageView) findViewById(R.id.iv_headImage); // 头像
		tv_username = (TextView) findViewById(R.id.tv_username); // 昵称
		tv_relationname = (TextView) findViewById(R.id.tv_relationname); // 亲属关系
		tv_msgtime = (TextView) findViewById(R.id.tv_msgtime); // 时间
		lv_comment = (ListView) findViewById(R.id.lv_comment); // 评论列表
		iv_addinput = (ImageView) findViewById(R.id.iv_addinput); // 添加
		et_commenttext = (EditText) findViewById(R.id.et_commenttext); // 评论编辑框
		btn_send = (Button) findViewById(R.id.btn_send); // 发送
		layout_addinput = (LinearLayout) findViewById(R.id.layout_addinput); // 添加
																				// layout
		ip_layout = (InputLayout) findViewById(R.id.ip_layout);

		tv_name.setText("想法详细");
		tv_save.setVisibility(View.GONE);
		// Message details live in a header row inflated from item_msgcomment, so they scroll
		// together with the comment list.
		listviewHead = LayoutInflater.from(MsgCommentActivity.this).inflate(
				R.layout.item_msgcomment, null);
		iv_pic = (ImageView) listviewHead.findViewById(R.id.iv_pic1); // 内容图片
		tv_content = (TextView) listviewHead
				.findViewById(R.id.tv_msgcontent_comment);
		layout_address = (LinearLayout) listviewHead
				.findViewById(R.id.ll_address);
		tv_address = (TextView) listviewHead.findViewById(R.id.tv_address);
		iv_face = (ImageView) listviewHead.findViewById(R.id.iv_facesmall);
		tv_facecount = (TextView) listviewHead.findViewById(R.id.tv_facecount);
		gv_guest = (GridView) listviewHead.findViewById(R.id.gv_guest);
		// The header is added here, before setUIShow calls setAdapter; on older Android versions a
		// header added after setAdapter is refused.
		lv_comment.addHeaderView(listviewHead);

		layout_address.setVisibility(View.GONE); // 默认隐藏

		app = (MyInfoApp) getApplicationContext();
		imageload = new ImageLoader(this);
		expUtil = new ExpressionSpanner(this);
		pop = new FaceSmallPopWindow(MsgCommentActivity.this);
		MsgID = (Integer) getIntent().getSerializableExtra("MsgID"); // 拿到消息的MsgID
		// finish() only schedules the close, so onCreate still runs on below, including the load
		// request.
		if (MsgID <= 0) {
			Toast.makeText(this, "没有此消息！", Toast.LENGTH_SHORT).show();
			finish();
		}

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 添加消息类型
		iv_addinput.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden first so it and the extra input panel are never open at
				// once.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_commenttext.getWindowToken(), 0); // 强制隐藏键盘

				if (layout_addinput.isShown()) { // 显示的话
					iv_addinput.setImageResource(R.drawable.add_feed);
					layout_addinput.setVisibility(View.GONE);
				} else { // 没显示的话
					iv_addinput.setImageResource(R.drawable.add_feed_back);
					// Opens the InputLayout panel selected by 2 before making its container
					// visible.
					ip_layout.showPanel(2);
					layout_addinput.setVisibility(View.VISIBLE);
				}
			}
		});

		// 发送消息
		btn_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MsgComment == null) // 消息未加载
					return;
				// Only an exactly empty text is rejected; text of spaces alone is still sent.
				if (et_commenttext.getText().toString().equals("")
						|| et_commenttext.getText().toString().equals(null)) { // 评论为空
					Toast.makeText(MsgCommentActivity.this, // 评论不能为空
							R.string.msgcomment_null, Toast.LENGTH_SHORT)
							.show();
				} else { // 评论不为空
					// Request 106 takes its MsgID from the loaded message and sends empty geo
					// fields. The result comes back as NewComment.action, and handler case 2 adds
					// it to the list.
					Map<String, String> commands = new HashMap<String, String>();
					commands.put("MsgID", MsgComment.getMessage().getMsgID() + "");
					commands.put("SubmitID", app.getUserID().toString());
					commands.put("Content", et_commenttext.getText().toString());
					commands.put("GeoAddress", "");
					commands.put("GeoPosition", "");
					PortService.enqueue(new ServiceRequest(106, commands));
					if (!PortService.running) {
						Intent intent = new Intent(
								MsgCommentActivity.this,
								com.app.service.PortService.class);
						startService(intent);

					}

					// The box is cleared as soon as the request is queued, without waiting for the
					// result.
					et_commenttext.setText("");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_commenttext.getWindowToken(),
							0); // 强制隐藏键盘
					if (layout_addinput.isShown()) { // 显示的话
						iv_addinput.setImageResource(R.drawable.add_feed);
						layout_addinput.setVisibility(View.GONE);
					}
				}
			}

		});
		et_commenttext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (layout_addinput.isShown()) { // 显示的话
					iv_addinput.setImageResource(R.drawable.add_feed);
					layout_addinput.setVisibility(View.GONE);
				}
			}
		});
		ip_layout.setLocationListener(new MapClickListener() {
			@Override
			public void onclickListenr(double lat, double lng, String address) {
				// Only the address text is used; lat and lng are dropped, and the text is added at
				// the end of the box.
				et_commenttext.getText().append(address);
			}
		});
		ip_layout.setEmojiListener(new OnItemClickListener() {
			@Override
			public void onclickListenr(String item) {
				// The chosen emoji goes through parseExpressions and is appended as styled text at
				// the end of the box.
				et_commenttext.getText().append(
						expUtil.parseExpressions(item));
			}
		});

		// 点击屏幕其他地方关闭表情弹框
		lv_comment.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the ListView still scroll and handle clicks after the popup
				// is closed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					pop.PopClose();
				}
				return false;
			}
		});
		// 发个脸click
		iv_face.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (pop.IsShow()) {
					pop.PopClose();
				} else {
					pop.PopShow(v);
				}
				// The listener is set again on every tap, replacing the last one. A face is sent
				// only when the current user already has an entry in the guest grid. That entry's
				// FaceID is changed in place, the grid is refreshed and request 109 is queued.
				// With no such entry, nothing is sent.
				pop.setOnFaceClickListener(new FaceSmallPopWindow.onFaceClickListener() {
					// 点击表情时，调用
					@Override
					public void onclickListenr(int FaceID) {
						boolean isExist = false;
						MessageFace item = null;
						for (int i = 0; i < guestAdapter.getCount(); i++) {
							item = (MessageFace) guestAdapter.getItem(i);
							if (app.getUserID().equals(item.getUserID())) {
								item.setFaceID(FaceID);
								isExist = true;
								break;
							}
						}
						if (isExist) {
							guestAdapter.notifyDataSetChanged();
							sendUserFace(FaceID);
						}
					}
				});
			}
		});

		layout_address.setOnClickListener(new OnClickListener() { // 点击定位
					@Override
					public void onClick(View v) {
						// An empty position does nothing. Otherwise NewActiveMap is opened with
						// TypeID "2" and the raw position string.
						if (MsgComment.getMessage().getGeoPosition().equals("")
								|| MsgComment.getMessage().getGeoPosition().equals(null)) {
						} else { // 位置不为空，跳转到定位地图
							Intent mapac = new Intent(MsgCommentActivity.this,
									NewActiveMap.class);
							mapac.putExtra("TypeID", "2"); // 传递类型ID
							mapac.putExtra("position",
									MsgComment.getMessage().getGeoPosition());
							startActivity(mapac);
						}

					}
				});

		// The loading dialog is dismissed by the receiver when the load broadcast arrives,
		// whatever its status.
		MyApplication.getInstance().LoadingDialog(this);
		loadMsgComment();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, which creates fresh receivers each time, so every register has a
		// matching unregister.
		unregisterReceiver(receiver);
		unregisterReceiver(newCommentReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Two instances of the same receiver class, one per filter; onReceive tells them apart by
		// action.
		receiver = new getMsgCommentBrocast();
		registerAppReceiver(receiver, getMsgCommentFilter());
		newCommentReceiver = new getMsgCommentBrocast();
		registerAppReceiver(newCommentReceiver, NewCommentFilter());
	}

	private void registerAppReceiver(BroadcastReceiver br, IntentFilter filter) {
		// From API 33 the RECEIVER_NOT_EXPORTED flag limits delivery to broadcasts sent from
		// within the app; older versions use the plain call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(br, filter);
		}
	}

	public void setUIShow() {
		// The default avatar is set first so it stays when the URL is empty or until the image
		// loads.
		iv_head.setImageResource(R.drawable.touxiang); // 设置默认头像
		String headpic = MsgComment.getMessage().getSubmitter().getHeadPic();
		if (!headpic.equals("") && !headpic.equals(null)) {
			imageload.displayImage(headpic, iv_head); // 加载头像
		}
		// A nickname that is empty or the literal text "null" falls back to the user name.
		if (MsgComment.getMessage().getSubmitter().getNickName().equals("")
				|| MsgComment.getMessage().getSubmitter().getNickName().equals("null")) {
			tv_username.setText(MsgComment.getMessage().getSubmitter().getUserName()); // 用户名
		} else {
			tv_username.setText(MsgComment.getMessage().getSubmitter().getNickName()); // 用户名
		}
		// An empty or "null" relation name shows the default "家人".
		if (MsgComment.getMessage().getSubmitter().getRelationName().equals("")
				|| MsgComment.getMessage().getSubmitter().getRelationName().equals("null")) {
			tv_relationname.setText("家人"); // 亲缘关系（默认家人）
		} else { // 亲缘关系不为空
			tv_relationname.setText(MsgComment.getMessage().getSubmitter().getRelationName());
		}
		// The relation label is hidden when the current user wrote the message.
		if (app.getUserID().equals(MsgComment.getMessage().getSubmitID())) {
			tv_relationname.setVisibility(View.GONE);
		}
		tv_msgtime.setText(TimeAgoFormatter
				.formatTimeAgo(MsgComment.getMessage().getCreateTime())); // 信息时间

		// 开始加载内容
		if (MsgComment.getMessage().getTypeID() == 101 && MsgComment.getMessage().getPhoto() != null) { // 照片类型
			String picUrl = MsgComment.getMessage().getPhoto().getUrl();
			if (picUrl.equals("") || picUrl.equals(null)) { // 照片地址为空
																// 什么都不搞
			} else { // 不为空
				imageload.displayImage(picUrl, iv_pic); // 加载图片
			}

		} else if (MsgComment.getMessage().getTypeID() == 102
				&& MsgComment.getMessage().getGeoPosition().equals("") == false) { // 地图类型
			String mapUrl = MyApplication.getInstance().MapLink(
					MsgComment.getMessage().getGeoPosition(), 480, 480);
			if (mapUrl.equals(null) || mapUrl.equals("")) {

			} else {
				imageload.displayImage(mapUrl, iv_pic);
			}
		}

		// The address row was hidden in onCreate and is shown only when the message has an
		// address.
		if (MsgComment.getMessage().getGeoAddress().equals("")
				|| MsgComment.getMessage().getGeoAddress().equals(null)) { // 地址为空
			layout_address.setVisibility(View.GONE);
		} else {
			layout_address.setVisibility(View.VISIBLE);
			tv_address.setText(MsgComment.getMessage().getGeoAddress()); // 地址
		}
		tv_content.setText(expUtil.parseExpressions(MsgComment.getMessage().getContent())); // 内容

		// The count shown is the size of the faces list passed to the guest grid.
		tv_facecount.setText(MsgComment.getFaces().size() + ""); // 点个头像数目
		// Each successful load builds new adapters and replaces the old ones on the list and the
		// grid.
		commentadapter = new MsgCommentAdapter(this); // 评论列表
		commentadapter.reload(MsgComment.getComments());
		lv_comment.setAdapter(commentadapter);

		guestAdapter = new MsgCommentGuestAdapter(this);
		guestAdapter.reload(MsgComment.getFaces());
		gv_guest.setAdapter(guestAdapter);

		
		// A fallback size is made when the grid has no layout params, so the measurement below
		// still has a width and height to work from.
		ViewGroup.LayoutParams params = gv_guest.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 宽度测量模式
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		// A fixed positive layout height is measured exactly; otherwise the height is left
		// unbounded so the grid reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		// 试着测量view
		gv_guest.measure(childWidthSpec, childHeightSpec);

		// This measured height is used as the height of one row of the grid.
		int height = gv_guest.getMeasuredHeight();
		// 每行6个，按行数设置高度
		int heightWidth = guestAdapter.getCount() / 6;
		if (guestAdapter.getCount() % 6 != 0)
			heightWidth += 1;
		RelativeLayout.LayoutParams taskParams = (RelativeLayout.LayoutParams) gv_guest.getLayoutParams();
		// The height becomes rows times the measured row height; this cast needs the grid's parent
		// to be a RelativeLayout.
		taskParams.height = heightWidth * height;

	}

	/**
	 * Turns both reply broadcasts into handler codes, so UI changes go through one switch.
	 */
	class getMsgCommentBrocast extends BroadcastReceiver {
		// 得到想法信息
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("setMessageAndComment.action")) {

				MyApplication.getInstance().DestoryDialog(
						MsgCommentActivity.this);
				MsgComment = (MessageAndComment) intent
						.getSerializableExtra("MessageAndCommentInfo");
				Message msg = handler.obtainMessage();
				// A missing extra gives -1. Status "1" gives 1 and fills the header; any other
				// status gives 404.
				if (MsgComment == null) { // 数据解析失败
					msg.what = -1;
				} else { // 解析成功
					if (MsgComment.getStatus().equals("1")) {
						msg.what = 1;
					} else {
						msg.what = 404;
					}
				}
				handler.sendMessage(msg); // 发送
			} else if (intent.getAction().equals("NewComment.action")) { // 评论广播
				CommentInfo NewComment = (CommentInfo) intent
						.getSerializableExtra("CommentInfo");

				Message msg = handler.obtainMessage();
				if (NewComment == null) {
					msg.what = -1;
				} else { // 解析成功
					if (NewComment.getStatus().equals("1")) {
						msg.what = 2;
						msg.obj = NewComment;
					} else { // 返回错误
						// A non-"1" status is passed on as the handler code. For example, "0"
						// shows the comment-failed toast and "404" the missing-message toast.
						msg.what = Integer.valueOf(NewComment.getStatus());

					}
				}
				handler.sendMessage(msg);
			}

		}
	}
}
